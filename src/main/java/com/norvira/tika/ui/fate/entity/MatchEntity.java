package com.norvira.tika.ui.fate.entity;

import java.io.Serializable;

/**
 * A random match candidate from /api/user/random-user. Serializable because the list travels to
 * MatchSuccessActivity in an intent extra.
 */
public class MatchEntity implements Serializable {

    private long userId;
    private String nickname;
    private String icon;
    /** First frame of the candidate's video, shown while it loads. */
    private String firstImageVideo;
    private String videoUrl;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getFirstImageVideo() {
        return firstImageVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
