/*
 * Holds one CONTACT row as ContactDao reads and writes it: each field is one column, and the
 * all-fields constructor takes them in column order so that ContactDao.readEntity can build an
 * instance straight from a cursor row. The id stays null on a new object until
 * ContactDao.updateKeyAfterInsert copies the database row id into it through setId. From then on,
 * getKey and hasKey in the DAO tell this stored contact from a new one.
 */
package com.wp.wpim.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * One conversation of the user myId with otherId: the last message's content, type and extra,
 * the time of the last change and the unread count. ContactManager keeps one row per
 * (myId, otherId). Serializable because the chat screen receives it as an Intent extra.
 */
@Entity(generateConstructors = true)
public class Contact implements Serializable {

    /**
     * Kept fixed so that a Contact serialized into an Intent extra reads back into the same class;
     * changing it makes copies serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 4387161206395315422L;
    /**
     * Null until inserted; the database assigns it on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The primitive fields here and below map to NOT NULL columns, so an unset one is stored as 0
     * rather than NULL.
     */
    private long otherId;//对方id
    private long myId;//自己id
    /**
     * The String fields may be null; ContactDao then leaves the column unbound and reads the NULL
     * back as null.
     */
    private String icon;
    private String nick;
    private String content;//最后一条消息
    private long time;
    private int num;//未读数
    private int sex;
    /**
     * 2 while a QA message waits for the answer, else 1.
     */
    private int chatStatus;
    private int msgType;
    private String extra;

    /**
     * Leaves every field at its default: id and the Strings null, the numbers 0, so chatStatus is
     * 0 here, neither 1 nor 2, until it is set.
     */
    public Contact() {
    }

    /**
     * Parameter order must match the column ordinals 0 to 11 in ContactDao.Properties, since
     * readEntity passes cursor columns offset+0 to offset+11 by position; swapping two parameters
     * of the same type would still compile and mix their values.
     */
    public Contact(Long id, long otherId, long myId, String icon, String nick, String content, long time, int num, int sex, int chatStatus, int msgType, String extra) {
        this.id = id;
        this.otherId = otherId;
        this.myId = myId;
        this.icon = icon;
        this.nick = nick;
        this.content = content;
        this.time = time;
        this.num = num;
        this.sex = sex;
        this.chatStatus = chatStatus;
        this.msgType = msgType;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "id=" + id +
                ", otherId=" + otherId +
                ", myId=" + myId +
                ", icon='" + icon + '\'' +
                ", nick='" + nick + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", num=" + num +
                ", sex=" + sex +
                ", chatStatus=" + chatStatus +
                ", msgType=" + msgType +
                ", extra='" + extra + '\'' +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOtherId() {
        return otherId;
    }

    public void setOtherId(long otherId) {
        this.otherId = otherId;
    }

    public long getMyId() {
        return myId;
    }

    public void setMyId(long myId) {
        this.myId = myId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
