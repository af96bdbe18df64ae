package com.norvira.tika.ui.home.entity;

import java.util.List;

/**
 * One card of the recommend, for-you and nearby lists: a user with nickname, icon, age, sex (1
 * man), constellation id, distance, hot count and its media. A media item is a CardDataEntity too,
 * with type (2 image, 4 video), mediaUrl and, for a video, videoFirstFrameUrl.
 */
public class CardDataEntity {
    private String id;
    private long userId;
    private String nickname;
    private String icon;
    private int sex;
    private int age;
    private long constellationId;
    private String distance;
    private int hot;
    private int type;
    private String mediaUrl;
    private String videoFirstFrameUrl;
    private List<CardDataEntity> mediaList;

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public long getConstellationId() {
        return constellationId;
    }

    public String getDistance() {
        return distance;
    }

    public int getHot() {
        return hot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getVideoFirstFrameUrl() {
        return videoFirstFrameUrl;
    }

    public List<CardDataEntity> getMediaList() {
        return mediaList;
    }
}
