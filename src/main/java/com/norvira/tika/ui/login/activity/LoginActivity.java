/*
 * Login screen that reads an account id and password from two custom edit fields, has the
 * presenter validate them and log in, and on success opens the main screen. The fields and buttons
 * are injected by the binding class, and both button clicks arrive at onViewClicked, which
 * switches on the view id.
 */
package com.norvira.tika.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.L;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplicationProxy;
import com.norvira.tika.ui.login.contract.LoginContract;
import com.norvira.tika.ui.login.presenter.LoginPresenter;
import com.norvira.tika.ui.main.MainActivity;
import com.norvira.tika.view.edittext.MyEditTextView;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    /**
     * Starts this screen from any Context with an explicit Intent and no extras.
     */
    public static void jumpLoginActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    @BindView(R.id.id_et)
    MyEditTextView idEt;
    @BindView(R.id.pwd_et)
    MyEditTextView pwdEt;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    /**
     * 是否是显示密码
     */
    private boolean isShowPwd = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        idEt.setRightBtnListener(v -> idEt.setText(""));
        // The icon is chosen from the old state before the flag flips: starting from false,
        // show_psw is set, the flag becomes true and setShowPwd(true) is applied.
        pwdEt.setRightBtnListener(view -> {
            if (isShowPwd) {
                pwdEt.setRightImgId(R.drawable.hind_psw);
            } else {
                pwdEt.setRightImgId(R.drawable.show_psw);
            }
            isShowPwd = !isShowPwd;
            pwdEt.setShowPwd(isShowPwd);
        });
        pwdEt.setOnChangeListener(s -> {

        });
    }

    @OnClick({R.id.return_btn, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.login_btn:
                String id = idEt.getText();
                String psw = pwdEt.getText();
                // The && short-circuits, so the password is checked only when the id passes, and
                // login runs only when both checks return true.
                if (presenter.checkoutUserId(id) && presenter.checkoutPsw(psw)) {
                    presenter.login(id, psw);
                }
                break;
        }
    }

    @Override
    public void onSuccess(UserEntity userEntity) {
        L.i(LoginActivity.class, "login success");
        EventUtils.setLoginEvent("LoginActivity");
        // Open activities are closed through the application proxy before MainActivity is started.
        TikaApplicationProxy.getInstance().closeAllActivity();
        MainActivity.jumpMainActivity(this);
    }
}
