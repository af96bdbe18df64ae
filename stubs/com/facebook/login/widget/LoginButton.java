package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.login.LoginManager;

import java.util.Collections;

/**
 * Stand-in for the Facebook SDK's LoginButton (sign-in is not rebuilt): a button that signs in
 * through the stand-in LoginManager, asking for the public profile.
 */
public class LoginButton extends Button {

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
        setOnClickListener(v -> {
            Activity activity = activityOf(getContext());
            if (activity != null) {
                LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
            }
        });
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
