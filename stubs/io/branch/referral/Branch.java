package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for the Branch SDK (deep-link attribution is not rebuilt): a session always starts
 * with no referring link, so the listener hears an empty JSONObject and no error.
 */
public class Branch {

    private static Branch instance;

    private Branch() {
    }

    public static Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /**
     * Null until getAutoInstance has run.
     */
    public static Branch getInstance() {
        return instance;
    }

    /**
     * Answers on the main thread.
     */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(new JSONObject(), null));
        }
        return true;
    }

    public interface BranchReferralInitListener {

        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}
