/*
 * Presenter for the product screen. actualView attaches the view, and loadList requests type 2
 * products through the Retrofit service. It switches threads with ChangeThread and binds to the
 * view's lifecycle, then forwards either the entity or the error message to the view. The two
 * check methods show a "please select goods" message and return false when nothing is selected.
 * Every path dereferences view, so calls belong between actualView and unActualView.
 */
package com.norvira.mall.imitationdiamond.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.mall.R;
import com.norvira.mall.imitationdiamond.biz.ImitationDiamondService;
import com.norvira.mall.imitationdiamond.contract.ImitationDiamondContract;
import com.norvira.mall.imitationdiamond.entity.ImitationDiamondEntity;

import java.util.List;

public class ImitationDiamondPresenter implements ImitationDiamondContract.Presenter {

    private ImitationDiamondContract.View view;
    /**
     * The service proxy is built once per presenter from the shared RetrofitUtils instance.
     */
    private ImitationDiamondService imitationDiamondService = RetrofitUtils.getInstance().getService(ImitationDiamondService.class);

    @Override
    public void actualView(ImitationDiamondContract.View view) {
        this.view = view;
    }

    @Override
    public void loadList() {
        imitationDiamondService.loadList(2)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<ImitationDiamondEntity>() {
                    @Override
                    public void onSuccess(ImitationDiamondEntity responseEntity) {
                        view.onSuccess(responseEntity);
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
    public boolean checkImitationDiamond(List<CommodityEntity> products) {

        // Null and an empty list both count as no selection; either one shows the message and
        // returns false.
        if(products == null || products.isEmpty()) {
            view.showErrorMsg(view.getContext().getResources().getString(R.string.please_select_goods));
            return false;
        }
        return true;
    }

    @Override
    public boolean checkCommodityEntity(CommodityEntity entity) {

        if(entity == null) {
            view.showErrorMsg(view.getContext().getResources().getString(R.string.please_select_goods));
            return false;
        }
        return true;
    }

    @Override
    public void unActualView() {
        this.view = null;
    }
}
