/*
 * Drives the payment screen: it loads payment channels, validates checkout input, creates an
 * order, submits a store purchase for server verification and then polls the order's state. Every
 * request goes through the shared thread-switching and view-lifecycle transformers and reports
 * back through PayContract.View. After verification succeeds, startTimeTask schedules a runnable
 * once a second on a single-thread executor, and each run calls queryOrder with the order number
 * saved by orderVerify. Polling ends when a query returns state 2, when 15 ticks pass and a
 * PayOrderFailEvent is posted to EventBus, or when the view detaches.
 */
package com.norvira.mall.pay.presenter;

import com.android.billingclient.api.Purchase;
import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.baselib.utils.L;
import com.norvira.mall.R;
import com.norvira.mall.pay.biz.PayService;
import com.norvira.mall.pay.contract.PayContract;
import com.norvira.mall.pay.entity.CreateOrderEntity;
import com.norvira.mall.pay.entity.CreateOrderRequestEntity;
import com.norvira.mall.pay.entity.PayEntity;
import com.norvira.mall.pay.entity.PayOrderFailEvent;
import com.norvira.mall.pay.entity.QueryOrderEntity;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PayPresenter extends BasePresenterImp<PayContract.View> implements PayContract.Presenter{

    private PayService payService;
    /**
     * One thread is enough because only the polling runnable is ever scheduled on it.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
    /**
     * A non-null value means polling is running; startTimeTask and stopTask both use this as their
     * guard.
     */
    private ScheduledFuture scheduledFuture;
    /**
     * Order number the polling runnable queries; orderVerify sets it before polling can start.
     */
    private String order;
    private Purchase purchase;
    /**
     * Ticks since polling last started; stopTask resets it to 0.
     */
    private int times;
    //轮询订单状态，15次后仍未完成视为失败
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // queryOrder is asynchronous, so a tick only sends the request; a completed reply
            // stops polling from its own success callback.
            queryOrder(order);

            times++;
            L.i("google pay",String.format("times :: %s",times));
            // With a 1 second initial delay and a 1 second period, the 15th tick runs about 15
            // seconds after startTimeTask, so 15 queries have been sent by the time the failure
            // event is posted.
            if (times >= 15) {
                EventBus.getDefault().post(new PayOrderFailEvent());
                stopTask();
            }
        }
    };

    public PayPresenter() {
        payService = RetrofitUtils.getInstance().getService(PayService.class);
    }

    @Override
    public void loadPayList() {
        payService.loadPayList()
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<List<PayEntity>>() {
                    @Override
                    public void onSuccess(List<PayEntity> data) {
                        // A null or empty list is reported as an error, so view.onSuccess always
                        // receives at least one channel.
                        if (data == null || data.isEmpty()) {
                            view.showErrorMsg("data is null or empty");
                            return;
                        }
                        view.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showErrorMsg(msg);
                    }

                    @Override
                    public void onError(String message) {
                        view.showErrorMsg(message);
                    }
                });
    }

    @Override
    public boolean checkoutPay(List<PayEntity> data, boolean status, CommodityEntity commodityEntity) {
        // The checks run in order: the selection flag, then a non-empty list, then a commodity.
        // The first failure shows the agree_agreement string and returns false; for example,
        // status true, two channels and a null commodity fails at the third check.
        if (!status) {
            view.showErrorMsg(view.getContext().getString(R.string.agree_agreement));
            return false;
        }
        if (data == null || data.isEmpty()) {
            view.showErrorMsg(view.getContext().getString(R.string.agree_agreement));
            return false;
        }

        if (commodityEntity == null) {
            view.showErrorMsg(view.getContext().getString(R.string.agree_agreement));
            return false;
        }

        return true;
    }

    @Override
    public void createOrder(CreateOrderRequestEntity createOrderRequestEntity) {
        // Both error variants go to onCreateOrderFail, so the view sees a single failure path for
        // order creation.
        RequestBody requestBody = JsonUtils.entity2Json(createOrderRequestEntity);
        payService.createOrder(requestBody)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<CreateOrderEntity>(){

                    @Override
                    public void onSuccess(CreateOrderEntity data) {
                        view.onCreateOrderSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onCreateOrderFail(msg);
                    }

                    @Override
                    public void onError(String message) {
                        view.onCreateOrderFail(message);
                    }
                });
    }

    @Override
    public void orderVerify(String orderNo, Purchase purchase) {
        // The order number must be stored before polling starts, because the runnable reads this
        // field on every tick.
        this.order = orderNo;
        this.purchase = purchase;
        // The purchase's original JSON string is handed to JsonUtils.entity2Json to build the
        // verification body.
        RequestBody requestBody = JsonUtils.entity2Json(purchase.getOriginalJson());
        payService.orderVerify(orderNo,requestBody)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver(){
                    @Override
                    public void onSuccess() {
                        view.onOrderVerify();
                        // Polling begins only after the server accepts verification; if a task is
                        // already running, startTimeTask keeps it, and that task picks up the new
                        // order number on its next tick.
                        startTimeTask();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showErrorMsg(msg);
                    }

                    @Override
                    public void onError(String message) {
                        view.showErrorMsg(message);
                    }
                });
    }

    @Override
    public void queryOrder(String orderNo) {
        payService.queryOrder(orderNo)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<QueryOrderEntity>(){
                    @Override
                    public void onSuccess(QueryOrderEntity data) {
                        int status = data.state;
                        // Only state 2 is acted on; any other state leaves polling running, and
                        // the next tick asks again.
                        if (status == 2) {
                            view.queryOrderStatus(status);
                            stopTask();
                        }
                    }

                    // A failed query does nothing here, so when the server never reports
                    // completion, only the tick count ends polling.
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    @Override
    public void printPayResult(String enCodePrint) {
        // The already-encoded string is sent as the s query parameter.
        payService.printResult(enCodePrint)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver(){

                    @Override
                    public void onSuccess() {
                        view.printSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showErrorMsg(msg);
                    }

                    @Override
                    public void onError(String message) {
                        view.showErrorMsg(message);
                    }
                });
    }

    @Override
    public void unActualView() {
        super.unActualView();

        // Detaching the view also cancels polling, so no further queries are sent once the view is
        // gone.
        stopTask();
    }

    private void stopTask(){
        if (scheduledFuture != null) {
            // cancel(true) may interrupt a tick that is in progress. The null check makes repeated
            // calls harmless, and times is reset only when a task was actually running.
            scheduledFuture.cancel(true);
            scheduledFuture = null;
            times = 0;
        }
    }

    public void startTimeTask(){
        // The null check keeps at most one polling task alive; scheduleAtFixedRate runs the first
        // tick after 1 second and then every second until the task is cancelled.
        if (scheduledFuture == null) {
            scheduledFuture = executorService.scheduleAtFixedRate(runnable,1,1, TimeUnit.SECONDS);
        }
    }


}
