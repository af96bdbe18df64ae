/*
 * Drives blocking and reporting by calling MoreService and passing each outcome back to the bound
 * view. Every network method applies the same two transformers, ChangeThread.changeThread() and
 * the view's bindLifecycle(), then subscribes with an observer. Its success branch calls the
 * matching view callback, and both error branches forward the message to showErrorMsg.
 * checkoutReport is a separate synchronous check that report does not call itself, so a caller
 * that wants validation runs it first and sends only when it returns true.
 */
package com.norvira.tika.ui.more.presenter;

import android.text.TextUtils;

import com.norvira.baselib.base.BaseNoDataObserver;
import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.JsonUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.more.biz.MoreService;
import com.norvira.tika.ui.more.contract.MoreContract;
import com.norvira.tika.ui.more.entity.ReportRequestEntity;

import java.util.List;

import okhttp3.RequestBody;

public class MorePresenter extends BasePresenterImp<MoreContract.View> implements MoreContract.Presenter {

    /**
     * Created once in the constructor and shared by all three network calls.
     */
    private MoreService moreService;

    public MorePresenter() {
        moreService = RetrofitUtils.getInstance().getService(MoreService.class);
    }

    @Override
    public void loadShieldStatus(long shieldUserId) {
        // Loading is shown before the request; on success it is dismissed first, and then the
        // Boolean block status goes to loadShieldResult.
        view.showLoading();
        moreService.loadShieldStatus(shieldUserId)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean status) {
                        view.dismissLoading();
                        view.loadShieldResult(status);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showErrorMsg(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                    }
                });
    }

    @Override
    public void shield(long shieldUserId, int type) {
        // The int type widens to the long path segment of MoreService.shield; the view hears of
        // success only through onShieldSuccess.
        moreService.shield(shieldUserId, type)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        view.onShieldSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showErrorMsg(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                    }
                });
    }

    @Override
    public void report(long reportUserId, String content, List<String> elements) {
        // Wraps the three inputs in a ReportRequestEntity, which JsonUtils.entity2Json turns into
        // the body that MoreService.report posts. Content and elements are not checked here.
        ReportRequestEntity requestEntity = new ReportRequestEntity(reportUserId, content, elements);
        RequestBody requestBody = JsonUtils.entity2Json(requestEntity);
        moreService.report(requestBody)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseNoDataObserver() {
                    @Override
                    public void onSuccess() {
                        view.onReportSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showErrorMsg(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showErrorMsg(msg);
                    }
                });
    }

    @Override
    public boolean checkoutReport(List<String> elements, String content) {
        if(elements == null){
            view.showErrorMsg(view.getContext().getString(R.string.please_select_label));
            return false;
        }
        if(elements.isEmpty()){
            view.showErrorMsg(view.getContext().getString(R.string.please_select_label));
            return false;
        }
        if(content == null){
            view.showErrorMsg(view.getContext().getString(R.string.report_information));
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            view.showErrorMsg(view.getContext().getString(R.string.report_information));
            return false;
        }
        return true;
    }
}
