package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Google sign-in (not rebuilt): reads the account out of the Intent handed back for
 * GoogleSignInClient.getSignInIntent(). Each of id, display name and photo url is taken from the
 * extras below when present, else from the local account: an id stable for this device and app
 * (derived from the Android id and the package name), the name "Google user" and no photo. No
 * Intent at all means the sign-in was cancelled (status 12501).
 */
public final class GoogleSignIn {

    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.EXTRA_ID";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.EXTRA_DISPLAY_NAME";
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.api.signin.EXTRA_PHOTO_URL";

    private static final int SIGN_IN_CANCELLED = 12501;
    private static final String LOCAL_NAME = "Google user";

    /** The application, kept by getClient for the local account's id. */
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return failed(new ApiException(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        }
        String id = data.getStringExtra(EXTRA_ID);
        String name = data.getStringExtra(EXTRA_DISPLAY_NAME);
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(id != null ? id : localId(),
                name != null ? name : LOCAL_NAME, photo != null ? Uri.parse(photo) : null);
        return new Task<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) {
                return account;
            }
        };
    }

    private static Task<GoogleSignInAccount> failed(ApiException failure) {
        return new Task<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
                if (exceptionType.isInstance(failure)) {
                    throw exceptionType.cast(failure);
                }
                throw new IllegalStateException(failure);
            }
        };
    }

    private static String localId() {
        String seed = "google:";
        if (appContext != null) {
            seed += Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID)
                    + ":" + appContext.getPackageName();
        }
        UUID account = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8));
        return Long.toString(account.getMostSignificantBits() & Long.MAX_VALUE);
    }
}
