package com.wp.wpim.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the IM database (schema version 1): the tables of {@link MessageDao} and
 * {@link ContactDao}, shaped like greenDAO's generated DaoMaster.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates the tables of all DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MessageDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
    }

    /**
     * Drops the tables of all DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        MessageDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MessageDao.class);
        registerDaoClass(ContactDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database file is new.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /**
     * Development helper: an upgrade drops all tables and creates them again, losing the data.
     */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
