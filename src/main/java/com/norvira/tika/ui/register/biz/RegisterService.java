package com.norvira.tika.ui.register.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.UserEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @Desc : retrofit 完善资料注册接口
 */
public interface RegisterService {
	/**
	 * 完善注册资料接口
	 */
	@POST("/api/user/register")
	Observable<BaseEntity<UserEntity>> register(@Body RequestBody body);
	
	
}
