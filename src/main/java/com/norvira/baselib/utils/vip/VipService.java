package com.norvira.baselib.utils.vip;

import com.norvira.baselib.entity.BaseEntity;
import com.norvira.baselib.entity.VipEntity;
import com.norvira.baselib.utils.Urls;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * @discription vip和钻石弹窗的网络请求接口
 */
public interface VipService {

    /**
     * 获取vip和钻石的价格列表
     * @param type
     * @return
     */
    @GET(Urls.PRODUCT)
    Observable<BaseEntity<VipEntity>> loadList(@Path("type") int type);
}
