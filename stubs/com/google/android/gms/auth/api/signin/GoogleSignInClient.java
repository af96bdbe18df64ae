package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google sign-in (not rebuilt): makes the Intent the app starts for result. No
 * activity answers it here; whoever plays the sign-in screen (a test) hands back a result Intent,
 * whose extras GoogleSignIn.getSignedInAccountFromIntent reads.
 */
public class GoogleSignInClient {

    /** Action of the sign-in Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
    }
}
