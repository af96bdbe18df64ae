/*
 * Declares the Retrofit endpoints behind the home card screens: three paged GET calls that take
 * size and page as query parameters, and one POST that sends a prebuilt request body to record a
 * like. Each call returns an RxJava Observable of a BaseEntity wrapper.
 */
package com.norvira.tika.ui.home.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.tika.ui.home.entity.CardDataEntity;
import com.norvira.tika.ui.home.entity.LocalEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeService {
    @GET("/api/tika/recommend")
    Observable<BaseEntity<List<CardDataEntity>>> recommend(@Query("size") int size, @Query("page") int page);

    @GET("/api/tika/recommend/forU")
    Observable<BaseEntity<List<CardDataEntity>>> recommendForU(@Query("size") int size, @Query("page") int page);

    @POST("/api/tika/like")
    Observable<BaseEntity<Boolean>> like(@Body RequestBody entity);

    @GET("/api/recommender/local")
    Observable<BaseEntity<LocalEntity>> getNearList(@Query("size") int size, @Query("page") int page);


}
