/*
 * MVP contract for the product screen: the presenter loads the product list and validates
 * selections before an order, and the view receives the loaded entity or an error message.
 */
package com.norvira.mall.imitationdiamond.contract;

import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.mall.imitationdiamond.entity.ImitationDiamondEntity;

import java.util.List;

public interface ImitationDiamondContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取充值列表
         */
        void loadList();

        /**
         * 检查是否有需要充值的BTC
         */
        boolean checkImitationDiamond(List<CommodityEntity> products);

        /**
         * 提交订单前对象检查
         */
        boolean checkCommodityEntity(CommodityEntity entity);
    }

    interface View extends BaseView {

        /**
         * Receives the unwrapped payload after loadList succeeds; failures reach the view through
         * BaseView's error display instead.
         */
        void onSuccess(ImitationDiamondEntity responseEntity);

    }

}
