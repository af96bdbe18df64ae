package com.wp.wpim.data;

import com.norvira.baselib.utils.SpUtils;
import com.wp.wpim.entity.Contact;
import com.wp.wpim.entity.ContactDao;
import com.wp.wpim.entity.event.UpdateContactEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The conversation list: one Contact row per (myId, otherId). Every write posts
 * UpdateContactEvent, which is what makes ContactFragment reload. Writes are synchronized because
 * MessageHandler and the screens call them from different threads and each one reads the pair's
 * row before writing it.
 */
public class ContactManager {

    private static final long ONE_HOUR = 60 * 60 * 1000L;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    private static ContactDao dao() {
        return GreenDaoUtil.getInstance().getDaoSession().getContactDao();
    }

    /**
     * The stored row of the pair, or null.
     */
    private static Contact query(long otherId, long myId) {
        List<Contact> list = dao().queryBuilder()
                .where(ContactDao.Properties.OtherId.eq(otherId), ContactDao.Properties.MyId.eq(myId))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private static void postUpdate() {
        EventBus.getDefault().post(new UpdateContactEvent());
    }

    /**
     * Stores the contact as the row of its (myId, otherId) pair: a new row when the pair has none,
     * else it replaces the pair's row, taking over that row's id.
     */
    public static synchronized void insert(Contact contact) {
        Contact stored = query(contact.getOtherId(), contact.getMyId());
        if (stored == null) {
            dao().insert(contact);
        } else {
            contact.setId(stored.getId());
            dao().update(contact);
        }
        postUpdate();
    }

    /**
     * Replaces the row of the contact's (myId, otherId) pair; the contact's own id is not used,
     * since contacts passed in Intents may lack it. Nothing happens when the pair has no row.
     */
    public static synchronized void updateContact(Contact contact) {
        Contact stored = query(contact.getOtherId(), contact.getMyId());
        if (stored == null) {
            return;
        }
        contact.setId(stored.getId());
        dao().update(contact);
        postUpdate();
    }

    /**
     * Sets the unread count of the pair's row; nothing happens when the pair has no row.
     */
    public static synchronized void updateUnreadNum(long otherId, long myId, int num) {
        Contact stored = query(otherId, myId);
        if (stored == null) {
            return;
        }
        stored.setNum(num);
        dao().update(stored);
        postUpdate();
    }

    /**
     * The unread count of the pair, 0 when it has no row.
     */
    public static int queryUnReadNum(long otherId, long myId) {
        Contact stored = query(otherId, myId);
        return stored == null ? 0 : stored.getNum();
    }

    /**
     * True when the pair has a row.
     */
    public static boolean queryByOtherId(long otherId, long myId) {
        return query(otherId, myId) != null;
    }

    /**
     * The conversations of myId, newest first. The list is a new ArrayList the caller may change.
     */
    public static List<Contact> queryAll(long myId) {
        return dao().queryBuilder()
                .where(ContactDao.Properties.MyId.eq(myId))
                .orderDesc(ContactDao.Properties.Time)
                .list();
    }

    /**
     * Deletes every conversation of the signed-in user.
     */
    public static void deleteAll() {
        deleteBefore(Long.MAX_VALUE);
    }

    /**
     * Deletes the signed-in user's conversations whose last change is more than an hour old.
     */
    public static void delete1H() {
        deleteBefore(System.currentTimeMillis() - ONE_HOUR);
    }

    /**
     * Deletes the signed-in user's conversations whose last change is more than a day old.
     */
    public static void delete1D() {
        deleteBefore(System.currentTimeMillis() - ONE_DAY);
    }

    private static synchronized void deleteBefore(long time) {
        dao().queryBuilder()
                .where(ContactDao.Properties.Time.lt(time), ContactDao.Properties.MyId.eq(SpUtils.getUid()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete bypasses the identity scope, so cached rows are dropped from it.
        dao().detachAll();
        postUpdate();
    }
}
