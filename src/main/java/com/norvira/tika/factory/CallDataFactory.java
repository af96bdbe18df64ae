/*
 * Builds the CallData for a call this user places: the local uid from SpUtils becomes myID, the
 * status is Call, and the int telId is stored as text, so 42 becomes "42".
 */
package com.norvira.tika.factory;

import com.norvira.baselib.utils.SpUtils;
import com.wp.realtime.Entity.CallData;
import com.wp.realtime.Entity.CallStatus;

/**
 * Describe: Provide the CallData object
 */
public class CallDataFactory {

    public static CallData createCallData(String channelId, long userId, String nickname, String icon, int telId, boolean isKeep) {

        CallData callData = new CallData();
        callData.channelID = channelId;
        callData.userID = userId;
        callData.nick = nickname;
        callData.myID = SpUtils.getUid();
        callData.callStatus = CallStatus.Call;
        callData.icon = icon;
        callData.telId = telId + "";
        callData.isKeep = isKeep;

        return callData;
    }
}
