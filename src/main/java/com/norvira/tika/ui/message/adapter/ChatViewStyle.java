/*
 * Integer view-type codes for chat message rows, mostly in pairs that split one content kind into
 * the current user's row (ME) and the other party's row (OTHER), plus single codes for recalls,
 * system, QA and notify rows; the values run 1 to 27 and no two are equal.
 */
package com.norvira.tika.ui.message.adapter;

/**
 * 聊天消息页面样式
 */
public interface ChatViewStyle {
    int TEXT_ME = 1;
    int TEXT_OTHER = 2;

    int IMAGE_ME = 3;
    int IMAGE_OTHER = 4;


    int PRIVATE_IMAGE_ME = 5;
    int PRIVATE_IMAGE_OTHER = 6;

    int VOICE_ME = 7;
    int VOICE_OTHER = 8;

    int GIFT_ME = 9;
    int GIFT_OTHER = 10;

    int SYSTEM_MSG = 11;

    int QA = 12;

    int VOICE_CALL_ME = 13;
    int VOICE_CALL_OTHER = 14;


    int VIDEO_CALL_ME = 15;
    int VIDEO_CALL_OTHER = 16;


    int TEXT_RECALL = 17;
    int IMAGE_RECALL = 18;
    int VOICE_RECALL = 19;


    int VOICE_HANGUP_ME = 20;
    int VOICE_HANGUP_OTHER = 21;


    int VIDEO_HANGUP_ME = 22;
    int VIDEO_HANGUP_OTHER = 23;


    int VOICE_DLL = 24;
    int VIDEO_DLL = 25;

    int NOTIFY_MSG = 26;

    int NOTIFY_LINK_MSG = 27;


}
