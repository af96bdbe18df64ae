package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Banner library's image loader (com.youth.banner 1.4.x, not served): the app
 * subclasses it to put one banner item into the ImageView the banner made for it.
 */
public abstract class ImageLoader {

    /**
     * Shows path, one item of the list given to Banner.setImages, in imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
