/*
 * Holds the result of a call request, returned inside the BaseEntity from callVideoVoice: a keep
 * flag, a channel id string and a numeric telephone id.
 */
package com.norvira.tika.ui.message.entity;

public class CallEntity {

    private boolean isKeep;
    private String channelId;
    private int telId;

    public boolean isKeep() {
        return isKeep;
    }

    public void setKeep(boolean isKeep) {
        this.isKeep = isKeep;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getTelId() {
        return telId;
    }

    public void setTelId(int telId) {
        this.telId = telId;
    }
}
