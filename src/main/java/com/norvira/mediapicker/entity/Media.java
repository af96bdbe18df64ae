/*
 * Carries one media item's path and type across a Parcel: writeToParcel writes the string then the
 * int, and the Parcel constructor reads them back in that same order.
 */
package com.norvira.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image or video on the device: its file path and MediaStore media type.
 */
public class Media implements Parcelable {

    public String path;
    public int mediaType;

    public Media(String path, int mediaType) {
        this.path = path;
        this.mediaType = mediaType;
    }

    /**
     * The reads must stay in the order writeToParcel writes, path before mediaType, or each field
     * would read the other's bytes.
     */
    protected Media(Parcel in) {
        path = in.readString();
        mediaType = in.readInt();
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(mediaType);
    }

    @Override
    public String toString() {
        // Returns only the path, so printing a list of Media, as ResultImgEntity.toString does,
        // shows the paths.
        return path;
    }
}
