/*
 * Maps each kind of message to the integer code carried in Message.msgType, with a display label.
 * Recall codes add a digit to the base code, so text 10 becomes 101. Voice calls use the 50s and
 * video calls the 60s, with the same last digit for each call stage.
 */
package com.wp.wpim.entity;

public enum MessageType {


    TEXT("文本", 10),
    IMAGE("图片", 11),
    VOICE("语音", 12),

    TEXT_RECALL("文本撤回", 101),
    IMAGE_RECALL("图片撤回", 111),
    VOICE_RECALL("语音撤回", 121),

    PRIVATE_PHOTO("私图", 13),

    GIFT("礼物", 14),

    SYSTEM_MSG("系统信",15),
    //领取礼物
    SYSTEM_MSG_RECEIVE_GIFT("领取礼物通知",152),
    //过期
    SYSTEM_MSG_EXPIRE_GIFT("礼物过期",153),

    QA("QA", 16),

    VOICE_CALL("语音拨打",50),
    VOICE_CONNECT("语音接通",51),
    VOICE_HANGUP("语音挂断",52),
    VOICE_DLL("语音叮铃铃",53),
    VIDEO_CALL("视频拨打",60),
    VIDEO_CONNECT("视频接通",61),
    VIDEO_HANGUP("视频挂断",62),
    VIDEO_DLL("视频叮铃铃",63),

    NOTIFY_MSG("系统通知", 10001),
    NOTIFY_MSG_PAY_SUCCESS("支付成功系统信",10002),
    NOTIFY_LINE_MSG("带链接的消息",9999);


    private String name;
    private int code;

    MessageType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Linear scan that returns the first constant whose code matches, or null; for example, 62
     * gives VIDEO_HANGUP and 17 gives null.
     */
    public static MessageType getByCode(int code) {
        MessageType[] types = MessageType.values();
        for (int i = 0; i < types.length; i++) {
            MessageType type = types[i];
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so changing a code here changes it for every
     * caller, including getByCode and MessageHandler's type checks.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
