package com.norvira.baselib.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.norvira.baselib.R;

/**
 * Image loading through Glide: plain, with round corners, round icons with a placeholder, and
 * blurred.
 */
public class GlideUtils {

    /**
     * Size variant of an image URL: the tag goes before the file extension of the last path
     * segment, e.g. ("…/a.jpg", ".200.") gives "…/a.200.jpg". A URL without an extension comes
     * back as it is, and null stays null.
     */
    public static String getImgUrl(String url, String sizeTag) {
        if (url == null || sizeTag == null) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        if (dot <= url.lastIndexOf('/')) {
            return url;
        }
        return url.substring(0, dot) + sizeTag + url.substring(dot + 1);
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param radius corner radius in px; 0 for square corners
     */
    public static void loadImg(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).apply(cornerOptions(radius)).into(imageView);
    }

    /**
     * @param placeholder shown while loading and when the load fails
     */
    public static void loadImg(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * @param radius corner radius in px; 0 for square corners
     */
    public static void loadImg(Context context, int resId, ImageView imageView, int radius) {
        Glide.with(context).load(resId).apply(cornerOptions(radius)).into(imageView);
    }

    /**
     * A round icon.
     *
     * @param placeholder shown while loading and when the load fails
     */
    public static void loadIcon(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * A round icon whose placeholder follows the sex: the boy's one when isMale.
     */
    public static void loadIcon(Context context, String url, ImageView imageView, boolean isMale) {
        loadIcon(context, url, imageView, isMale ? R.mipmap.default_boy : R.mipmap.default_gile);
    }

    /**
     * @param blur blur radius in px
     */
    public static void loadGaussianBlurImg(Context context, String url, ImageView imageView, int blur) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new BlurTransformation(blur))
                        .disallowHardwareConfig())
                .into(imageView);
    }

    /**
     * @param blur   blur radius in px
     * @param radius corner radius in px
     */
    public static void loadGaussianBlurImg(Context context, String url, ImageView imageView, int blur, int radius) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new BlurTransformation(blur),
                        new RoundedCorners(radius)).disallowHardwareConfig())
                .into(imageView);
    }

    /**
     * Empties Glide's memory cache. Main thread only.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Cancels the view's load and frees what it holds.
     */
    public static void clearCache(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    private static RequestOptions cornerOptions(int radius) {
        if (radius <= 0) {
            return new RequestOptions();
        }
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius));
    }
}
