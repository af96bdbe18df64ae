/*
 * Defines the change-password screen's contract: the presenter validates and sends a new password
 * and watches two input fields, while the view reports success and toggles the submit button.
 */
package com.norvira.tika.ui.setting.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.tika.view.edittext.MyEditTextView;

public interface ChangePwdContract {
    interface View extends BaseView {
        void onSuccess();

        void changeBtn(boolean isChange);
    }

    interface Presenter extends BasePresenter<View> {
        void sendChangePwd(String pwd);

        boolean checkoutPwd(String pwd, String cPwd);

        void onChangeStatus(MyEditTextView editTextView, MyEditTextView affirmEditTextView);

    }
}
