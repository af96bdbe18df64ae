/*
 * Sends the register screen's requests and handles their replies. register posts sex and
 * constellation to RegisterService, and thirdLogin posts the third-party profile to LoginService.
 * On success, each BaseObserver stores the user, posts the register event, requests storage
 * permission to write a user file and calls view.onSuccess. Both streams are composed with
 * ChangeThread and the view's lifecycle binding before subscribing. Every method uses the
 * inherited view field, so it must be set before any call.
 */
package com.norvira.tika.ui.register.presenter;

import android.Manifest;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.BaseEntity;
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
import com.norvira.tika.ui.guidance.entity.ThirdLoginEntity;
import com.norvira.tika.ui.login.biz.LoginService;
import com.norvira.tika.ui.register.biz.RegisterService;
import com.norvira.tika.ui.register.contract.RegisterContract;
import com.norvira.tika.ui.register.entity.RegisterRequestEntity;

import java.util.List;

import io.reactivex.Observable;

public class RegisterPresenter extends BasePresenterImp<RegisterContract.View> implements RegisterContract.Presenter {
	private RegisterService registerService;
	private LoginService loginService;
	
	public RegisterPresenter() {
		// Both services are taken once from the shared RetrofitUtils instance, at construction.
		registerService = RetrofitUtils.getInstance().getService(RegisterService.class);
		loginService = RetrofitUtils.getInstance().getService(LoginService.class);
		
	}
	
	/**
	 * 完善用户登录的资料
	 */
	@Override
	public void register(int sex, int constellation) {
		view.showLoading();
		// Age is sent as 0, and the entity is turned into the JSON request body.
		Observable<BaseEntity<UserEntity>> observable = registerService.register(JsonUtils.entity2Json(new RegisterRequestEntity(sex, 0, constellation)));
		
		BaseObserver<UserEntity> observer = new BaseObserver<UserEntity>() {
			@Override
			public void onSuccess(UserEntity data) {
				view.dismissLoading();
				long id = data.getId();
				L.i(RegisterPresenter.class, "userId is : " + id);
				
				TikaApplication.spUtils.saveUserInfo(data);
				EventUtils.setRegisterEvent();
				// The file write waits for the permission result, but view.onSuccess below runs at
				// once, so the screen can move on before the file exists. When writeUserFile
				// returns false, deleteUserFile is called; a denial writes nothing.
				view.requestRunPermissions(new IPermissionListener() {
					@Override
					public void onGranted() {
						// Type 0 is passed here, whereas thirdLogin passes its own login type.
						if (!FileUtils.writeUserFile(id + "", data.getInitPwd(), 0)) {
							FileUtils.deleteUserFile();
						}
					}
					
					@Override
					public void onDenied(List<String> deniedPermission) {
					}
				}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				view.onSuccess(data);
			}
			
			@Override
			public void onError(int code, String msg) {
				view.showErrorMsg(msg);
			}
			
			@Override
			public void onError(String message) {
				view.showErrorMsg(message);
			}
		};
		
		observable.compose(ChangeThread.changeThread())
				.compose(view.bindLifecycle())
				.subscribe(observer);
		
	}
	
	@Override
	public void thirdLogin(String openId, String nickName, String url, int sex, int constellation, int type) {
		Observable<BaseEntity<UserEntity>> observable =
				loginService.thirdLogin(JsonUtils.entity2Json(new ThirdLoginEntity(sex, constellation, 1, nickName, url, openId)));
		
		BaseObserver<UserEntity> observer = new BaseObserver<UserEntity>() {
			@Override
			public void onSuccess(UserEntity data) {
				view.dismissLoading();
				EventUtils.setRegisterEvent();
				view.requestRunPermissions(new IPermissionListener() {
					@Override
					public void onGranted() {
						if (!FileUtils.writeUserFile(data.getId() + "", data.getInitPwd(), type)) {
							FileUtils.deleteUserFile();
						}
					}
					
					@Override
					public void onDenied(List<String> deniedPermission) {
					}
				}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				// Unlike register, the user is saved through SpUtils.getInstance with the view's
				// context, after the permission request has been made.
				SpUtils.getInstance(view.getContext()).saveUserInfo(data);
				view.onSuccess(data);
			}
			
			@Override
			public void onError(int code, String msg) {
				view.showErrorMsg(msg);
			}
			
			@Override
			public void onError(String message) {
				view.showErrorMsg(message);
			}
		};
		
		observable.compose(ChangeThread.changeThread())
				.compose(view.bindLifecycle())
				.subscribe(observer);
	}
	
	/**
	 * 检查是否同意协议
	 */
	@Override
	public boolean checkoutAgreement(boolean agreement) {
		// A refusal shows the agreement_toast string and returns false, so callers stop on false.
		if (!agreement) {
			view.showErrorMsg(view.getContext().getResources().getString(R.string.agreement_toast));
			return false;
		}
		return true;
		
	}
}
