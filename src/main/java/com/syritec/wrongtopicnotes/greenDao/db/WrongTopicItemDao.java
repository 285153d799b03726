/*
 * Maps WrongTopicItem questions to rows of WRONG_TOPIC_ITEM for greenDAO. bindValues writes an
 * entity into an insert or update statement, and the readEntity methods turn a cursor row back
 * into one. Both use the column order 0 to 9 that Properties and CREATE TABLE share. A question
 * belongs to a notebook only through the notebook's title text held in its TITLE column; no id and
 * no foreign key link the two tables. The in-memory checked flag has no column, so it is neither
 * stored nor read.
 */
package com.syritec.wrongtopicnotes.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.syritec.wrongtopicnotes.bean.WrongTopicItem;

// Written by hand in the form greenDAO's generator gives (no generator runs in this Maven build).
/**
 * DAO for table "WRONG_TOPIC_ITEM".
 */
public class WrongTopicItemDao extends AbstractDao<WrongTopicItem, Long> {

    public static final String TABLENAME = "WRONG_TOPIC_ITEM";

    /**
     * Properties of entity WrongTopicItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TITLE holds the owning notebook's title, not the stem, which is THETITLE. Nothing in the
         * schema checks that a notebook with that title exists.
         */
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Thetitle = new Property(2, String.class, "thetitle", false, "THETITLE");
        public final static Property Titlepath = new Property(3, String.class, "titlepath", false, "TITLEPATH");
        public final static Property Answer = new Property(4, String.class, "answer", false, "ANSWER");
        public final static Property Answerpath = new Property(5, String.class, "answerpath", false, "ANSWERPATH");
        public final static Property Memo = new Property(6, String.class, "memo", false, "MEMO");
        /**
         * studydeep, type and importent are primitives, so their columns are NOT NULL and a new
         * object stores 0 (0.0 for importent).
         */
        public final static Property Studydeep = new Property(7, int.class, "studydeep", false, "STUDYDEEP");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        /**
         * importent is a float kept in a REAL column: bindDouble widens it on write and getFloat
         * narrows it on read, so a value such as 4.5 comes back unchanged.
         */
        public final static Property Importent = new Property(9, float.class, "importent", false, "IMPORTENT");
    }


    public WrongTopicItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing instead of failing;
        // OpenHelper.onCreate passes false for a new database file.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Ten columns, matching Properties 0 to 9; checked is @Transient and has none.
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_TOPIC_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"THETITLE\" TEXT," + // 2: thetitle
                "\"TITLEPATH\" TEXT," + // 3: titlepath
                "\"ANSWER\" TEXT," + // 4: answer
                "\"ANSWERPATH\" TEXT," + // 5: answerpath
                "\"MEMO\" TEXT," + // 6: memo
                "\"STUDYDEEP\" INTEGER NOT NULL ," + // 7: studydeep
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"IMPORTENT\" REAL NOT NULL );"); // 9: importent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_TOPIC_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WrongTopicItem entity) {
        // Cached statements keep earlier values until cleared; a null field is then left unbound
        // and stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Each bind index is the column index plus one, because parameters count from 1: memo
            // at column 6 binds as 7 and importent at column 9 as 10. A null id on insert lets
            // SQLite assign the row id.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String thetitle = entity.getThetitle();
        if (thetitle != null) {
            stmt.bindString(3, thetitle);
        }

        String titlepath = entity.getTitlepath();
        if (titlepath != null) {
            stmt.bindString(4, titlepath);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }

        String answerpath = entity.getAnswerpath();
        if (answerpath != null) {
            stmt.bindString(6, answerpath);
        }

        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(7, memo);
        }
        // The three primitive fields are always bound, zeros included, as their columns are NOT
        // NULL.
        stmt.bindLong(8, entity.getStudydeep());
        stmt.bindLong(9, entity.getType());
        stmt.bindDouble(10, entity.getImportent());
    }

    /**
     * Binds exactly as the DatabaseStatement overload above; greenDAO uses this one with a raw
     * SQLiteStatement, so the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongTopicItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String thetitle = entity.getThetitle();
        if (thetitle != null) {
            stmt.bindString(3, thetitle);
        }

        String titlepath = entity.getTitlepath();
        if (titlepath != null) {
            stmt.bindString(4, titlepath);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }

        String answerpath = entity.getAnswerpath();
        if (answerpath != null) {
            stmt.bindString(6, answerpath);
        }

        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(7, memo);
        }
        stmt.bindLong(8, entity.getStudydeep());
        stmt.bindLong(9, entity.getType());
        stmt.bindDouble(10, entity.getImportent());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor row; it is 0 for a
        // plain load.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WrongTopicItem readEntity(Cursor cursor, int offset) {
        // The text columns are tested with isNull so a missing value stays null. For example, a
        // question saved without a stem image has a NULL TITLEPATH, comes back null, and
        // TopicListAdapter hides its thumbnail. The three NOT NULL columns are read without a
        // test.
        WrongTopicItem entity = new WrongTopicItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thetitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // titlepath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // answerpath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // memo
            cursor.getInt(offset + 7), // studydeep
            cursor.getInt(offset + 8), // type
            cursor.getFloat(offset + 9) // importent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WrongTopicItem entity, int offset) {
        // Refills an existing object in place and leaves checked untouched, so a refreshed item
        // keeps its check state on the manager screen.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThetitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitlepath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAnswerpath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMemo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStudydeep(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setImportent(cursor.getFloat(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(WrongTopicItem entity, long rowId) {
        // Writes the new row id back into the caller's object, so it has its id without a reload.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WrongTopicItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WrongTopicItem entity) {
        // False for a question never inserted; greenDAO's save uses this to choose between insert
        // and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update(), which matches the row by _id.
        return true;
    }

}
