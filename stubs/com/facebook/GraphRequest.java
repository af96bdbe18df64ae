package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's Graph API requests (sign-in is not rebuilt): only the "me"
 * request, answered from the local account the stand-in LoginManager signed in. The answer holds
 * the fields asked for in the "fields" parameter (id and name when none are given), id always
 * among them; the local account has no gender and no picture, so those are empty.
 */
public class GraphRequest {

    /** Name of the one local account. */
    public static final String LOCAL_NAME = "Facebook user";

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread; with no token the object is null.
     */
    public void executeAsync() {
        JSONObject me = accessToken == null ? null : me();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    private JSONObject me() {
        String fields = parameters.getString("fields", "id,name");
        List<String> wanted = Arrays.asList(fields.replace(" ", "").split(","));
        try {
            JSONObject me = new JSONObject();
            me.put("id", accessToken.getUserId());
            if (wanted.contains("name")) {
                me.put("name", LOCAL_NAME);
            }
            if (wanted.contains("gender")) {
                me.put("gender", "");
            }
            if (wanted.contains("picture")) {
                JSONObject data = new JSONObject().put("url", "");
                me.put("picture", new JSONObject().put("data", data));
            }
            return me;
        } catch (JSONException e) {
            return null;
        }
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
