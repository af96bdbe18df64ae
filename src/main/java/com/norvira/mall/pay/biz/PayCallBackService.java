/*
 * Declares a Retrofit GET endpoint with JSON headers that looks up an order's state by its order
 * number and returns it as an RxJava Observable.
 */
package com.norvira.mall.pay.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.mall.pay.entity.PayCallBackEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface PayCallBackService {
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @GET("/api/trade/order/state")
    Observable<BaseEntity<PayCallBackEntity>> verifyPay(@Query("orderNum")String orderNum);
}
