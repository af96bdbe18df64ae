/*
 * Sends each call request from CallService as a fire-and-forget network call and reports the
 * result as an EventBus event or a log line, so callers never get a return value. The service
 * proxy is built once in the constructor from the shared RetrofitUtils instance and reused by all
 * four methods. connect and keep post ConnectEvent and CallKeepEvent for subscribers to act on,
 * while hangUp and refuse only log their outcome. Each request is composed with
 * ChangeThread.changeThread() before it is subscribed.
 */
package com.wp.realtime.service.presneter;

import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.L;
import com.wp.realtime.Entity.CallKeepEvent;
import com.wp.realtime.Entity.ConnectEntity;
import com.wp.realtime.Entity.ConnectEvent;
import com.wp.realtime.Entity.KeepResponse;
import com.wp.realtime.service.biz.CallService;

import org.greenrobot.eventbus.EventBus;

public class CallPresenter {

    /**
     * Retrofit proxy for the call endpoints; it is set once in the constructor and never replaced.
     */
    private CallService callService;

    public CallPresenter() {
        callService = RetrofitUtils.getInstance().getService(CallService.class);
    }

    public void connect(String telId) {
        callService.connect(telId).compose(ChangeThread.changeThread()).subscribe(new BaseObserver<ConnectEntity>() {
            @Override
            public void onSuccess(ConnectEntity entity) {
                // Success carries the server's isKeep flag in the ConnectEvent, so subscribers
                // learn it without a second request.
                EventBus.getDefault().post(new ConnectEvent(ConnectEvent.RESULT_OK, entity.isKeep));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only code 500103 is told apart: it becomes RESULT_NO_MONEY with the server's
                // message for a subscriber to show, and every other coded failure is a plain
                // RESULT_FAIL.
                if (errorCode == 500103) {
                    EventBus.getDefault().post(new ConnectEvent(ConnectEvent.RESULT_NO_MONEY, errorMessage));
                } else {
                    EventBus.getDefault().post(new ConnectEvent(ConnectEvent.RESULT_FAIL));
                }
            }

            @Override
            public void onError(String errorMessage) {
                // A failure with no error code gives the same RESULT_FAIL as a coded one.
                EventBus.getDefault().post(new ConnectEvent(ConnectEvent.RESULT_FAIL));
            }
        });
    }

    public void keep(String telId) {
        callService.keep(telId).compose(ChangeThread.changeThread()).subscribe(new BaseObserver<KeepResponse>() {
            @Override
            public void onSuccess(KeepResponse response) {
                // The balance from the heartbeat response is forwarded together with KEEP_SUCCESS.
                EventBus.getDefault().post(new CallKeepEvent(CallKeepEvent.KEEP_SUCCESS, response.balance));

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Both failure paths post KEEP_FAIL with a balance of 0L, so a subscriber must
                // check the status rather than read the balance alone.
                EventBus.getDefault().post(new CallKeepEvent(CallKeepEvent.KEEP_FAIL, 0L));
            }

            @Override
            public void onError(String errorMessage) {
                EventBus.getDefault().post(new CallKeepEvent(CallKeepEvent.KEEP_FAIL, 0L));
            }
        });
    }

    public void hangUp(String telId) {
        // The hang-up result is only logged and no event is posted.
        callService.hangup(telId).compose(ChangeThread.changeThread()).subscribe(new BaseNoDataObserver() {
            @Override
            public void onSuccess() {
                L.i(CallPresenter.class, "hangUp success!");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                L.e(CallPresenter.class, "hangUp error!, errorMessage is :" + errorMessage + ", errorCode is " + errorCode);
            }

            @Override
            public void onError(String errorMessage) {
                L.e(CallPresenter.class, "hangUp error!, errorMessage is :" + errorMessage);
            }
        });
    }

    /**
     * Sends the refuse request, yet logs the same "hangUp" text as hangUp.
     */
    public void refuse(String toUid, String type) {
        callService.refuse(toUid, type).compose(ChangeThread.changeThread()).subscribe(new BaseNoDataObserver() {
            @Override
            public void onSuccess() {
                L.i(CallPresenter.class, "hangUp success!");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                L.e(CallPresenter.class, "hangUp error!, errorMessage is :" + errorMessage + ", errorCode is " + errorCode);
            }

            @Override
            public void onError(String errorMessage) {
                L.e(CallPresenter.class, "hangUp error!, errorMessage is :" + errorMessage);
            }
        });
    }
}
