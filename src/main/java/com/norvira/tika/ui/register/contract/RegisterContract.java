/*
 * Declares what the register screen and its presenter exchange: the presenter registers, logs in
 * through a third party and checks agreement, and the view receives the resulting UserEntity.
 */
package com.norvira.tika.ui.register.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.UserEntity;

public interface RegisterContract {
	interface View extends BaseView {
		void onSuccess(UserEntity data);
		
	}
	
	interface Presenter extends BasePresenter<View> {
		void register(int sex, int constellation);
		
		void thirdLogin(String openId, String nickName, String url, int sex, int constellation, int type);
		
		/*
		 * 检查是否同意协议
		 * */
		boolean checkoutAgreement(boolean agreement);
	}
}
