/*
 * Validates the user id and password entered for login and sends the login request. The two
 * checkout methods show an error and return false on bad input. login parses the id, adds the
 * device id, posts the request and, on success, asks for storage permission, saves the user info
 * and password, then hands the user to the view. Request errors reach the view as messages.
 */
package com.norvira.tika.ui.login.presenter;

import android.Manifest;
import android.text.TextUtils;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.FileUtils;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.baselib.utils.L;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.login.biz.LoginService;
import com.norvira.tika.ui.login.contract.LoginContract;
import com.norvira.tika.ui.login.entity.LoginRequsetEntity;

import java.util.List;

/**
 * 账号密码登录Presenter类
 */
public class LoginPresenter extends BasePresenterImp<LoginContract.View> implements LoginContract.Presenter {
    private LoginService loginService;

    /**
     * Made once per presenter and reused by every login call.
     */
    public LoginPresenter() {
        loginService = RetrofitUtils.getInstance().getService(LoginService.class);
    }

    @Override
    public boolean checkoutUserId(String userId) {
        // 用户id为空或不是数字
        if (TextUtils.isEmpty(userId) || !TextUtils.isDigitsOnly(userId)) {
            view.showErrorMsg(view.getContext().getResources().getString(R.string.id_error));
            return false;
        }
        return true;
    }

    @Override
    public boolean checkoutPsw(String psw) {
        if (TextUtils.isEmpty(psw)) {
            view.showErrorMsg(view.getContext().getResources().getString(R.string.psw_error));
            return false;
        }
        return true;
    }

    @Override
    public void login(final String userId, final String psw) {
        // 构造请求参数实体
        LoginRequsetEntity loginRequsetEntity;
        try {
            // 将用户id转换为长整型 (too long for a long also ends here)
            long id = Long.parseLong(userId);
            L.i(LoginPresenter.class, "userId is : " + id);
            // The entity is built inside the try, so it is assigned only when parsing succeeds;
            // the catch returns, so past this block it is always set.
            loginRequsetEntity = new LoginRequsetEntity(id, psw, EventUtils.getAfDeviceId(view.getContext().getApplicationContext()));
        } catch (NumberFormatException e) {
            view.showErrorMsg(view.getContext().getResources().getString(R.string.id_error));
            return;
        }

        // The response goes through ChangeThread's transformer and the view's lifecycle binding
        // before the observer sees it.
        loginService.login(JsonUtils.entity2Json(loginRequsetEntity))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<UserEntity>() {
                    @Override
                    public void onSuccess(final UserEntity data) {
                        view.requestRunPermissions(new IPermissionListener() {
                            @Override
                            public void onGranted() {
                                // Writes the file only if none exists, so an existing one is kept;
                                // a failed write deletes the file.
                                if (!FileUtils.isUserFileExist()) {
                                    // type 0: account and password
                                    boolean flag = FileUtils.writeUserFile(userId, psw, 0);
                                    if (!flag) {
                                        FileUtils.deleteUserFile();
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // User info and password are saved before onSuccess, so the view already
                        // finds them stored.
                        TikaApplication.spUtils.saveUserInfo(data);
                        // GuidanceActivity logs in with this password on the next start.
                        TikaApplication.spUtils.put("psw", psw);
                        view.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // With a code, only the message is shown; the code is not.
                        view.showErrorMsg(message);
                    }

                    @Override
                    public void onError(String message) {
                        view.showErrorMsg(message);
                    }
                });
    }
}
