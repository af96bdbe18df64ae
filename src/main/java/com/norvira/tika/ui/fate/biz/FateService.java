/*
 * Retrofit declaration of the recommended-user request. It is a GET to /api/user/random-user with
 * type and count as query parameters, answered by a BaseEntity that wraps a list of MatchEntity.
 */
package com.norvira.tika.ui.fate.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.tika.ui.fate.entity.MatchEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FateService {

    /**
     * 推荐好友列表
     * @param type 类型
     * @param count 刷新的个数
     */
    @GET("/api/user/random-user")
    Observable<BaseEntity<List<MatchEntity>>> getRecommendList(@Query("type") int type,
                                                               @Query("count") int count);

}
