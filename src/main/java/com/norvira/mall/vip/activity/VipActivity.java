/*
 * Shows the VIP products in a vertical list and opens the payment dialog for the item the user
 * taps. init connects the billing manager and wires the adapter to a list owned by the activity.
 * loadData shows a loading state and asks VipPresenter for products, which come back through
 * onSuccess and replace the list's contents in place. A tap moves the click flag from the last
 * remembered item to the tapped one, logs the choice and starts PayDialogActivity. When a
 * PayVipSuccessEvent arrives on the main thread, the screen closes.
 */
package com.norvira.mall.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.ListUtils;
import com.norvira.baselib.utils.RecyclerUtils;
import com.norvira.mall.R;
import com.norvira.mall.googlepay.BillingManager;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.mall.pay.entity.PayVipSuccessEvent;
import com.norvira.mall.vip.adapter.VipAdapter;
import com.norvira.mall.vip.contract.VipContract;
import com.norvira.mall.vip.presenter.VipPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity<VipPresenter> implements VipContract.View {
    ImageView titleReturnBtn;
    TextView titleTv;
    RecyclerView vipRecycler;

    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled rather than
     * replaced, so the adapter keeps drawing from the same object.
     */
    private List<CommodityEntity> list;
    private VipAdapter vipAdapter;
    /**
     * Item last marked as clicked, so the next tap can unmark it; onSuccess resets it from the
     * freshly loaded data.
     */
    private CommodityEntity lastDataBean;

    public static void jumpVipActivity(Context context){
        Intent intent = new Intent(context,VipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Enables EventBus delivery, so paySuccess below can be called.
        setUseEventBus();
        return R.layout.activity_vip;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventUtils.setVipEvent();
        BillingManager.getManager(getApplication()).connect();
        initView();
        vipRecycler.setLayoutManager(new LinearLayoutManager(this));
        RecyclerUtils.addOnScrollListener(vipRecycler,this);
        list = new ArrayList<>();
        vipAdapter = new VipAdapter(list);
        vipRecycler.setAdapter(vipAdapter);
        vipAdapter.setItemClickListener((view, position)->{
            // Clear the previous selection first, so only the tapped item is drawn with the
            // highlighted border.
            if(lastDataBean!=null){
                lastDataBean.setClick(false);
            }
            CommodityEntity entity = list.get(position);
            entity.setClick(true);
            lastDataBean = entity;
            // Full refresh, because both the old and the new item changed their look.
            vipAdapter.notifyDataSetChanged();
            LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT,entity.getId(),"vip",""+entity.getMarketPrice());
            PayDialogActivity.jumpPayDialogActivity(this,1,entity);
            overridePendingTransition(R.anim.in_from_up,android.R.anim.fade_out);
        });
    }

    @Override
    protected void loadData() {
        showLoading();
        presenter.loadList();
    }
    private void initView() {
        titleReturnBtn = findViewById(R.id.return_btn);
        titleTv = findViewById(R.id.title_tv);
        vipRecycler = findViewById(R.id.vip_recycler);

        titleReturnBtn.setOnClickListener(v->finish());
        titleTv.setText("VIP");
    }

    @Override
    public void onSuccess(List<CommodityEntity> list) {
        dismissLoading();
        this.list.clear();
        this.list.addAll(list);
        // Takes whichever item the presenter's helper marked as selected, so the first tap after
        // loading unmarks it.
        lastDataBean = ListUtils.getSelectCommodityEntity(list);
        vipAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PayVipSuccessEvent event){
        finish();
    }
}
