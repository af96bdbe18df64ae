package com.norvira.tika.ui.login.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.utils.Urls;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * retrofit 登录接口
 */
public interface LoginService {

    @POST(Urls.LOGIN)
    Observable<BaseEntity<UserEntity>> login(@Body RequestBody body);

    /**
     * data is true when no account has this third-party id yet, so the user must register first.
     */
    @POST(Urls.THIRD_LOGIN_CHECK)
    Observable<BaseEntity<Boolean>> thirdLoginCheck(@Body RequestBody body);

    @POST(Urls.THIRD_LOGIN)
    Observable<BaseEntity<UserEntity>> thirdLogin(@Body RequestBody body);
}
