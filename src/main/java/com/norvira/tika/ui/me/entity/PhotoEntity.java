package com.norvira.tika.ui.me.entity;

import java.util.List;

/**
 * Body that saves uploaded files as media of the user. type: 1 profile photos, 2 public photos,
 * 3 private photos, 4 voice sign, 15 video.
 */
public class PhotoEntity {
    private List<String> images;
    private String videoFirstPath;
    private String filePath;
    private int time;
    private int type;

    public PhotoEntity(List<String> images, int time, int type) {
        this.images = images;
        this.time = time;
        this.type = type;
    }

    public PhotoEntity(String videoFirstPath, String filePath, int type) {
        this.videoFirstPath = videoFirstPath;
        this.filePath = filePath;
        this.type = type;
    }

    public PhotoEntity(String filePath, int time, int type) {
        this.filePath = filePath;
        this.time = time;
        this.type = type;
    }
}
