package com.wp.wpim.data;

import android.content.Context;

import com.wp.wpim.entity.DaoMaster;
import com.wp.wpim.entity.DaoSession;

/**
 * Holds the one DaoSession of the IM database. init() must run before any getDaoSession() call;
 * TikaApplicationProxy does it in the main process.
 */
public class GreenDaoUtil {

    private static final String DB_NAME = "wpim.db";

    private static volatile GreenDaoUtil instance;
    /**
     * volatile because the managers read it from worker threads.
     */
    private volatile DaoSession daoSession;

    public static GreenDaoUtil getInstance() {
        if (instance == null) {
            synchronized (GreenDaoUtil.class) {
                if (instance == null) {
                    instance = new GreenDaoUtil();
                }
            }
        }
        return instance;
    }

    private GreenDaoUtil() {
    }

    /**
     * Opens (and on first use creates) the database on the application context. A second call
     * opens it again and replaces the session.
     */
    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Null until init() has run.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
