/*
 * Declares the two sides of the VIP screen. The presenter loads products and checks a product or
 * list choice, and the view receives the loaded list.
 */
package com.norvira.mall.vip.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.CommodityEntity;

import java.util.List;

public interface VipContract {
    interface View extends BaseView {
        void onSuccess(List<CommodityEntity> list);
    }
    interface Presenter extends BasePresenter<View> {
        void loadList();

        boolean rechargeVip(CommodityEntity commodityEntity);

        boolean checkoutVip(List<CommodityEntity> list);
    }
}
