/*
 * Sends analytics events to the server through a Retrofit LogService, one request per log() call.
 * Each overload builds a LogEntity with a different Extra shape, converts it with
 * JsonUtils.entity2Json, switches threads through ChangeThread and subscribes with a
 * BaseNoDataObserver whose callbacks only write log lines, apart from the ACTIVATE case. Every
 * overload returns without sending unless the build type is release. One instance is created
 * lazily by getInstance() and its LogService is shared by all calls.
 */
package com.norvira.baselib.log.presenter;

import android.util.Log;

import com.norvira.baselib.BuildConfig;
import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.log.biz.LogService;
import com.norvira.baselib.log.entity.LogEntity;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SpUtils;

public class LogPresenter {

    /**
     * These are event names passed as the event argument; ACTIVATE is also compared in log(String)
     * when a send succeeds.
     */
    public static String ACTIVATE = "activate";
    public static String ALERT_BELL = "alertBell";
    public static String OPEN_CHAT = "openChat";
    public static String CLICK_INTERACTION = "interaction";
    public static String ANSWER_QA = "answerQa";
    public static String MATCHING = "matching";
    public static String CHOOSE_PRODUCT = "chooseProduct";
    public static String PAY = "pay";

    /**
     * The field is volatile because getInstance() uses double-checked locking, so another thread
     * never sees a partly built instance.
     */
    private static volatile LogPresenter logPresenter;

    private LogService logService;

    /**
     * The constructor is private, so instances come only from getInstance(); the service is
     * resolved once here and reused by every log call.
     */
    private LogPresenter() {
        RetrofitUtils instance = RetrofitUtils.getInstance();
        logService = instance.getService(LogService.class);
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from building two instances.
     */
    public static LogPresenter getInstance() {
        if (logPresenter == null) {
            synchronized (LogPresenter.class) {
                if (logPresenter == null) {
                    logPresenter = new LogPresenter();
                }
            }
        }
        return logPresenter;
    }

    public void log(final String event) {
        Log.i("LogPresenter", "=--------");
        // Only release builds send events; any other build type returns right after the Log.i
        // line, so nothing reaches the server.
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            return;
        }
        logService.log(JsonUtils.entity2Json(new LogEntity(event)))
                .compose(ChangeThread.changeThread())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        // A successful ACTIVATE send saves the activate flag through SpUtils, and
                        // a failed one leaves it unset; event must not be null, or equals throws
                        // here.
                        if (event.equals(ACTIVATE)) {
                            SpUtils.saveActivate(true);
                        }
                        L.i(LogPresenter.class, "log success." + " event is : " + event);
                        Log.i("LogPresenter", "log success." + " event is : " + event);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Failures are only logged; the event is not retried or queued.
                        L.e(LogPresenter.class, "log error. event is " + event);
                    }

                    @Override
                    public void onError(String msg) {
                        L.e(LogPresenter.class, "log error. event is " + event);
                    }
                });
    }

    /**
     * extra 是 int（type）
     */
    public void log(final String event, int type) {
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            return;
        }
        // The int goes into Extra.type; for example, DialogUtils logs PAY with 1 for the VIP
        // dialog and 2 for the diamond dialog.
        logService.log(JsonUtils.entity2Json(new LogEntity(event, new LogEntity.Extra(type))))
                .compose(ChangeThread.changeThread())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        L.i(LogPresenter.class, "log success." + " event is : " + event);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        L.e(LogPresenter.class, "log error. event is " + event);
                    }

                    @Override
                    public void onError(String msg) {
                        L.e(LogPresenter.class, "log error. event is " + event);
                    }
                });
    }

    /**
     * extra 是 pid（作为 toUserId 字符串）
     */
    public void log(final String event, long pid) {
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            return;
        }
        // The long becomes a decimal string stored as toUserId, so pid 42 is sent as "42", while
        // Extra.pid itself stays 0.
        logService.log(JsonUtils.entity2Json(new LogEntity(event, new LogEntity.Extra(pid + ""))))
                .compose(ChangeThread.changeThread())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        L.i(LogPresenter.class, "log success." + " event is : " + event);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        L.e(LogPresenter.class, "log error. event is " + event);
                    }

                    @Override
                    public void onError(String msg) {
                        L.e(LogPresenter.class, "log error. event is " + event);
                    }
                });
    }

    /**
     * extra 是 index
     */
    public void log(final String event, byte index) {
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            return;
        }
        // Extra.index is a byte, so callers must pass a byte value; a plain int literal would
        // select the int overload instead.
        logService.log(JsonUtils.entity2Json(new LogEntity(event, new LogEntity.Extra(index))))
                .compose(ChangeThread.changeThread())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        L.i(LogPresenter.class, "log success." + " event is : " + event);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        L.e(LogPresenter.class, "log error. event is " + event);
                    }

                    @Override
                    public void onError(String msg) {
                        L.e(LogPresenter.class, "log error. event is " + event);
                    }
                });
    }

    /**
     * extra 是 id、gType、gPrice
     */
    public void log(final String event, long id, String gType, String gPrice) {
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            return;
        }
        // This overload fills pid, gType and gPrice together; type and index stay 0 and toUserId
        // stays null.
        logService.log(JsonUtils.entity2Json(new LogEntity(event, new LogEntity.Extra(id, gType, gPrice))))
                .compose(ChangeThread.changeThread())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        L.i(LogPresenter.class, "log success." + " event is : " + event);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        L.e(LogPresenter.class, "log error. event is " + event);
                    }

                    @Override
                    public void onError(String msg) {
                        L.e(LogPresenter.class, "log error. event is " + event);
                    }
                });
    }
}
