package com.norvira.tika.ui.me.entity;

import java.util.List;

/**
 * Answer of an upload: the server paths of the stored files. filePath for a voice or a video,
 * images for photos, videoFirstPath for the first frame of a video.
 */
public class UpdateEntity {
    private String filePath;
    private List<String> images;
    private String videoFirstPath;

    public String getFilePath() {
        return filePath;
    }

    public List<String> getImages() {
        return images;
    }

    public String getVideoFirstPath() {
        return videoFirstPath;
    }
}
