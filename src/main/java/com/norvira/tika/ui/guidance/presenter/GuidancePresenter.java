/*
 * Turns the welcome screen's login requests into calls on a LoginService obtained from
 * RetrofitUtils, and reports each result back to the inherited view. All three flows serialise a
 * request entity with JsonUtils and pass the call through ChangeThread and the view's lifecycle
 * binding. Each call is handled by a BaseObserver whose onSuccess and two onError overloads map to
 * view callbacks. After a successful password or third-party login, the presenter requests
 * WRITE_EXTERNAL_STORAGE and, once it is granted, writes a user file if none exists. It then saves
 * the user through SpUtils and calls view.onSuccess. The view must be attached before any request
 * method is called.
 */
package com.norvira.tika.ui.guidance.presenter;

import android.Manifest;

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
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.guidance.contract.GuidanceContract;
import com.norvira.tika.ui.guidance.entity.ThirdLoginEntity;
import com.norvira.tika.ui.login.biz.LoginService;
import com.norvira.tika.ui.login.entity.LoginRequsetEntity;

import java.util.List;

/**
 * 欢迎页Presenter类
 */
public class GuidancePresenter  extends BasePresenterImp<GuidanceContract.View> implements GuidanceContract.Presenter {
    /**
     * Created once in the constructor and shared by all three request methods.
     */
    private LoginService loginService;

    public GuidancePresenter(){
        loginService = RetrofitUtils.getInstance().getService(LoginService.class);
    }

    /**
     * The user id must parse as a long. For example "12345" becomes 12345L, while "abc" or null
     * throws NumberFormatException, so the view gets the illegal-operation message and no request
     * is sent.
     */
    @Override
    public void login(String userId, String psw,final int type) {
        // 构造请求参数实体
        LoginRequsetEntity loginRequsetEntity ;
        try{
            // 将用户id转换为长整型
            final long id =  Long.parseLong(userId);
            L.i(GuidancePresenter.class,"userId is : " + id);
            // 初始化loginRequsetEntity实例
            loginRequsetEntity = new LoginRequsetEntity(id,psw,EventUtils.getAfDeviceId(view.getContext().getApplicationContext()));
        }catch (NumberFormatException e){
            view.showErrorMsg(view.getContext().getResources().getString(R.string.illegal_operation));
            return;
        }


        // Only reached when parsing succeeded, so loginRequsetEntity is always assigned by this
        // point.
        loginService.login(JsonUtils.entity2Json(loginRequsetEntity))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<UserEntity>() {
                    @Override
                    public void onSuccess(final UserEntity data) {

                        // Saving the user info and calling view.onSuccess below are not gated on
                        // the permission result; they run whether the permission is granted or
                        // denied.
                        view.requestRunPermissions(new IPermissionListener() {
                            @Override
                            public void onGranted() {
                                // An existing user file is left untouched; otherwise the id and
                                // password as typed are passed along with the login type.
                                if (!FileUtils.isUserFileExist()) {

                                    boolean flag = FileUtils.writeUserFile(userId, psw,type);

                                    if (!flag) {
                                        FileUtils.deleteUserFile();
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // The password login saves through the static TikaApplication.spUtils,
                        // whereas thirdLogin uses SpUtils.getInstance with the view's context.
                        TikaApplication.spUtils.saveUserInfo(data);
                        view.onSuccess(data);
                    }

                    // The coded overload forwards the code to showError as well as showing the
                    // message; the message-only overload shows just the text.
                    @Override
                    public void onError(int code, String message) {
                        view.showErrorMsg(message);
                        view.showError(code);
                    }

                    @Override
                    public void onError(String message) {
                        view.showErrorMsg(message);
                    }
                });
    }

    @Override
    public void thirdLoginCheck(String thirdId) {
        // Sends only the third-party id and hands the Boolean result to onCheckSuccess; both error
        // overloads just show the message, so any error code is dropped.
        loginService.thirdLoginCheck(JsonUtils.entity2Json(new ThirdLoginEntity(thirdId)))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                            view.onCheckSuccess(data);
                    }

                    @Override
                    public void onError(int code, String message) {
                        view.showErrorMsg(message);
                    }

                    @Override
                    public void onError(String message) {
                        view.showErrorMsg(message);
                    }
                });
    }

    @Override
    public void thirdLogin(String thirdId, String nickname, String avatar, int sex, int age, final int type) {
        // The third constructor argument is fixed at 1, while sex, age, nickname, avatar and id
        // come from the caller.
        ThirdLoginEntity entity = new ThirdLoginEntity(sex, age, 1, nickname, avatar, thirdId);
        loginService.thirdLogin(JsonUtils.entity2Json(entity))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<UserEntity>() {
                    @Override
                    public void onSuccess(final UserEntity data) {
                        // Loading is dismissed on this success path; the error overloads below
                        // only show the message.
                        view.dismissLoading();
                        //记录注册事件
                        EventUtils.setRegisterEvent();

                        view.requestRunPermissions(new IPermissionListener() {
                            @Override
                            public void onGranted() {
                                if(!FileUtils.isUserFileExist()){
                                    // Unlike the password login, the id and init password come
                                    // from the returned UserEntity rather than the caller's
                                    // arguments. The id becomes a string by concatenation, so an
                                    // id of 42 is written as "42".
                                    boolean flag = FileUtils.writeUserFile(data.getId() + "", data.getInitPwd(), type);
                                    if (!flag) {
                                        FileUtils.deleteUserFile();
                                    }
                                }
                            }
                            @Override
                            public void onDenied(List<String> deniedPermission) {

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        SpUtils.getInstance(view.getContext()).saveUserInfo(data);
                        view.onSuccess(data);
                    }

                    // As in thirdLoginCheck, the error code is not passed to showError here.
                    @Override
                    public void onError(int code, String message) {
                        view.showErrorMsg(message);
                    }

                    @Override
                    public void onError(String message) {
                        view.showErrorMsg(message);
                    }
                });
    }

}
