package com.norvira.baselib.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Gaussian-like blur: two rounds of a box blur over rows and columns, each with the given
 * radius in px. Used for images the user has not bought yet.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.norvira.baselib.glide.BlurTransformation.1";
    private static final int ROUNDS = 2;

    private final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.max(1, radius);
        for (int i = 0; i < ROUNDS; i++) {
            // Each call blurs the rows and writes them transposed, so the second call blurs the
            // columns and restores the orientation.
            blurRowsTransposed(pixels, buffer, width, height, r);
            blurRowsTransposed(buffer, pixels, height, width, r);
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Box blur of every row of in (w x h) with a running sum; edge pixels repeat past the border.
     * The result goes to out transposed (h x w).
     */
    private static void blurRowsTransposed(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sa = 0;
            int sr = 0;
            int sg = 0;
            int sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                int add = in[row + Math.min(x + r + 1, w - 1)];
                int remove = in[row + Math.max(x - r, 0)];
                sa += (add >>> 24) - (remove >>> 24);
                sr += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                sb += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 31;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
