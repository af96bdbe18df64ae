/*
 * Wraps the Branch SDK. branchInit sets up the instance that initSession later gets from
 * Branch.getInstance(), so it has to run first. initSession starts a session with the given
 * activity's intent data and only writes the referring parameters or the error message to the log.
 */
package com.norvira.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class BranchUtils {

    public static void branchInit(Context context) {
        Branch.getAutoInstance(context);
    }

    public static void isDebug() {
    }

    public static void initSession(Activity activity) {
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Log.i("BRANCH SDK", referringParams.toString());
                } else {
                    Log.i("BRANCH SDK", error.getMessage());
                }
            }
        }, activity.getIntent().getData(), activity);
    }
}
