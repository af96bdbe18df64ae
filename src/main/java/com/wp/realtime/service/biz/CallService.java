package com.wp.realtime.service.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.NoDataEntity;
import com.wp.realtime.Entity.ConnectEntity;
import com.wp.realtime.Entity.KeepResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Every call request is a GET with its ids in the query.
 */
public interface CallService {

    //连接接口
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/api/trade/telephone/connect")
    Observable<BaseEntity<ConnectEntity>> connect(@Query("telId") String telId);

    /**
     * Ends a call by telId.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/api/trade/telephone/hangup")
    Observable<NoDataEntity> hangup(@Query("telId") String telId);

    //拒接接口
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/api/trade/telephone/refuse")
    Observable<NoDataEntity> refuse(@Query("toUid") String toUid, @Query("type") String type);

    //心跳，维持通话计时
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/api/trade/telephone/keep")
    Observable<BaseEntity<KeepResponse>> keep(@Query("telId") String telId);


}
