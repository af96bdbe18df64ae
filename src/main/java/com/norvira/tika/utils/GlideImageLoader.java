/*
 * Image loader for the banner widget, which passes each banner item to displayImage. Every item
 * must be an ImageEntity, because it is cast before its images value is loaded through GlideUtils.
 */
package com.norvira.tika.utils;

import android.content.Context;
import android.widget.ImageView;

import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.loadImg(context, ((ImageEntity) path).getImages(), imageView, 0);

    }
}
