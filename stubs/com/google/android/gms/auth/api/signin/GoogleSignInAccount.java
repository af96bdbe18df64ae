package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Stand-in for Google sign-in (not rebuilt): a signed-in account.
 */
public class GoogleSignInAccount {

    private final String id;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String displayName, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Null when the account has no photo.
     */
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
