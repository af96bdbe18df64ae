/*
 * Fetches VIP products from a Retrofit service and hands them to the view. loadList switches
 * threads, binds the request to the view's lifecycle and, on success, handles two cases. An empty
 * list only ends the loading state; any other list passes through ListUtils to mark a selection
 * and is then delivered. Errors are shown as messages. The two check methods only report whether a
 * product or list was given, showing a prompt otherwise.
 */
package com.norvira.mall.vip.presenter;

import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.base.BasePresenterImp;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.entity.VipEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.utils.ListUtils;
import com.norvira.baselib.utils.vip.VipService;
import com.norvira.mall.R;
import com.norvira.mall.vip.contract.VipContract;

import java.util.List;

public class VipPresenter extends BasePresenterImp<VipContract.View> implements VipContract.Presenter {

    /**
     * Created once per presenter from the shared Retrofit instance.
     */
    private VipService vipService;

    public VipPresenter() {
        vipService = RetrofitUtils.getInstance().getService(VipService.class);
    }

    @Override
    public void loadList() {
        vipService
                .loadList(1)
                .compose(ChangeThread.changeThread())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<VipEntity>() {
                    @Override
                    public void onSuccess(VipEntity vipEntity) {
                        List<CommodityEntity> list = vipEntity.getProductList();
                        // An empty list only dismisses the loading state and skips view.onSuccess,
                        // so the activity keeps its current rows.
                        if (list.isEmpty()) {
                            view.dismissLoading();
                        }else {
                            // The list goes through ListUtils before delivery, so one item may
                            // already be marked selected; the activity reads that item back.
                            view.onSuccess(ListUtils.setSelectCommodityEntity(view.getContext().getApplicationContext(),list));
                        }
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
    public boolean rechargeVip(CommodityEntity productModel) {
        // A null product shows the select-goods prompt and returns false; any non-null product
        // passes.
        if (productModel == null) {
            view.showErrorMsg(view.getContext().getString(R.string.please_select_goods));
            return false;
        }
        return true;
    }

    @Override
    public boolean checkoutVip(List<CommodityEntity> list) {
        // Null and empty are treated alike: both show the prompt and return false.
        if (list == null || list.isEmpty()) {
            view.showErrorMsg(view.getContext().getString(R.string.please_select_goods));
            return false;
        }
        return true;
    }
}
