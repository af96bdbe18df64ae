/*
 * Lets the user set a new password by typing it twice and submitting it to the presenter. Both
 * input fields are handed to presenter.onChangeStatus, and the contract callback changeBtn
 * switches the send button between enabled and disabled looks. A send click validates the pair
 * with checkoutPwd, then calls sendChangePwd and locks the button. onSuccess or showErrorMsg
 * unlocks it again. On success the submitted password is also saved in TikaApplication.spUtils
 * under "psw" before the screen closes.
 */
package com.norvira.tika.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.KeyboardUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SizeUtils;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.setting.contract.ChangePwdContract;
import com.norvira.tika.ui.setting.presenter.ChangePwdPresenter;
import com.norvira.tika.view.edittext.MyEditTextView;

public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter> implements ChangePwdContract.View {
    @BindView(R.id.return_btn)
    ImageView titleReturnBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.change_pwd_et)
    MyEditTextView changePwdEt;
    @BindView(R.id.change_affirm_pwd_et)
    MyEditTextView changeAffirmPwdEt;
    @BindView(R.id.change_pwd_send_btn)
    TextView changePwdSendBtn;
    /**
     * Holds the password from the last send click; onSuccess saves this field, so it must be set
     * before sendChangePwd is called.
     */
    private String pwd;
    /**
     * Visibility flags for the two fields, tracked separately; both start hidden (false).
     */
    private boolean isShowPwd = false;
    private boolean isShowPwd2 = false;

    public static void jumpChangePwdActivity(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventUtils.setChangeUserInfoEvent("password");
        // Stays unclickable until changeBtn(true) enables it.
        changePwdSendBtn.setClickable(false);
        titleReturnBtn.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.set_password));
        // The icon is picked from the old state before the flag flips: from false, show_psw is
        // set, the flag becomes true and setShowPwd(true) runs.
        changePwdEt.setRightBtnListener(v -> {
            if (isShowPwd) {
                changePwdEt.setRightImgId(R.drawable.hind_psw);
            } else {
                changePwdEt.setRightImgId(R.drawable.show_psw);
            }
            isShowPwd = !isShowPwd;
            changePwdEt.setShowPwd(isShowPwd);
        });
        changeAffirmPwdEt.setRightBtnListener(v -> {
            if (isShowPwd2) {
                changeAffirmPwdEt.setRightImgId(R.drawable.hind_psw);
            } else {
                changeAffirmPwdEt.setRightImgId(R.drawable.show_psw);
            }
            isShowPwd2 = !isShowPwd2;
            changeAffirmPwdEt.setShowPwd(isShowPwd2);
        });
        // Gives the presenter both fields so it can judge when the send button should be enabled.
        presenter.onChangeStatus(changePwdEt, changeAffirmPwdEt);
        // Params are copied from the current ones, with 35dp side margins in both states. With the
        // keyboard shown, the bottom margin is windowBottom + 200 raw pixels, so windowBottom 600
        // gives 800; px2dp is only logged. With the keyboard hidden, the margin returns to 87dp.
        KeyboardUtils.addOnSoftKeyBoardVisibleListener(this, (visible, windowBottom) -> {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(changePwdSendBtn.getLayoutParams());
            if (visible) {
                float px = windowBottom + 200;
                L.e(ChangePwdActivity.class, "换算前的  =  " + px);
                int px2dp = SizeUtils.px2dp(px);
                L.e(ChangePwdActivity.class, "换算后的  =  " + px2dp);
                layoutParams.setMargins(SizeUtils.dp2px(35), 0, SizeUtils.dp2px(35), (int) px);
            } else {
                layoutParams.setMargins(SizeUtils.dp2px(35), 0, SizeUtils.dp2px(35), SizeUtils.dp2px(87));
            }
            changePwdSendBtn.setLayoutParams(layoutParams);
            L.e(ChangePwdActivity.class, "visible  =  " + visible);
            L.e(ChangePwdActivity.class, "windowBottom  =  " + windowBottom);
        });
    }

    @OnClick({R.id.return_btn, R.id.change_pwd_send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.change_pwd_send_btn:
                pwd = changePwdEt.getText();
                // Only when checkoutPwd accepts the pair is anything sent; otherwise the button
                // keeps its current state.
                if (presenter.checkoutPwd(pwd,changeAffirmPwdEt.getText())) {
                    presenter.sendChangePwd(pwd);
                    // Blocks repeat submits while the request is pending; onSuccess or
                    // showErrorMsg make it clickable again.
                    changePwdSendBtn.setClickable(false);
                }
                break;
        }
    }

    @Override
    public void onSuccess() {
        changePwdSendBtn.setClickable(true);
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        // Uses pwd captured at click time, not the current field text.
        TikaApplication.spUtils.put("psw", pwd);
        finish();
    }

    @Override
    public void changeBtn(boolean b) {
        if (b) {
            changePwdSendBtn.setBackground(getResources().getDrawable(R.drawable.btn_bg_pink));
            changePwdSendBtn.setTextColor(getResources().getColor(R.color.white_fff));
            changePwdSendBtn.setClickable(true);
        } else {
            changePwdSendBtn.setBackground(getResources().getDrawable(R.drawable.un_btn_bg_pink));
            changePwdSendBtn.setTextColor(getResources().getColor(R.color.white_fff));
            changePwdSendBtn.setClickable(false);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // Lets the user retry after a failed request.
        changePwdSendBtn.setClickable(true);
    }

}
