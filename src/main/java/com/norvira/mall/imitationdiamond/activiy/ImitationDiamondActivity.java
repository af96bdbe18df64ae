/*
 * Shows the user's balance and a three-column grid of diamond products, which the presenter loads
 * and delivers to onSuccess. Tapping a grid item moves the single selection held in checkPos and
 * in the list's select flags. Tapping pay logs the choice and opens PayDialogActivity with the
 * selected product. A PayOrderSuccessEvent from the event bus reloads the data, so the new balance
 * and list appear.
 */
package com.norvira.mall.imitationdiamond.activiy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.RecyclerUtils;
import com.norvira.mall.R;
import com.norvira.mall.imitationdiamond.adapter.ImitationDiamondAdapter;
import com.norvira.mall.imitationdiamond.contract.ImitationDiamondContract;
import com.norvira.mall.imitationdiamond.entity.ImitationDiamondEntity;
import com.norvira.mall.imitationdiamond.presenter.ImitationDiamondPresenter;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.mall.pay.entity.PayOrderSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImitationDiamondActivity extends BaseActivity<ImitationDiamondPresenter> implements ImitationDiamondContract.View {
    ImageView titleReturnBtn;
    TextView titleTv;
    TextView balanceTv;
    RecyclerView imitationDiamondRecycler;
    View titleLine;
    TextView tvPay;
    private ImitationDiamondAdapter imitationDiamondAdapter;
    private List<CommodityEntity> list;
    /**
     * Index of the selected product in list; every load resets it to 0, matching the item
     * onSuccess preselects.
     */
    private int checkPos = 0;

    public static void jumpImitationDiamondActivity(Context context) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ImitationDiamondActivity.class);
        try {
            context.startActivity(intent);
        } catch (Exception ee) {
            // Retries with FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not
            // an Activity, such as an Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        // paySuccess only receives events while the activity is registered with EventBus.
        setUseEventBus();
        return R.layout.activity_imitation_diamond;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventUtils.setDiamondEvent();
        // The loading indicator stays until onSuccess dismisses it.
        showLoading();
        // Must come before the lines below, which use the views it looks up.
        initView();
        titleTv.setText(getResources().getString(R.string.wallet));
        imitationDiamondRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerUtils.addOnScrollListener(imitationDiamondRecycler, this);
        list = new ArrayList<>();

        // The adapter holds this same list object, so onSuccess refills it in place with clear and
        // addAll rather than replacing it.
        imitationDiamondAdapter = new ImitationDiamondAdapter(list);
        imitationDiamondRecycler.setAdapter(imitationDiamondAdapter);

        imitationDiamondAdapter.setItemClickListener((view, position) -> {
            // The selection changes only when the presenter's check on the list passes.
            if (presenter.checkImitationDiamond(list)) {
                checkPos = position;
                setCheck();
            }
        });
    }

    public void setCheck() {
        // Marks only checkPos as selected and clears the rest; for example, size 3 with checkPos 1
        // gives false, true, false. The whole grid is then redrawn.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (i == checkPos) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
        imitationDiamondAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        // The result comes back through onSuccess.
        presenter.loadList();
    }

    private void initView() {

        titleReturnBtn = findViewById(R.id.return_btn);
        titleTv = findViewById(R.id.title_tv);
        balanceTv = findViewById(R.id.balance_tv);
        imitationDiamondRecycler = findViewById(R.id.imitation_diamond_recycler);
        titleLine = findViewById(R.id.title_line);
        titleLine.setVisibility(View.GONE);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.checkImitationDiamond(list)) {
                    // checkPos stays in range because every load resets it to 0, and otherwise it
                    // is only set from a tapped grid position.
                    CommodityEntity commodityEntity = list.get(checkPos);
                    if (presenter.checkCommodityEntity(commodityEntity)) {
                        // Logs the chosen product id, the "diamond" category and its market price
                        // as text before the pay screen opens.
                        LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT,commodityEntity.getId(),"diamond",commodityEntity.getMarketPrice()+"");
                        PayDialogActivity.jumpPayDialogActivity(ImitationDiamondActivity.this, 2, commodityEntity);
                        overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
                    }
                }
            }
        });
        titleReturnBtn.setOnClickListener(v -> finish());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(ImitationDiamondEntity imitationDiamondEntity) {
        dismissLoading();
        balanceTv.setText(imitationDiamondEntity.getBalance() + "");
        // Clearing list and resetting checkPos together keeps the selection index valid for the
        // new data. The first product is preselected so it matches checkPos 0, and a null product
        // list leaves the grid empty.
        list.clear();
        checkPos = 0;
        if (imitationDiamondEntity.getProductList() != null && imitationDiamondEntity.getProductList().size() > 0) {
            imitationDiamondEntity.getProductList().get(0).setSelect(true);
        }
        if (imitationDiamondEntity.getProductList() != null) {
            list.addAll(imitationDiamondEntity.getProductList());
        }
        imitationDiamondAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PayOrderSuccessEvent event) {
        loadData();
    }

}
