/*
 * Wraps the picked media list and the private flag so they can cross a Parcel; writeToParcel
 * writes the list as typed Media entries and then the flag as a byte, and the Parcel constructor
 * reads them back in that order with Media.CREATOR.
 */
package com.norvira.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the picker returns: the media picked, in the order picked, and whether the user marked
 * the photos private.
 */
public class ResultImgEntity implements Parcelable {

    /**
     * Kept as passed in, without a copy; getSelects hands out this same list.
     */
    private final List<Media> selects;
    private final boolean privateImg;

    public ResultImgEntity(List<Media> selects, boolean privateImg) {
        this.selects = selects;
        this.privateImg = privateImg;
    }

    protected ResultImgEntity(Parcel in) {
        selects = in.createTypedArrayList(Media.CREATOR);
        privateImg = in.readByte() != 0;
    }

    public static final Creator<ResultImgEntity> CREATOR = new Creator<ResultImgEntity>() {
        @Override
        public ResultImgEntity createFromParcel(Parcel in) {
            return new ResultImgEntity(in);
        }

        @Override
        public ResultImgEntity[] newArray(int size) {
            return new ResultImgEntity[size];
        }
    };

    public List<Media> getSelects() {
        return selects;
    }

    public boolean isPrivateImg() {
        return privateImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as an empty one, so the receiving side gets an empty list, never
        // null; this object's own field stays null.
        dest.writeTypedList(selects == null ? new ArrayList<>() : selects);
        // One byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (privateImg ? 1 : 0));
    }

    @Override
    public String toString() {
        return "ResultImgEntity{selects=" + selects + ", privateImg=" + privateImg + "}";
    }
}
