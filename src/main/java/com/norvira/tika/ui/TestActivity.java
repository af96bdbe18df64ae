/*
 * Test screen that fills image views with sample remote pictures, sets up a Facebook login
 * callback, and opens a store listing for this app when the first picture is tapped. init writes
 * straight into the bound views, so binding must be done before it runs. loadData creates the
 * CallbackManager, registers the login callback on it and sets the click listener.
 * onActivityResult passes each result to that same CallbackManager, which is how the login outcome
 * reaches the callback.
 */
package com.norvira.tika.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.utils.FinalUtils;
import com.norvira.baselib.utils.IdentityUtils;
import com.norvira.baselib.utils.L;
import com.norvira.tika.R;

/**
 *   @desc   : 测试页面
 */
public class TestActivity extends BaseActivity{

    /**
     * Each bound field is set by TestActivity_ViewBinding from the view with the matching id and
     * set back to null on unbind.
     */
    @BindView(R.id.test1)
    ImageView test1;
    @BindView(R.id.test2)
    ImageView test2;
    @BindView(R.id.test3)
    ImageView test3;
    @BindView(R.id.test4)
    ImageView test4;

    @BindView(R.id.test5)
    ImageView test5;

    @BindView(R.id.test6)
    ImageView test6;
    @BindView(R.id.iv_picture_me)
    ImageView iv_picture_me;
    @BindView(R.id.login_button)
    LoginButton loginButton;

    /**
     * Created in loadData and shared with onActivityResult, which forwards results to it.
     */
    CallbackManager callbackManager;

    public static void jumpTestActivity(Context mContext) {
        Intent intent = new Intent(mContext,TestActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The first four views load the same remote icon; the last argument picks the placeholder
        // from IdentityUtils.userSex().
        GlideUtils.loadIcon(this,"https://dev-img.example/app/30044/image/icon.jpg",test1, IdentityUtils.userSex());
        GlideUtils.loadIcon(this,"https://dev-img.example/app/30044/image/icon.jpg",test2, IdentityUtils.userSex());
        GlideUtils.loadIcon(this,"https://dev-img.example/app/30044/image/icon.jpg",test3, IdentityUtils.userSex());
        GlideUtils.loadIcon(this,"https://dev-img.example/app/30044/image/icon.jpg",test4, IdentityUtils.userSex());
        // Here the URL first goes through GlideUtils.getImgUrl with the ".200." token, then loads
        // like the ones above.
        GlideUtils.loadIcon(this, GlideUtils.getImgUrl("http://img.example/app/30061/image/icon2.jpg",".200."),test5,IdentityUtils.userSex());
        // The last two views use the blurred loader with the arguments 80 and
        // FinalUtils.CIRCULAR_BEAD_15.
        GlideUtils.loadGaussianBlurImg(this,"https://dev-img.example/app/30044/image/icon.jpg",test6,80, FinalUtils.CIRCULAR_BEAD_15);
        GlideUtils.loadGaussianBlurImg(this,"https://img.example/image/private_message/20191022/1352ba406d964dc2be4f9f034fccdbcb.jpg",iv_picture_me,80, FinalUtils.CIRCULAR_BEAD_15);

    }

    @Override
    protected void loadData() {
        callbackManager = CallbackManager.Factory.create();
        // Registers on the LoginManager singleton; each outcome is logged and shown with
        // showErrorMsg, so a success displays the raw access token string.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                L.e("xxx","success");
                showErrorMsg(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                L.e("xxx","cancel");
                showErrorMsg("取消了");
            }

            @Override
            public void onError(FacebookException error) {
                L.e("xxx","error"+error.toString());
                showErrorMsg(error.toString());
            }
        });
        test1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this app's own package and the store's package, so the listing opens for
                // this app in that store only.
                launch(getPackageName(),"com.android.vending");
            }
        });

    }

    public void launch(String packageName, String marketPackage) {
        try {
            if (TextUtils.isEmpty(packageName))
                return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage))
                intent.setPackage(marketPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarding to the CallbackManager lets the Facebook SDK match the request code to the
        // login it started and call the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


}
