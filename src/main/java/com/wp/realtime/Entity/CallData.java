/*
 * Holds one call's identifiers, peer display details, status and isKeep flag as public mutable
 * fields, and implements Serializable so the whole object can be written by Java serialization.
 */
package com.wp.realtime.Entity;

import java.io.Serializable;

public class CallData implements Serializable {

    public String channelID;

    public String telId;

    public long userID;

    public long myID;

    public String icon;

    public String nick;

    public int callStatus;

    public boolean isKeep;

    @Override
    public String toString() {
        return "CallData{" +
                "channelID='" + channelID + '\'' +
                ", telId='" + telId + '\'' +
                ", userID=" + userID +
                ", myID=" + myID +
                ", icon='" + icon + '\'' +
                ", nick='" + nick + '\'' +
                ", callStatus=" + callStatus +
                '}';
    }
}
