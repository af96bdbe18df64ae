package com.norvira.tika.ui.guidance.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.UserEntity;

/**
 * 欢迎页Contract类
 */
public interface GuidanceContract {

  interface View extends BaseView{
      void onSuccess(UserEntity userEntity);
      void showError(int id);
      void onCheckSuccess(boolean checkResult);
  }

  interface Presenter extends BasePresenter<View>{
    /**
     * 用户名密码登录
     * @param userId
     * @param psw
     * @param type
     */
    void login(String userId,String psw,int type);

    /**
     * 第三方登录
     * @param thirdId
     * @param nickname
     * @param avatar
     * @param sex
     * @param age
     * @param type
     */
    void thirdLogin(String thirdId, String nickname, String avatar, int sex, int age, int type);

    /**
     * 第三方登录验证
     * @param thirdId
     */
    void thirdLoginCheck(String thirdId);
  }

}
