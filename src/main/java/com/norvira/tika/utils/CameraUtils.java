/*
 * Checks whether the device reports a camera, and attaches a SurfaceViewCallback to a
 * SurfaceView's holder together with this object's Context.
 */
package com.norvira.tika.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvira.tika.utils.camera.SurfaceViewCallback;

public class CameraUtils {
    private Context context;
    private SurfaceViewCallback callback;

    public CameraUtils(Context context) {
        this.callback = new SurfaceViewCallback();
        this.context = context;
    }

    public boolean checkCameraHardware() {
        PackageManager manager = context.getPackageManager();
        return manager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public void setCameraSurfaceHolder(SurfaceView surfaceView) {
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(callback);
        // The push-buffer type was needed for camera preview on old platform versions; newer
        // versions set it automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        callback.setContext(context);
    }
}
