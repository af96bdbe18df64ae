package com.norvira.baselib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay (draw over other apps) permission the floating call window needs.
 */
public class WindowPermissionCheck {

    private static final int REQUEST_CODE = 0x7A02;

    public interface OnWindowPermissionListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * @return true when the app may draw overlays; otherwise opens the system setting for it (the
     * answer comes to the activity's onActivityResult) and returns false
     */
    public static boolean checkPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
        return false;
    }

    /**
     * Reports the outcome of the setting opened by checkPermission; other results are ignored.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                        OnWindowPermissionListener listener) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
