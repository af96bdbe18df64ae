/*
 * Defines the payment screen's view and presenter. The presenter loads payment channels, creates
 * an order, submits a store purchase for verification, queries order state and sends a print
 * message. Each of these results comes back through a matching View callback.
 */
package com.norvira.mall.pay.contract;

import com.android.billingclient.api.Purchase;
import com.norvira.baselib.base.BasePresenter;
import com.norvira.baselib.base.BaseView;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.mall.pay.entity.CreateOrderEntity;
import com.norvira.mall.pay.entity.CreateOrderRequestEntity;
import com.norvira.mall.pay.entity.PayEntity;

import java.util.List;

public interface PayContract {
    interface View extends BaseView{
        void onSuccess(List<PayEntity> data);
        void onCreateOrderSuccess(CreateOrderEntity entity);
        void onCreateOrderFail(String msg);
        void onOrderVerify();
        void queryOrderStatus(int status);
        void printSuccess();
    }

    interface Presenter extends BasePresenter<View>{
        void loadPayList();
        void createOrder(CreateOrderRequestEntity createOrderRequestEntity);
        void orderVerify(String orderNo, Purchase purchase);
        void queryOrder(String orderNum);
        /**
         * Returns whether checkout may go ahead, judged from the channel list, the selection flag
         * and the commodity.
         */
        boolean checkoutPay(List<PayEntity> data, boolean selectStatus, CommodityEntity commodityEntity);
        void printPayResult(String enCodePrint);
    }
}
