/*
 * Builds Message objects for the chat and call flows. Each builder except createGoDll stamps the
 * local uid as sender, the current time as createTime and send state 1. Each also copies the
 * user's sex, nickname and icon from TikaApplication.spUtils, so these builders need that field
 * assigned by the application proxy's startup first. The builders differ only in message type,
 * body and whether isMe is set.
 */
package com.norvira.tika.factory;

import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.app.TikaApplication;
import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.MessageType;

/**
 * Describe: Provide the Message object
 *
 */
public class MessageFactory {


    /**
     * create text message
     */
    public static Message createSendTextMessage(long contactUid, String content) {
        // A new Message is created on each call; no builder caches or shares instances.
        Message message = new Message();
        message.setFrom(SpUtils.getUid());
        message.setTo(contactUid);
        message.setMsgType(MessageType.TEXT.getCode());
        message.setMsg(content);

        // The casts unbox whatever SpUtils stored under each key; with nothing stored, the
        // defaults 0 and "" are used.
        message.setSex((int) TikaApplication.spUtils.get("sex", 0));
        message.setNickname((String) TikaApplication.spUtils.get("nick_name", ""));
        message.setIcon((String) TikaApplication.spUtils.get("icon", ""));

        message.setIsMe(true);
        message.setSend(1);
        message.setCreateTime(System.currentTimeMillis());

        return message;
    }



    /**
     * create system message
     * @param msgTo
     * @param content
     * @return
     */
    public static Message createSystemMessage(long msgTo, String content) {
        Message message = new Message();
        message.setFrom(SpUtils.getUid());
        message.setTo(msgTo);
        message.setMsgType(MessageType.SYSTEM_MSG.getCode());
        message.setMsg(content);

        message.setSex((int) TikaApplication.spUtils.get("sex", 0));
        message.setNickname((String) TikaApplication.spUtils.get("nick_name", ""));
        message.setIcon((String) TikaApplication.spUtils.get("icon", ""));

        // Unlike the other sending builders, isMe is not set here.
        message.setSend(1);
        message.setCreateTime(System.currentTimeMillis());

        return message;
    }



    /**
     * provide image message, image path or  image url
     */
    public static Message createSendImageMessage(long userId, String bodyPath) {
        // bodyPath is stored unchanged as the message body, whether it is a local path or a URL.
        Message message = new Message();
        message.setFrom(SpUtils.getUid());
        message.setTo(userId);
        message.setMsgType(MessageType.IMAGE.getCode());
        message.setMsg(bodyPath);

        message.setSex((int) TikaApplication.spUtils.get("sex", 0));
        message.setNickname((String) TikaApplication.spUtils.get("nick_name", ""));
        message.setIcon((String) TikaApplication.spUtils.get("icon", ""));

        message.setIsMe(true);
        message.setSend(1);
        message.setCreateTime(System.currentTimeMillis());

        return message;
    }


    public static Message createSendVoiceMessage(long userId, String bodyPath, int duration) {
        Message message = new Message();
        message.setFrom(SpUtils.getUid());
        message.setTo(userId);
        message.setMsgType(MessageType.VOICE.getCode());
        message.setMsg(bodyPath);
        // duration arrives in seconds and is stored in milliseconds, so 5 becomes 5000.
        message.setDuration((long) (duration * 1000));

        message.setSex((int) TikaApplication.spUtils.get("sex", 0));
        message.setNickname((String) TikaApplication.spUtils.get("nick_name", ""));
        message.setIcon((String) TikaApplication.spUtils.get("icon", ""));

        message.setIsMe(true);
        message.setSend(1);
        message.setCreateTime(System.currentTimeMillis());

        return message;
    }



    /**
     * answer questions
     */
    public static Message createAnswerQA(long userId, String content) {
        // Produces the same fields as createSendTextMessage, type TEXT included.
        Message message = new Message();
        message.setFrom(SpUtils.getUid());
        message.setTo(userId);
        message.setMsgType(MessageType.TEXT.getCode());
        message.setMsg(content);

        message.setSex((int) TikaApplication.spUtils.get("sex", 0));
        message.setNickname((String) TikaApplication.spUtils.get("nick_name", ""));
        message.setIcon((String) TikaApplication.spUtils.get("icon", ""));

        message.setIsMe(true);
        message.setSend(1);
        message.setCreateTime(System.currentTimeMillis());

        return message;
    }



    public static Message createCall(long from, int msgType, String msg) {

        // msgType comes from the caller, so one builder serves any call message type; the from
        // argument is stored as the recipient.
        Message message = new Message();
        message.setFrom(SpUtils.getUid());
        message.setTo(from);
        message.setMsgType(msgType);
        message.setMsg(msg);

        message.setSex((int) TikaApplication.spUtils.get("sex", 0));
        message.setNickname((String) TikaApplication.spUtils.get("nick_name", ""));
        message.setIcon((String) TikaApplication.spUtils.get("icon", ""));

        message.setIsMe(true);
        message.setSend(1);
        message.setCreateTime(System.currentTimeMillis());

        return message;
    }



    /**
     * 我打电话给别人
     * @param from
     * @param msg
     * @return
     */
    public static Message createDll(long from, String msg, int msgType) {

        // Same output as createCall; only the order of msg and msgType in the parameters differs.
        Message message = new Message();
        message.setFrom(SpUtils.getUid());
        message.setTo(from);
        message.setMsgType(msgType);
        message.setMsg(msg);

        message.setSex((int) TikaApplication.spUtils.get("sex", 0));
        message.setNickname((String) TikaApplication.spUtils.get("nick_name", ""));
        message.setIcon((String) TikaApplication.spUtils.get("icon", ""));

        message.setIsMe(true);
        message.setSend(1);
        message.setCreateTime(System.currentTimeMillis());

        return message;
    }




    /**
     *  跳转到电话界面，创建一个Message临时对象
     * @param icon
     * @param nickname
     * @return
     */
    public static Message createGoDll(String icon, String nickname) {

        // Carries only icon and nickname: no ids, type, body or time are set.
        Message message = new Message();
        message.setIcon(icon);
        message.setNickname(nickname);

        return message;
    }


}
