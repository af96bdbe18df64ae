package com.norvira.baselib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Downscaling and saving of images before upload.
 */
public class ImageUtils {

    /**
     * Decodes the image at path with the largest power-of-two subsampling that keeps it at least
     * reqWidth x reqHeight.
     *
     * @return the bitmap, or null when the file is no image
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as JPEG (quality 80) to path.
     *
     * @return the file at path
     */
    public static File bitmap2File(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            L.e(ImageUtils.class, "save bitmap failed: " + e.getMessage());
        }
        return file;
    }
}
