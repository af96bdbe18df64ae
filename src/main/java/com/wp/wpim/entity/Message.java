/*
 * A chat message that is a greenDAO table row, a Gson parsing target, and Serializable and
 * Cloneable for passing copies around. greenDAO maps each field to a column, with Id as the
 * auto-increment key that stays null until the row is stored. serverid carries the server's own id
 * and drives duplicate detection. The me flag is reachable through two accessor pairs that share
 * one field.
 */
package com.wp.wpim.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * generateConstructors makes greenDAO keep the all-fields constructor, which its generated DAO
 * uses to build loaded rows.
 */
@Entity(generateConstructors = true)
public class Message implements Serializable, Cloneable{

    /**
     * A fixed id keeps serialized instances readable as long as the field set does not change.
     */
    private static final long serialVersionUID = 9105023850057029886L;
    /**
     * Boxed Long so that null can mean not yet inserted; greenDAO fills it on insert. Gson maps it
     * only from a JSON key spelled "Id".
     */
    @Id(autoincrement = true)
    private Long Id;
    /**
     * Filled from the JSON "_id" key by MessageHandler and matched by
     * OneChatManager.isHaveMessage.
     */
    private String serverid;
    private long from;//发消息人id
    private int sex;//发消息性别
    private String nickname;
    private String icon;
    private long to;//收消息人
    private int msgType;
    private String msg;//string 消息内容
    private String extra;
    /**
     * Boxed, so it may be null when absent, unlike the primitive fields, which default to zero or
     * false.
     */
    private Long duration;//语音时长
    private int status;//消息状态
    private long createTime;//发消息时间
    private boolean me;//true表示自己 false别人
    private boolean tactics = false;
    private int send;//发送状态

    public Message() {
    }

    /**
     * Parameter order follows field order, which the generated DAO relies on when it reads a row's
     * columns.
     */
    public Message(Long Id, String serverid, long from, int sex, String nickname, String icon, long to, int msgType, String msg, String extra, Long duration, int status, long createTime, boolean me, boolean tactics, int send) {
        this.Id = Id;
        this.serverid = serverid;
        this.from = from;
        this.sex = sex;
        this.nickname = nickname;
        this.icon = icon;
        this.to = to;
        this.msgType = msgType;
        this.msg = msg;
        this.extra = extra;
        this.duration = duration;
        this.status = status;
        this.createTime = createTime;
        this.me = me;
        this.tactics = tactics;
        this.send = send;
    }

    @Override
    public Message clone(){
        Message o = null;
        try{
            // Cannot throw here because the class implements Cloneable, so the null return below
            // is not reached in practice.
            o = (Message) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; serverid is printed without quotes, unlike the
        // other strings.
        return "Message{" +
                "Id=" + Id +
                ", serverid=" + serverid +
                ", from=" + from +
                ", sex=" + sex +
                ", nickname='" + nickname + '\'' +
                ", icon='" + icon + '\'' +
                ", to=" + to +
                ", msgType=" + msgType +
                ", msg='" + msg + '\'' +
                ", extra='" + extra + '\'' +
                ", duration=" + duration +
                ", status=" + status +
                ", createTime=" + createTime +
                ", me=" + me +
                ", tactics=" + tactics +
                ", send=" + send +
                '}';
    }

    /**
     * The accessors use a capital-I field name, but the method names follow the usual get/set
     * casing.
     */
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Boolean getter with a get prefix, matching the other accessors rather than an is prefix.
     */
    public boolean getTactics() {
        return tactics;
    }

    public void setTactics(boolean tactics) {
        this.tactics = tactics;
    }

    public int getSend() {
        return send;
    }

    /**
     * getIsMe/setIsMe and getMe/setMe read and write the same me field, so either pair works.
     */
    public boolean getIsMe() {
        return me;
    }

    public void setIsMe(boolean me) {
        this.me = me;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public boolean getMe() {
        return this.me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
