/*
 * Maps Message to the MESSAGE table through greenDAO's AbstractDao, in the same way ContactDao
 * does for Contact. Properties gives the sixteen columns their ordinals, createTable declares them
 * in that order, bindValues writes at index ordinal + 1, and the readEntity forms read at offset +
 * ordinal. Two kinds of value need conversion on the way: the nullable Long duration, bound only
 * when present, and the booleans me and tactics, stored as INTEGER 0 or 1. The Long Id is the key,
 * filled from the row id after an insert.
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
 * DAO of the table "MESSAGE" for {@link Message}, shaped like greenDAO's generated DAOs. The
 * column order is the field order of Message and of its all-fields constructor.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message. DaoConfig reads every field here, in ordinal order, as the
     * table's columns.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key; readKey and readEntity read its column "_id" at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Serverid = new Property(1, String.class, "serverid", false, "SERVERID");
        public final static Property From = new Property(2, long.class, "from", false, "FROM");
        public final static Property Sex = new Property(3, int.class, "sex", false, "SEX");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property To = new Property(6, long.class, "to", false, "TO");
        public final static Property MsgType = new Property(7, int.class, "msgType", false, "MSG_TYPE");
        public final static Property Msg = new Property(8, String.class, "msg", false, "MSG");
        public final static Property Extra = new Property(9, String.class, "extra", false, "EXTRA");
        /**
         * The one nullable number: Long rather than long, and DURATION is the only numeric column
         * besides _id declared without NOT NULL.
         */
        public final static Property Duration = new Property(10, Long.class, "duration", false, "DURATION");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
        /**
         * Me and Tactics are Java booleans kept in INTEGER NOT NULL columns as 1 for true and 0
         * for false.
         */
        public final static Property Me = new Property(13, boolean.class, "me", false, "ME");
        public final static Property Tactics = new Property(14, boolean.class, "tactics", false, "TACTICS");
        public final static Property Send = new Property(15, int.class, "send", false, "SEND");
    }

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column names are quoted, since FROM and TO are SQL keywords.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, as DaoMaster.OpenHelper.onCreate passes, the statement fails if
        // MESSAGE already exists; true adds IF NOT EXISTS and makes it do nothing then.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from giving a new message the row id of a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"SERVERID\" TEXT," + // 1: serverid
                "\"FROM\" INTEGER NOT NULL ," + // 2: from
                "\"SEX\" INTEGER NOT NULL ," + // 3: sex
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"ICON\" TEXT," + // 5: icon
                "\"TO\" INTEGER NOT NULL ," + // 6: to
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 7: msgType
                "\"MSG\" TEXT," + // 8: msg
                "\"EXTRA\" TEXT," + // 9: extra
                "\"DURATION\" INTEGER," + // 10: duration
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"ME\" INTEGER NOT NULL ," + // 13: me
                "\"TACTICS\" INTEGER NOT NULL ," + // 14: tactics
                "\"SEND\" INTEGER NOT NULL );"); // 15: send
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"");
    }

    /**
     * Binds the columns in Properties order; statement indexes start at 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // A statement may be reused for the next entity, and a null Id, String or duration leaves
        // its index unbound; clearing first keeps the previous entity's value out of that slot.
        stmt.clearBindings();

        Long Id = entity.getId();
        // Left unbound when null so that an insert takes the next row id from SQLite.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // serverid, ordinal 1, goes to index 2; every later index is likewise its ordinal + 1, up
        // to send at 16.
        bindString(stmt, 2, entity.getServerid());
        stmt.bindLong(3, entity.getFrom());
        stmt.bindLong(4, entity.getSex());
        bindString(stmt, 5, entity.getNickname());
        bindString(stmt, 6, entity.getIcon());
        stmt.bindLong(7, entity.getTo());
        stmt.bindLong(8, entity.getMsgType());
        bindString(stmt, 9, entity.getMsg());
        bindString(stmt, 10, entity.getExtra());
        Long duration = entity.getDuration();
        // A null duration binds nothing, so the column is stored as NULL, not 0, and reads back as
        // null.
        if (duration != null) {
            stmt.bindLong(11, duration);
        }
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getCreateTime());
        // Example: me true binds 1 at index 14; readEntity later reads column offset + 13 as 1,
        // and 1 != 0 gives true again.
        stmt.bindLong(14, entity.getMe() ? 1L : 0L);
        stmt.bindLong(15, entity.getTactics() ? 1L : 0L);
        stmt.bindLong(16, entity.getSend());
    }

    /**
     * Used on a standard SQLite database; binds the same values as the DatabaseStatement form.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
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
        // offset is the position of this entity's first column in the cursor, 0 for a plain query
        // of MESSAGE.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Passes the columns by position to Message's all-fields constructor, so its parameter
        // order must stay the ordinal order; booleans come back as getShort != 0, so any nonzero
        // value counts as true.
        return new Message(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serverid
                cursor.getLong(offset + 2), // from
                cursor.getInt(offset + 3), // sex
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
                cursor.getLong(offset + 6), // to
                cursor.getInt(offset + 7), // msgType
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msg
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extra
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // duration
                cursor.getInt(offset + 11), // status
                cursor.getLong(offset + 12), // createTime
                cursor.getShort(offset + 13) != 0, // me
                cursor.getShort(offset + 14) != 0, // tactics
                cursor.getInt(offset + 15) // send
        );
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refreshes an existing Message in place; it must read the same columns with the same
        // conversions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrom(cursor.getLong(offset + 2));
        entity.setSex(cursor.getInt(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTo(cursor.getLong(offset + 6));
        entity.setMsgType(cursor.getInt(offset + 7));
        entity.setMsg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtra(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The isNull check is what keeps a stored NULL duration distinct from a stored 0.
        entity.setDuration(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setMe(cursor.getShort(offset + 13) != 0);
        entity.setTactics(cursor.getShort(offset + 14) != 0);
        entity.setSend(cursor.getInt(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // rowId is what SQLite returned for the insert, equal to the new _id here; writing it into
        // the entity lets later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        // Returns null for a null entity as well as for one never inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Message entity) {
        // Dereferences entity, so a null entity throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows update and refresh of Message instances through AbstractDao.
        return true;
    }
}
