/*
 * Loads recommended users for the attached view. The FateService request is moved between threads
 * by ChangeThread, tied to the view's lifecycle, and its outcome is reported to the view. A
 * non-empty list goes to onSuccess, a null or empty list is dropped without any callback, and both
 * error forms show the message.
 */
package com.norvira.tika.ui.fate.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.tika.ui.fate.biz.FateService;
import com.norvira.tika.ui.fate.contract.FateContract;
import com.norvira.tika.ui.fate.entity.MatchEntity;

import java.util.List;

public class FatePresenter extends BasePresenterImp<FateContract.View>
        implements FateContract.Presenter {

    private FateService fateService;

    public FatePresenter() {
        // The service proxy is obtained once, when the presenter is created, and reused for every
        // load.
        this.fateService = RetrofitUtils.getInstance().getService(FateService.class);
    }

    @Override
    public void loadRecommendList(int count, int type) {
        // Arguments are passed in the service's order, type first, although this method receives
        // count first.
        fateService.getRecommendList(type, count)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<List<MatchEntity>>() {
                    @Override
                    public void onSuccess(List<MatchEntity> matchEntities) {
                        // When the result is null or empty there is no callback at all, so the
                        // view keeps what it already showed.
                        if (null != matchEntities && !matchEntities.isEmpty()) {
                            view.onSuccess(matchEntities);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        view.showErrorMsg(errorMsg);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.showErrorMsg(errorMsg);
                    }
                });
    }

    @Override
    public void actualView(FateContract.View view) {
        // The view must be attached before loadRecommendList, which binds the request to the view's
        // lifecycle, so no callback arrives after the view is gone.
        this.view = view;
    }

    @Override
    public void unActualView() {
        // After this, no view is attached, and a view must be attached again before
        // loadRecommendList is called.
        this.view = null;
    }

}
