package com.norvira.baselib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. Permissions already granted give onGranted at once; otherwise the
 * system asks the user and the host forwards onRequestPermissionsResult here. Only the latest
 * request's listener is kept.
 */
public class PermisssionUtils {

    private static final int REQUEST_CODE = 0x7A01;

    private static PermisssionUtils instance;

    private IPermissionListener listener;

    private PermisssionUtils() {
    }

    public static PermisssionUtils getInstance() {
        if (instance == null) {
            synchronized (PermisssionUtils.class) {
                if (instance == null) {
                    instance = new PermisssionUtils();
                }
            }
        }
        return instance;
    }

    public void requestPermission(Activity activity, IPermissionListener listener, String... permissions) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            listener.onGranted();
        } else {
            this.listener = listener;
            ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        IPermissionListener current = listener;
        listener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            current.onGranted();
        } else {
            current.onDenied(denied);
        }
    }

    /**
     * From Android 11 the system never grants WRITE_EXTERNAL_STORAGE to this app, and the files
     * it guards (FileUtils) live in the app's own external dir, which needs no permission; so it
     * counts as granted there.
     */
    private boolean isGranted(Activity activity, String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
