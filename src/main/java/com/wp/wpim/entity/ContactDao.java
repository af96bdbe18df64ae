/*
 * Maps Contact to the CONTACT table through greenDAO's AbstractDao. Properties gives each of the
 * twelve columns an ordinal; createTable declares the columns in that order, bindValues writes an
 * entity into a statement at index ordinal + 1, and both readEntity forms read a cursor row at
 * offset + ordinal. The Long id is the key: updateKeyAfterInsert puts the new row id into the
 * entity, and getKey and hasKey tell a stored entity from one not yet inserted. Nothing but the
 * ordinals ties these lists together, so a column must be added or moved in all of them at once.
 */
package com.wp.wpim.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the table "CONTACT" for {@link Contact}, shaped like greenDAO's generated DAOs. The
 * column order is the field order of Contact and of its all-fields constructor.
 */
public class ContactDao extends AbstractDao<Contact, Long> {

    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact. DaoConfig reads every field here, in ordinal order, as the
     * table's columns.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; its column "_id" is what readKey and readEntity
         * read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OtherId = new Property(1, long.class, "otherId", false, "OTHER_ID");
        public final static Property MyId = new Property(2, long.class, "myId", false, "MY_ID");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Nick = new Property(4, String.class, "nick", false, "NICK");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property Num = new Property(7, int.class, "num", false, "NUM");
        public final static Property Sex = new Property(8, int.class, "sex", false, "SEX");
        public final static Property ChatStatus = new Property(9, int.class, "chatStatus", false, "CHAT_STATUS");
        public final static Property MsgType = new Property(10, int.class, "msgType", false, "MSG_TYPE");
        public final static Property Extra = new Property(11, String.class, "extra", false, "EXTRA");
    }

    public ContactDao(DaoConfig config) {
        super(config);
    }

    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "CONTACT" and does nothing
     * on an existing table; with false, as DaoMaster.OpenHelper.onCreate passes, it fails when the
     * table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY keeps SQLite from reusing the row id of a
        // deleted contact.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OTHER_ID\" INTEGER NOT NULL ," + // 1: otherId
                "\"MY_ID\" INTEGER NOT NULL ," + // 2: myId
                "\"ICON\" TEXT," + // 3: icon
                "\"NICK\" TEXT," + // 4: nick
                "\"CONTENT\" TEXT," + // 5: content
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"NUM\" INTEGER NOT NULL ," + // 7: num
                "\"SEX\" INTEGER NOT NULL ," + // 8: sex
                "\"CHAT_STATUS\" INTEGER NOT NULL ," + // 9: chatStatus
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 10: msgType
                "\"EXTRA\" TEXT);"); // 11: extra
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"");
    }

    /**
     * Binds the columns in Properties order; statement indexes start at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // A statement may be reused for the next entity, and a null id or String leaves its index
        // unbound; without clearing, the previous entity's value would stay in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so an insert gets the next row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Index is ordinal + 1: otherId, ordinal 1, goes to index 2, and extra, ordinal 11, to
        // index 12.
        stmt.bindLong(2, entity.getOtherId());
        stmt.bindLong(3, entity.getMyId());
        bindString(stmt, 4, entity.getIcon());
        bindString(stmt, 5, entity.getNick());
        bindString(stmt, 6, entity.getContent());
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getNum());
        stmt.bindLong(9, entity.getSex());
        stmt.bindLong(10, entity.getChatStatus());
        stmt.bindLong(11, entity.getMsgType());
        bindString(stmt, 12, entity.getExtra());
    }

    /**
     * Used on a standard SQLite database; binds the same values as the DatabaseStatement form.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * A null value leaves the column unbound, which SQLite reads as NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, 0 for a plain query of
        // this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // The NOT NULL columns are read without an isNull check; the nullable ones, id and the
        // four Strings, map NULL to null.
        return new Contact(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // otherId
                cursor.getLong(offset + 2), // myId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nick
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
                cursor.getLong(offset + 6), // time
                cursor.getInt(offset + 7), // num
                cursor.getInt(offset + 8), // sex
                cursor.getInt(offset + 9), // chatStatus
                cursor.getInt(offset + 10), // msgType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // extra
        );
    }

    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Fills an existing Contact instead of creating one; it must read the same columns in the
        // same order as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOtherId(cursor.getLong(offset + 1));
        entity.setMyId(cursor.getLong(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNick(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setNum(cursor.getInt(offset + 7));
        entity.setSex(cursor.getInt(offset + 8));
        entity.setChatStatus(cursor.getInt(offset + 9));
        entity.setMsgType(cursor.getInt(offset + 10));
        entity.setExtra(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        // rowId is the value SQLite returned for the insert, which for this INTEGER PRIMARY KEY
        // table is the _id just stored; setting it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Contact entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Contact entity) {
        // Unlike getKey this dereferences entity, so a null one throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao run update and refresh on Contact instances, not only insert and
        // read.
        return true;
    }
}
