/*
 * Fetches data the main screen needs in the background and stores it where other code can read it,
 * rather than handing it to the view. Each call builds a request from one of two Retrofit
 * services, switches threads through ChangeThread, and subscribes an observer whose callbacks
 * either save the result or log the failure. Prices go to shared preferences, the VIP list goes to
 * a static JSON string, and the push token is posted along with the stored session token and user
 * id. None of the three methods touches the view, so they can be called in any order.
 */
package com.norvira.tika.ui.main.presenter;

import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.VipEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.FinalUtils;
import com.norvira.baselib.utils.GsonUtil;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.baselib.utils.vip.VipService;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.main.biz.MainService;
import com.norvira.tika.ui.main.contract.MainContract;
import com.norvira.tika.ui.main.entity.PriceEntity;
import com.norvira.tika.ui.main.entity.PushTokenReuqestEntity;

public class MainPresenter extends BasePresenterImp<MainContract.View> implements MainContract.Presenter {

    /**
     * Both services are taken once per presenter instance from the shared Retrofit singleton, when
     * the fields are initialized.
     */
    private MainService mainService = RetrofitUtils.getInstance().getService(MainService.class);

    private VipService vipService = RetrofitUtils.getInstance().getService(VipService.class);

    @Override
    public void loadPrice() {

        // On success each price is written under its PriceEntity key, so later readers of those
        // keys see the last fetched values. A failure only logs, leaving previously stored prices
        // in place.
        mainService.getPrice().compose(ChangeThread.changeThread())
                .subscribe(new BaseObserver<PriceEntity>() {

                    @Override
                    public void onSuccess(PriceEntity entity) {

                        TikaApplication.spUtils.put(PriceEntity.PRICE_PRIVATES, entity.privates);
                        TikaApplication.spUtils.put(PriceEntity.PRICE_VIDEO, entity.video);
                        TikaApplication.spUtils.put(PriceEntity.PRICE_VOICE, entity.voice);

                    }

                    @Override
                    public void onError(int code, String message) {

                        L.e(MainPresenter.class, "load price is error.error code is : " + code +
                                ",error message is : " + message);

                    }

                    @Override
                    public void onError(String message) {

                        L.e(MainPresenter.class, "load price is error.error message is : " + message);

                    }
                });

    }

    @Override
    public void loadVipList() {

        // Requests page 1 only. On success the whole entity is serialized to a JSON string and
        // kept in the static FinalUtils.VIP_LIST, replacing any earlier value.
        vipService.loadList(1).compose(ChangeThread.changeThread())
                .subscribe(new BaseObserver<VipEntity>() {

                    @Override
                    public void onSuccess(VipEntity entity) {

                        FinalUtils.VIP_LIST = GsonUtil.GsonString(entity);

                    }

                    @Override
                    public void onError(int code, String message) {

                        L.e(MainPresenter.class, "load vip is error.error code is : " + code
                            + ",error message is : " + message);
                    }

                    @Override
                    public void onError(String message) {

                        L.e(MainPresenter.class, "load vip is error.error message is : " + message);

                    }
        });

    }

    @Override
    public void pushFcmToken(String token) {

        // A null or empty token is logged and no request is sent.
        if (token == null || token.isEmpty()) {

            L.i(MainPresenter.class, "token is null or empty");

        } else {

            // The token goes in the JSON body, while the session token and user id read from
            // SpUtils go as query parameters. Success and failure are only logged.
            mainService.pushToken(JsonUtils.entity2Json(new PushTokenReuqestEntity(token))
                    , SpUtils.getToken(), SpUtils.getUid()).compose(ChangeThread.changeThread())
                    .subscribe(new BaseNoDataObserver() {

                        @Override
                        public void onSuccess() {

                            L.i(MainPresenter.class, "push fcm token success.");

                        }

                        @Override
                        public void onError(int code, String message) {

                            L.e(MainPresenter.class, "push fcm token error.error code is : " + code +
                                    ",error message is : " + message);

                        }

                        @Override
                        public void onError(String message) {

                            L.e(MainPresenter.class, "request error  =  " + message);

                        }
                    });

        }

    }
}
