package com.norvira.tika.ui.more.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.NoDataEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 其他
 */

public interface MoreService {

    /**
     * 屏蔽用户
     * @param userId
     * @param type
     * @return
     */
    @POST("/api/user/shield/{userId}/{type}")
    Observable<NoDataEntity> shield(@Path("userId") long userId,
                                  @Path("type") long type);

    /**
     * 获取用户屏蔽状态
     * @param shieldedId
     * @return
     */
    @GET("/api/user/shield/{shieldUserId}")
    Observable<BaseEntity<Boolean>> loadShieldStatus(@Path("shieldUserId") long shieldedId);

    /**
     * 举报
     * @param requestBody
     * @return
     */
    @POST("/api/user/report/")
    Observable<NoDataEntity> report(@Body RequestBody requestBody);

}
