package com.norvira.tika.view.dragphoto;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.glide.GlideUtils;

/**
 * One cell of the photo grid: its slot number and the photo in it (null for an empty slot, which
 * shows the placeholder).
 */
public class DragImageView extends AppCompatImageView {

    private ImageEntity imageEntity;
    private int number;

    public DragImageView(Context context, int number) {
        super(context);
        this.number = number;
        setScaleType(ScaleType.CENTER_CROP);
    }

    public ImageEntity getImageEntity() {
        return imageEntity;
    }

    public int getNumber() {
        return number;
    }

    void setNumber(int number) {
        this.number = number;
    }

    /**
     * Shows the photo (a server URL or a file on the device); null empties the cell.
     *
     * @param radius corner radius in px
     */
    public void setImage(ImageEntity imageEntity, int radius) {
        this.imageEntity = imageEntity;
        if (imageEntity == null || imageEntity.getImages() == null) {
            setImageDrawable(null);
        } else {
            GlideUtils.loadImg(getContext(), imageEntity.getImages(), this, radius);
        }
    }
}
