package com.norvira.tika.ui.login.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.UserEntity;

/**
 * 账号密码登录Contract类
 */
public interface LoginContract {

    interface View extends BaseView {
        void onSuccess(UserEntity userEntity);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 检查用户id：不能为空，且必须是数字
         *
         * @return false after showing id_error
         */
        boolean checkoutUserId(String userId);

        /**
         * 检查密码：不能为空
         *
         * @return false after showing psw_error
         */
        boolean checkoutPsw(String psw);

        /**
         * 用户名密码登录
         *
         * @param userId
         * @param psw
         */
        void login(String userId, String psw);
    }
}
