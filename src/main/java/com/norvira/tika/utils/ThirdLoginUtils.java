/*
 * Sets up Google and Facebook sign-in for a login Activity, using one shared instance.
 * initGoogleClient builds a GoogleSignInClient that asks for email and profile. initFacebookClient
 * creates a CallbackManager and registers a login callback with it. The getters return null until
 * the matching init method has run. When Facebook login succeeds, getFacebookInfo fetches the
 * user's id, name and picture through the Graph API and passes them to the caller's
 * ThirdLoginCallBack.
 */
package com.norvira.tika.utils;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.norvira.baselib.utils.L;

import java.util.Iterator;

import org.json.JSONObject;

public class ThirdLoginUtils {
    /**
     * Replaced on every getInstance call. Each client is built against whichever Activity is held
     * when its init method runs.
     */
    private Activity activity;
    private static ThirdLoginUtils thirdLoginUtils;
    private CallbackManager callbackManager;
    private GoogleSignInClient mGoogleSignInClient;

    public interface ThirdLoginCallBack {
        void onFacebookSuccess(String userId, String userName, String photoUrl);
    }

    private ThirdLoginUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * One object is shared; it is bound to the Activity passed last, so a reopened login screen
     * gets clients bound to itself.
     */
    public static ThirdLoginUtils getInstance(Activity activity) {
        if (thirdLoginUtils == null) {
            thirdLoginUtils = new ThirdLoginUtils(activity);
        }
        thirdLoginUtils.activity = activity;
        return thirdLoginUtils;
    }


    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public GoogleSignInClient getGoogleSignInClient() {
        return mGoogleSignInClient;
    }

    public void initGoogleClient() {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    public void initFacebookClient(ThirdLoginCallBack callBack) {
        // The Facebook SDK delivers login results to this callback only after the hosting Activity
        // forwards its activity results to callbackManager. Cancel and error stop here, and
        // nothing is passed to callBack.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                getFacebookInfo(token, callBack);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
    }


    /**
     * Runs asynchronously: the method returns at once, and callBack is called later from the
     * request's completion handler, only when the response carries a JSON object.
     */
    public void getFacebookInfo(AccessToken token, ThirdLoginCallBack callBack) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,picture");
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {


                    // Any exception thrown while parsing below or inside onFacebookSuccess is
                    // caught and discarded here, so it does not reach the SDK.
                    try {

                        Iterator<String> iterator = object.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            L.e("xx", "" + key + "--" + object.getString(key));

                        }
                        JSONObject pictureJSON = object.optJSONObject("picture");
                        // picture.data.url is read when a picture object is present; without one,
                        // the url stays "". name and id use optString, which returns "" for
                        // missing keys.
                        String picUrl = "";
                        if (pictureJSON != null) {
                            JSONObject dataJson = pictureJSON.optJSONObject("data");
                            picUrl = dataJson.optString("url");

                        }
                        String userName = object.optString("name");
                        String userId = object.optString("id");
                        if (callBack != null) {
                            callBack.onFacebookSuccess(userId, userName, picUrl);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        request.setParameters(parameters);
        request.executeAsync();
    }


}
