package com.norvira.tika.utils.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.norvira.baselib.utils.L;

import java.io.IOException;

/**
 * Shows the front camera's preview on a surface: the camera is opened when the surface is
 * created (when the CAMERA permission is granted) and released when it is destroyed. Without a
 * front camera the first one is used.
 */
public class SurfaceViewCallback implements SurfaceHolder.Callback {

    private Context context;
    private Camera camera;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without the CAMERA permission the surface stays empty.
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open(frontCameraId());
            // The front camera of a phone held upright is turned a quarter.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            L.e(SurfaceViewCallback.class, "camera preview failed: " + e.getMessage());
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null && holder.getSurface() != null) {
            camera.stopPreview();
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                L.e(SurfaceViewCallback.class, "camera preview failed: " + e.getMessage());
            }
            camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}
