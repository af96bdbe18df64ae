/*
 * Declares the two Retrofit endpoints the main presenter calls. One posts a push token as a JSON
 * body, with the session token and user id sent as query parameters. The other fetches the three
 * message prices.
 */
package com.norvira.tika.ui.main.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.NoDataEntity;
import com.norvira.tika.ui.main.entity.PriceEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainService {

    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("/api/message/push-token")
    Observable<NoDataEntity> pushToken(@Body RequestBody route, @Query("token") String token, @Query("uid") long uid);

    @GET("/api/trade/price")
    Observable<BaseEntity<PriceEntity>> getPrice();

}
