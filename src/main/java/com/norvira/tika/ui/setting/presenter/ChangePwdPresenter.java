/*
 * Drives the change-password screen through its view. Input listeners enable the submit button
 * only while both fields hold 6 to 12 characters. checkoutPwd then validates the pair and shows
 * the first failing message. sendChangePwd posts the new password for the stored uid and, on
 * success, asks for storage permission so the password can be saved to the user file.
 */
package com.norvira.tika.ui.setting.presenter;

import android.Manifest;
import android.text.TextUtils;

import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.FileUtils;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.me.biz.UserInfoService;
import com.norvira.tika.ui.setting.contract.ChangePwdContract;
import com.norvira.tika.ui.setting.entity.ChangeUserInfoRequest;
import com.norvira.tika.view.edittext.MyEditTextView;

import java.util.List;

public class ChangePwdPresenter extends BasePresenterImp<ChangePwdContract.View> implements ChangePwdContract.Presenter {
    /**
     * The service proxy is built once, when the presenter is created, and is reused for every
     * request.
     */
    private UserInfoService userInfoService = RetrofitUtils.getInstance().getService(UserInfoService.class);

    @Override
    public void sendChangePwd(String pwd) {
        ChangeUserInfoRequest changeUserInfoRequest = new ChangeUserInfoRequest();
        changeUserInfoRequest.setInitPwd(pwd);
        // The body is the request entity serialized to JSON, sent together with the uid read from
        // SpUtils.
        userInfoService.updatePsw(SpUtils.getUid(), JsonUtils.entity2Json(changeUserInfoRequest))
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        // Permission is requested only after a successful update, and
                        // view.onSuccess below runs right after the request is made, without
                        // waiting for the grant or denial.
                        view.requestRunPermissions(new IPermissionListener() {
                            @Override
                            public void onGranted() {
                                // The write keeps the file type already stored, and a failed write
                                // deletes the user file.
                                if (!FileUtils.writeUserFile(SpUtils.getUid() + "", pwd, FileUtils.readUserFileType())) {
                                    FileUtils.deleteUserFile();
                                }
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        view.onSuccess();
                    }

                    // Both error overloads, with and without a code, do the same thing: they show
                    // the message.
                    @Override
                    public void onError(int code, String msg) {
                        view.showErrorMsg(msg);
                    }

                    @Override
                    public void onError(String s) {
                        view.showErrorMsg(s);
                    }
                });
    }

    @Override
    public boolean checkoutPwd(String pwd, String cPwd) {
        // Checks run in a fixed order and stop at the first failure, each showing one message:
        // empty password, empty confirmation, mismatch, length outside 6 to 12, then the pattern.
        if (TextUtils.isEmpty(pwd)) {
            view.showErrorMsg(view.getContext().getString(R.string.pwd_hint));
            return false;
        }
        if (TextUtils.isEmpty(cPwd)) {
            view.showErrorMsg(view.getContext().getString(R.string.pwd_hint));
            return false;
        }
        if (!TextUtils.equals(pwd, cPwd)) {
            view.showErrorMsg(view.getContext().getString(R.string.two_password_atypism));
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 12) {
            view.showErrorMsg(view.getContext().getString(R.string.pwd_introduction));
            return false;
        }

        // The two lookaheads reject all-digit and all-letter strings, and the class allows only
        // ASCII letters and digits, so "abc123" passes while "123456" and "abcdef" fail.
        if (!pwd.matches("(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}")) {
            view.showErrorMsg(view.getContext().getString(R.string.pwd_introduction));
            return false;
        }
        return true;
    }

    @Override
    public void onChangeStatus(MyEditTextView editTextView, MyEditTextView affirmEditTextView) {
        // Each listener checks the text just typed into its own field against the current length
        // of the other field, so the button follows whichever field changed last. For example,
        // with an 8-character password, growing the confirmation from 5 to 6 characters switches
        // the button from disabled to enabled.
        affirmEditTextView.setOnChangeListener(s -> {
            if (s.toString().length() >= 6 && s.toString().length() <= 12) {
                if (editTextView.getText().length() >= 6 && editTextView.getText().length() <= 12) {
                    view.changeBtn(true);
                } else {
                    view.changeBtn(false);
                }
            } else {
                view.changeBtn(false);
            }
        });
        editTextView.setOnChangeListener(s -> {
            if (s.toString().length() >= 6 && s.toString().length() <= 12) {
                if (affirmEditTextView.getText().length() >= 6 && affirmEditTextView.getText().length() <= 12) {
                    view.changeBtn(true);
                } else {
                    view.changeBtn(false);
                }
            } else {
                view.changeBtn(false);
            }
        });
    }
}
