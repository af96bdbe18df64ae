/*
 * Retrofit description of the product-list endpoint: the type code fills the path segment, e.g. 2
 * requests /api/trade/product/2, and the reply arrives as an RxJava Observable of BaseEntity.
 */
package com.norvira.mall.imitationdiamond.biz;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.mall.imitationdiamond.entity.ImitationDiamondEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ImitationDiamondService {

    /**
     * 获取钻石列表
     */
    @GET("/api/trade/product/{type}")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Observable<BaseEntity<ImitationDiamondEntity>> loadList(@Path("type") int typeCode);

}
