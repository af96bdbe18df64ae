package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's LoginManager (sign-in is not rebuilt): signs in one local
 * account at once, with no Facebook screen. Its id is stable for this device and app (derived
 * from the Android id and the package name); each sign-in gets a new token. The result goes, on
 * the main thread, to the callback registered last.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = "facebook:" + androidId + ":" + activity.getPackageName();
        UUID account = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8));
        String userId = Long.toString(account.getMostSignificantBits() & Long.MAX_VALUE);
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId);
        FacebookCallback<LoginResult> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(new LoginResult(token)));
        }
    }
}
