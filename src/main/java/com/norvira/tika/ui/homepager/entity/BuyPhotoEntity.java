/*
 * Holds a photo id, a target user id and a source value, all set once by the constructor.
 */
package com.norvira.tika.ui.homepager.entity;

public class BuyPhotoEntity {

    private String photoId;
    private long toUserId;
    private int source;

    public BuyPhotoEntity(String photoId, long toUserId, int source) {
        this.photoId = photoId;
        this.toUserId = toUserId;
        this.source = source;
    }


}
