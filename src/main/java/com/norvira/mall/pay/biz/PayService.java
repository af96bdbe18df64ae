/*
 * Declares the Retrofit endpoints the payment screen uses: the list of payment channels, order
 * creation from a JSON body, verification of a store purchase against an order number placed in
 * the path, the state of an order by its number, and a print message sent as the s query
 * parameter. Each method returns an RxJava Observable, so a request goes out only when something
 * subscribes. The order-state path is the same one PayCallBackService calls, but here it is read
 * into QueryOrderEntity.
 */
package com.norvira.mall.pay.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.NoDataEntity;
import com.norvira.mall.pay.entity.CreateOrderEntity;
import com.norvira.mall.pay.entity.PayEntity;
import com.norvira.mall.pay.entity.QueryOrderEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PayService {
    //获取支持的支付方式
    @GET("/api/trade/paymentChannels")
    Observable<BaseEntity<List<PayEntity>>> loadPayList();

    //生成订单
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/api/trade/order")
    Observable<BaseEntity<CreateOrderEntity>> createOrder(@Body RequestBody body);

    //Google订单验证
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/api/trade/order/{orderNo}/verification")
    Observable<NoDataEntity> orderVerify(@Path("orderNo")String orderNo,@Body RequestBody body);

    //订单查询
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @GET("/api/trade/order/state")
    Observable<BaseEntity<QueryOrderEntity>> queryOrder(@Query("orderNum")String orderNum);

    //打印接口
    @GET("/api/recommender/print")
    Observable<NoDataEntity> printResult(@Query("s")String printMsg);
}
