/*
 * Builds a new Contact keyed by the local uid and the other user's id, with empty content, the
 * current time as its timestamp and chat status 1.
 */
package com.norvira.tika.factory;

import com.norvira.baselib.utils.SpUtils;
import com.wp.wpim.entity.Contact;

/**
 * Describe: Provide the Contact object
 *
 */
public class ContactFactory {

    public static Contact createContact(long otherId, String nickname, String icon, int sex, String extra) {
        Contact contact = new Contact();
        contact.setMyId(SpUtils.getUid());
        contact.setOtherId(otherId);
        contact.setIcon(icon);
        contact.setNick(nickname);
        contact.setSex(sex);
        contact.setContent(""); // content
        contact.setExtra(extra);
        contact.setTime(System.currentTimeMillis());
        contact.setChatStatus(1); // 聊天状态(默认)

        return contact;
    }
}
