/*
 * Static helpers over the greenDAO message table, reached through the session from GreenDaoUtil.
 * update and updateSendById post an UpdateMessageEvent for the sender and receiver so listeners
 * can refresh; insert and delete post nothing. queryAll merges both directions of a two-party chat
 * into one time-ordered list. isHaveMessage is the duplicate check keyed on the server id.
 */
package com.wp.wpim.data;

import android.util.Log;

import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.MessageDao;
import com.wp.wpim.entity.event.UpdateMessageEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OneChatManager {

    /**
     * Returns the row id the DAO assigns on insert.
     */
    public static long insert(Message msg) {
        return GreenDaoUtil.getInstance().getDaoSession().getMessageDao().insert(msg);
    }

    public static void update(Message msg) {
        GreenDaoUtil.getInstance().getDaoSession().getMessageDao()
                .update(msg);
        EventBus.getDefault().post(new UpdateMessageEvent(msg.getFrom(),msg.getTo()));
    }

    public static Message queryByRowId(long id) {
        return GreenDaoUtil.getInstance().getDaoSession().getMessageDao().loadByRowId(id);
    }

    /**
     * Two queries fetch each direction, and the merged list is sorted ascending by createTime; for
     * example, mine at 100 and 300 and the other's at 200 give 100, 200, 300.
     */
    public static List<Message> queryAll(long myId, long otherId) {
        List<Message> messages = new ArrayList<>();
        List<Message> fromMine = GreenDaoUtil.getInstance().getDaoSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.From.eq(myId), MessageDao.Properties.To.eq(otherId)).list();
        List<Message> fromOther = GreenDaoUtil.getInstance().getDaoSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.From.eq(otherId), MessageDao.Properties.To.eq(myId)).list();
        messages.addAll(fromMine);
        messages.addAll(fromOther);

        // Collections.sort is stable, so at equal createTime my messages stay ahead of the other
        // party's.
        Collections.sort(messages, new Comparator<Message>() {
            @Override
            public int compare(Message o1, Message o2) {
                // Explicit comparison rather than subtraction keeps the result's sign correct for
                // any pair of long values.
                if (o1.getCreateTime() > o2.getCreateTime()) {
                    return 1;
                } else if (o1.getCreateTime() == o2.getCreateTime()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        Log.i("OneChatManager","查询  =  " + messages.size());
        return messages;
    }
    
    public static void deleteById(long id){
        // Deletes by primary key, not by server id, and posts no update event.
        GreenDaoUtil.getInstance().getDaoSession().getMessageDao().deleteByKey(id);
    }

    public static void updateSendById(long id,int send){
        // Loads by the local primary key, then goes through update so the change is both stored
        // and announced.
        Message message = GreenDaoUtil.getInstance().getDaoSession().getMessageDao().load(id);
        message.setSend(send);
        update(message);
    }

    /**
     * Matches on server id equality; any stored row with that id counts as a duplicate.
     */
    public static boolean isHaveMessage(Message message){
        List<Message> l = GreenDaoUtil.getInstance().getDaoSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Serverid.eq(message.getServerid())).list();
        Log.i("OneChatManager", "list size is : " + (l == null ? 0 : l.size()));
        return l != null && !l.isEmpty();
    }

}
