package com.soltabex.greendao.dao;

import android.content.Context;

import com.bridera.soltabex.gen.DaoMaster;
import com.bridera.soltabex.gen.DaoSession;

/**
 * 数据库管理: one DaoMaster and one session over the bill database for the whole process.
 */
public class DbManager {

    private static final String DB_NAME = "soltabex_bill.db";

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Not synchronized itself; it is private and only reached through the synchronized
     * getDaoSession, so only one DaoMaster is made.
     */
    private static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            // The application context is kept, not the caller's, so an activity is not held.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    /**
     * Synchronized so threads arriving together share one session; the context only matters on the
     * very first call.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            daoSession = getDaoMaster(context).newSession();
        }
        return daoSession;
    }
}
