/*
 * Retrofit endpoints for the gift feature, each returning an RxJava Observable of a BaseEntity
 * wrapper.
 */
package com.norvira.mall.gift.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.GiftListEntity;
import com.wp.wpim.entity.Message;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GiftService {

    @GET("/api/trade/gift")
    Observable<BaseEntity<GiftListEntity>> loadList();

    /**
     * The body is the JSON request built by GiftPresenter, and the reply is a chat Message.
     */
    @POST("/api/trade/gift/give")
    Observable<BaseEntity<Message>> sendGift(@Body RequestBody requestBody);

}
