/*
 * Shows a launch screen with a random background and stores request parameters in shared
 * preferences. It then either logs in automatically with a stored account or reveals the login
 * panel. After the storage permission result, a stored uid and password (or the user file) lead to
 * presenter.login; otherwise llLogin is shown. Facebook and Google sign-in both fill the shared
 * thirdId, thirdName, thirdIco and type fields, then call presenter.thirdLoginCheck, whose answer
 * in onCheckSuccess sends the user to registration or to presenter.thirdLogin. A successful login
 * opens MainActivity, and an error message shows the login panel again.
 */
package com.norvira.tika.ui.guidance.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.APKVersionCodeUtils;
import com.norvira.baselib.utils.AndroidIdUtils;
import com.norvira.baselib.utils.BranchUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.FileUtils;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SizeUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.pay.activity.AgreementActivity;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.guidance.contract.GuidanceContract;
import com.norvira.tika.ui.guidance.presenter.GuidancePresenter;
import com.norvira.tika.ui.main.MainActivity;
import com.norvira.tika.ui.register.activity.RegisterActivity;
import com.norvira.tika.utils.GoogleIDUtils;
import com.norvira.tika.utils.ThirdLoginUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GuidanceActivity extends BaseActivity<GuidancePresenter> implements GuidanceContract.View {

    @BindView(R.id.iv_icon)
    ImageView icon;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    /**
     * Splash backgrounds; init picks one index with Random.nextInt(length), so with five entries
     * the index is 0 to 4.
     */
    private int[] bgList = {R.mipmap.splash_bg1, R.mipmap.splash_bg2, R.mipmap.splash_bg3, R.mipmap.splash_bg4, R.mipmap.splash_bg5};
    /**
     * Wall-clock time recorded in init after the request parameters are stored; onSuccess compares
     * against it to keep the screen up for a minimum time.
     */
    long stayTime;

    /**
     * Starts this screen from any Context with a plain intent that carries no extras.
     */
    public static void jumpGuidanceActivity(Context context) {
        Intent intent = new Intent(context, GuidanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //谷歌广告id
        if(TikaApplication.spUtils.getGoogleAdsId().isEmpty()){
            new Thread(() -> GoogleIDUtils.getGoogleId(getApplicationContext())).start();
        }
        GlideUtils.loadImg(this,R.mipmap.ic_launcher,icon, SizeUtils.dp2px(10));
        int index = new Random().nextInt(bgList.length);

        ivBg.setBackgroundResource(bgList[index]);

        initHttp();
        stayTime = System.currentTimeMillis();

        BranchUtils.initSession(this);
        ThirdLoginUtils.getInstance(this).initGoogleClient();
        // The Facebook callback records the profile with type 1 and asks the presenter to check
        // this id; the answer arrives in onCheckSuccess.
        ThirdLoginUtils.getInstance(this).initFacebookClient((String id, String name, String ico) -> {
            thirdIco = ico;
            thirdId = id;
            thirdName = name;
            type = 1;
            presenter.thirdLoginCheck(thirdId);

        });
    }

    /**
     * Writes fixed app identifiers plus the device language, version name, country code and device
     * id on every launch, overwriting earlier values under the same keys.
     */
    private void initHttp() {
        TikaApplication.spUtils.put("appId", 110000);
        TikaApplication.spUtils.put("fid", 100000);
        TikaApplication.spUtils.put("pid", 100);
        TikaApplication.spUtils.put("lang", AndroidIdUtils.getLanguage());
        TikaApplication.spUtils.put("version", APKVersionCodeUtils.getVerName(getApplicationContext()));
        TikaApplication.spUtils.put("cc", AndroidIdUtils.getCountryCode(getApplicationContext()));
        TikaApplication.spUtils.put("deviceId", AndroidIdUtils.getPseudoUniqueID(getApplicationContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidance;
    }

    @Override
    protected void loadData() {

        // Activation is logged and reported whenever the activate flag reads false; the flag
        // itself is not set here.
        if(SpUtils.getActivate()==false){
            LogPresenter.getInstance().log(LogPresenter.ACTIVATE);
            EventUtils.setActiveApp();
        }
        // The login decision is made only once the WRITE_EXTERNAL_STORAGE request returns, because
        // the user file is read inside these callbacks.
        requestPermission(new IPermissionListener() {
            @Override
            public void onGranted() {
                String str[] = FileUtils.readUserFile();
                // With no uid and no user file there is nothing to log in with, so the login panel
                // is shown.
                if(SpUtils.getUid() == 0 && str == null) {
                    llLogin.setVisibility(View.VISIBLE);
                } else {
                    long id = SpUtils.getUid();
                    String pwd = (String)TikaApplication.spUtils.get("psw", "");
                    L.i(GuidanceActivity.class, "id is  :  " + id);
                    L.i(GuidanceActivity.class, "pwd is  :  ***");
                    // Trace: uid 42 with a non-empty password logs in; uid 0 with a user file and
                    // an empty password shows the panel; with no user file the uid must be nonzero
                    // here, and login is attempted even with an empty password.
                    if((id != 0 && pwd != null && !pwd.isEmpty()) || str == null){
                        // The third argument is the login type read from the user file.
                        presenter.login(id + "",pwd, FileUtils.readUserFileType());
                    }else {
                        llLogin.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // A denied permission falls back to manual login instead of closing the screen.
                llLogin.setVisibility(View.VISIBLE);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onSuccess(UserEntity userEntity) {
        L.i(GuidanceActivity.class, "login success");
        EventUtils.setLoginEvent("GuidanceActivity");
        // If login finishes within one second of stayTime, the thread sleeps a full 1000 ms. For
        // example, a 300 ms login keeps the splash for about 1300 ms, while slower logins move on
        // at once.
        if (Math.abs(System.currentTimeMillis() - stayTime) < 1000) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        MainActivity.jumpMainActivity(this);
        // Finishing removes the splash, so Back from MainActivity does not return to it.
        finish();
    }

    @Override
    public void onCheckSuccess(boolean flag) {
        // True routes to registration with the third-party profile and type; false logs in
        // directly with that same profile.
        if(flag) {
            RegisterActivity.jumpRegisterActivity(this, type, thirdId, thirdIco, thirdName);
            finish();
        }else {
            presenter.thirdLogin(thirdId, thirdName, thirdIco, 0, 0, type);
        }
    }

    @Override
    public void showError(int errorCode) {
        // Only code 400101 is handled, opening registration without finishing this screen; other
        // codes are ignored here.
        if(errorCode == 400101) {
            RegisterActivity.jumpRegisterActivity(this);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Shows the message through the base class, then shows the login panel again so the user
        // can retry.
        super.showErrorMsg(msg);
        llLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Time of the last Back press, used for the double-press exit within 2000 ms.
     */
    private long exitTime = 0;


    /**
     * Set to 1 by the Facebook callback and 2 by Google sign-in, then passed on to registration or
     * thirdLogin.
     */
    private int type; // 1 Facebook 2 Google

    /**
     * thirdId, thirdName and thirdIco hold the pending third-party profile, shared between the
     * sign-in callbacks and onCheckSuccess.
     */
    private String thirdId;

    private String thirdName;

    private String thirdIco;

    /**
     * Handles all five bound views; the generated binding routes each click here, and the switch
     * picks the action by view id.
     */
    @OnClick({R.id.rel_login_facebook, R.id.rel_login_google, R.id.rel_login_quick,R.id.agreement_tv,R.id.agreement_tv_private})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_login_facebook: //点击 facebook 登录
                // The result returns through onActivityResult, which forwards it to the Facebook
                // callback manager and then to the callback registered in init.
                LoginManager.getInstance().logInWithReadPermissions(GuidanceActivity.this, Arrays.asList("public_profile"));

                break;
            case R.id.rel_login_google: //点击 google 登录
                Intent intent = ThirdLoginUtils.getInstance(GuidanceActivity.this).getGoogleSignInClient().getSignInIntent();
                // Request code 1001 is matched in onActivityResult to pick up the Google account.
                startActivityForResult(intent, 1001);
                break;
            case R.id.rel_login_quick: //快速登录
                try {
                    // Reads userId and pwd from the JSON user file. A missing key or unparsable
                    // content throws JSONException and, like an empty id, opens registration and
                    // closes this screen.
                    JSONObject json = new JSONObject(FileUtils.readUserFileJson());
                    String id = json.getString("userId");
                    String pwd = json.getString("pwd");
                    L.e(GuidanceActivity.class, id+"--***");
                    if(id == null || id.isEmpty()) {
                        RegisterActivity.jumpRegisterActivity(this);
                        finish();
                    }else {
                        // Quick login always passes login type 0, unlike the automatic path, which
                        // reads the type from the file.
                        presenter.login(id+"", pwd, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    RegisterActivity.jumpRegisterActivity(this);
                    finish();
                }
                break;
            case R.id.agreement_tv:
                //用户协议
                String url = "https://api.guidance.example/static/regist_protocol.html";
                // Opens the agreement screen with a localized title and the page address.
                AgreementActivity.jumpAgreementActivity(this, getResources().getString(R.string.user_agreement), url);
                break;
            case R.id.agreement_tv_private:
                //隐私协议
                String url1 = "https://api.guidance.example/static/regist_protocol.html";
                AgreementActivity.jumpAgreementActivity(this, getResources().getString(R.string.privacy_agreement), url1);
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, so Facebook login completes
        // even though only 1001 is handled below.
        ThirdLoginUtils.getInstance(GuidanceActivity.this).getCallbackManager().onActivityResult(requestCode,resultCode,data);
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            GoogleSignInAccount account = null;
            if(task==null){
                L.e(GuidanceActivity.class,"account=null");
                return;
            }
            try {
                // getResult throws ApiException when sign-in did not succeed; the status is only
                // logged, so the user stays on this screen.
                account = task.getResult(ApiException.class);
                if(account == null){
                    return;
                }
                // A missing photo becomes an empty string; the id and name are stored as returned.
                thirdIco = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
                type = 2;
                thirdId = account.getId();
                thirdName = account.getDisplayName();
                L.e(GuidanceActivity.class, thirdIco + "-" + thirdId + "-" + thirdName);
                presenter.thirdLoginCheck(account.getId());
            }catch (ApiException e){
                e.printStackTrace();
                int code = e.getStatusCode();
                String error = e.getStatusMessage();
                L.e(GuidanceActivity.class,"account失败+"+code+"--"+error);
            }finally {
                // Logs whenever no account was obtained, including after an ApiException or an
                // early return for a null account.
                if(account == null){
                    L.e(GuidanceActivity.class,"account=null");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first Back press shows a toast and records the time, and a second press within
            // 2000 ms finishes. For example, presses at 0 and 1500 ms exit, while presses at 0 and
            // 2500 ms show the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_procedure_again), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes Back, so the default handling does not close the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
