/*
 * Maps WrongTopic notebooks to rows of WRONG_TOPIC for greenDAO. An entity goes into the database
 * through bindValues, which fills an insert or update statement, and comes back through
 * readEntity, which builds or refills an object from a cursor row. Properties, the CREATE TABLE
 * text, the bind indexes and the constructor's argument order all use the same column order 0 to
 * 6, so a new field must take the same position in each of them.
 */
package com.syritec.wrongtopicnotes.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.syritec.wrongtopicnotes.bean.WrongTopic;

// Written by hand in the form greenDAO's generator gives (no generator runs in this Maven build).
/**
 * DAO for table "WRONG_TOPIC".
 */
public class WrongTopicDao extends AbstractDao<WrongTopic, Long> {

    public static final String TABLENAME = "WRONG_TOPIC";

    /**
     * Properties of entity WrongTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the rows greenDAO selects, and readEntity reads
         * offset plus this ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Total = new Property(2, Long.class, "total", false, "TOTAL");
        /**
         * color and pos are primitive ints, so their columns are NOT NULL and an unset value is
         * stored as 0, which TopicAdapter shows as its default colour.
         */
        public final static Property Color = new Property(3, int.class, "color", false, "COLOR");
        public final static Property PreId = new Property(4, Long.class, "preId", false, "PRE_ID");
        public final static Property PreIds = new Property(5, String.class, "preIds", false, "PRE_IDS");
        public final static Property Pos = new Property(6, int.class, "pos", false, "POS");
    }


    public WrongTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing; OpenHelper.onCreate passes false because the database file is new.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_TOPIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TOTAL\" INTEGER," + // 2: total
                "\"COLOR\" INTEGER NOT NULL ," + // 3: color
                "\"PRE_ID\" INTEGER," + // 4: preId
                "\"PRE_IDS\" TEXT," + // 5: preIds
                "\"POS\" INTEGER NOT NULL );"); // 6: pos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_TOPIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WrongTopic entity) {
        // Statements are cached and reused, so old values are cleared first; a null field is then
        // simply left unbound, which SQLite stores as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameters count from 1, so each bind index is the column index plus one: id at
            // column 0 binds as 1 and pos at column 6 as 7. With id null on insert, _id stays NULL
            // and SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Long total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(3, total);
        }
        // No null test here, because int color is always bound, 0 included.
        stmt.bindLong(4, entity.getColor());

        Long preId = entity.getPreId();
        if (preId != null) {
            stmt.bindLong(5, preId);
        }

        String preIds = entity.getPreIds();
        if (preIds != null) {
            stmt.bindString(6, preIds);
        }
        stmt.bindLong(7, entity.getPos());
    }

    /**
     * Binds exactly as the DatabaseStatement overload above; greenDAO picks this one when it works
     * on a raw SQLiteStatement, so the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongTopic entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Long total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(3, total);
        }
        stmt.bindLong(4, entity.getColor());

        Long preId = entity.getPreId();
        if (preId != null) {
            stmt.bindLong(5, preId);
        }

        String preIds = entity.getPreIds();
        if (preIds != null) {
            stmt.bindString(6, preIds);
        }
        stmt.bindLong(7, entity.getPos());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is 0 for a plain load.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WrongTopic readEntity(Cursor cursor, int offset) {
        // getLong cannot return null, so nullable columns are tested with isNull first to keep a
        // missing total as null rather than a number. color and pos skip the test because their
        // columns are NOT NULL.
        WrongTopic entity = new WrongTopic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // total
            cursor.getInt(offset + 3), // color
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // preId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // preIds
            cursor.getInt(offset + 6) // pos
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WrongTopic entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotal(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setColor(cursor.getInt(offset + 3));
        entity.setPreId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPreIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPos(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(WrongTopic entity, long rowId) {
        // Writes the new row id back into the caller's object, so it has its id without a reload.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WrongTopic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WrongTopic entity) {
        // False for a notebook never inserted; greenDAO's save uses this to choose between insert
        // and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update(), which matches the row by _id.
        return true;
    }

}
