package com.norvira.baselib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.norvira.baselib.R;

/**
 * One app-wide loading dialog. Both calls may come from any thread; the work runs on the main
 * thread. Showing again while it shows for the same activity keeps the one dialog.
 */
public class LoadingDialogUtils {

    private static Dialog dialog;

    public static void showDialogForLoading(final Activity activity) {
        runOnMain(() -> {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                if (dialog.getOwnerActivity() == activity) {
                    return;
                }
                dismissQuietly();
            }
            Dialog loading = new Dialog(activity, R.style.LoadingDialogStyle);
            loading.setContentView(R.layout.dialog_loading);
            loading.setOwnerActivity(activity);
            loading.setCancelable(true);
            loading.setCanceledOnTouchOutside(false);
            dialog = loading;
            loading.show();
        });
    }

    public static void cancelDialogForLoading() {
        runOnMain(LoadingDialogUtils::dismissQuietly);
    }

    private static void dismissQuietly() {
        if (dialog == null) {
            return;
        }
        Dialog current = dialog;
        dialog = null;
        Activity owner = current.getOwnerActivity();
        // The window of a destroyed activity is gone; dismissing would throw.
        if (current.isShowing() && owner != null && !owner.isDestroyed()) {
            try {
                current.dismiss();
            } catch (IllegalArgumentException e) {
                L.e(LoadingDialogUtils.class, "dismiss failed: " + e.getMessage());
            }
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
