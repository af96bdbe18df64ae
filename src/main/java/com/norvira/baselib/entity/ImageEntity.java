package com.norvira.baselib.entity;

import java.io.Serializable;

/**
 * A media item of a user. type: 2 public photo, 3 private photo, 4 voice, 15 video. status 1 means
 * bought. id is boxed because a local item not yet on the server has none.
 */
public class ImageEntity implements Serializable {

    private Long id;
    private long userId;
    private String images;
    private int type;
    private int status;
    private int auditStatus;
    private int master;
    private String videoFirstPath;
    private String filePath;
    /**
     * Length of a voice item.
     */
    private int time;

    public Long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getMaster() {
        return master;
    }

    public String getVideoFirstPath() {
        return videoFirstPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
