/*
 * Holds a like's type, the other user's id and a content id; only the constructor sets them.
 */
package com.norvira.tika.ui.home.entity;

public class LikeEntity {
    private int type;
    private long otherId;
    private String contentId;

    public LikeEntity(int type, long otherId, String contentId) {
        this.type = type;
        this.otherId = otherId;
        this.contentId = contentId;
    }
}
