/*
 * Opens the app's database once, when the process starts, and hands out the application and its
 * one greenDAO session through static getters that all callers share.
 */
package com.syritec.wrongtopicnotes;

import android.app.Application;

import com.syritec.wrongtopicnotes.greenDao.db.DaoMaster;
import com.syritec.wrongtopicnotes.greenDao.db.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Keeps the application instance and the one greenDAO session over the app's database.
 */
public class MainApplication extends Application {

    private static MainApplication application;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // DevOpenHelper drops and recreates both tables when the stored schema version is older
        // than DaoMaster.SCHEMA_VERSION, so an upgrade loses stored notebooks and questions.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "wrongtopicnotes.db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * Null until onCreate has run.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static MainApplication getApplication() {
        return application;
    }
}
