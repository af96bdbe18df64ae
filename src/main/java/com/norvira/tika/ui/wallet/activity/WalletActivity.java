/*
 * Shows the jin and yin balances and lets the user exchange through a bottom popup. loadData asks
 * the presenter for the balance and for the gold levels. onGoldLevelSuccess fills goldEntities and
 * scale, which the popup reads to list amounts and to compute costs. Opening the popup dims the
 * window; a successful exchange refreshes both balances and dismisses the popup, which restores
 * the brightness. A balance error offers a dialog leading to ImitationDiamondActivity.
 */
package com.norvira.tika.ui.wallet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.mall.imitationdiamond.activiy.ImitationDiamondActivity;
import com.norvira.tika.R;
import com.norvira.tika.ui.me.entity.GoldLevelEntity;
import com.norvira.tika.ui.wallet.adapter.GoldAdapter;
import com.norvira.tika.ui.wallet.contract.WalletContract;
import com.norvira.tika.ui.wallet.entity.BalanceEntity;
import com.norvira.tika.ui.wallet.entity.GoldEntity;
import com.norvira.tika.ui.wallet.presenter.WalletPresenter;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletContract.View, View.OnClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.jin_balance)
    TextView jinBalance;
    @BindView(R.id.yin_balance)
    TextView yinBalance;


    /**
     * Holds the most recently opened popup so that onExchangeSuccess can dismiss it; it is
     * replaced each time the popup opens.
     */
    private PopupWindow popupWindow;
    /**
     * These views live inside the popup and are looked up again by initPopupView on every opening.
     */
    TextView changeBtn;
    TextView costTv;
    TextView balance;
    RecyclerView recyclerGold;
    private GoldAdapter goldAdapter;
    /**
     * Holds the exchange amounts built from the gold-level response; the popup's adapter reads
     * this same list.
     */
    List<GoldEntity> goldEntities;
    /**
     * The divisor from the gold-level response that turns a gold amount into the cost shown and
     * sent; it stays 0 until that response arrives.
     */
    private int scale;

    public static void jumpWalletActivity(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventUtils.setWalletEvent();
        titleTv.setText(getResources().getString(R.string.wallet));
        // The list starts empty and is filled by onGoldLevelSuccess.
        goldEntities = new ArrayList<>();

    }

    @Override
    protected void loadData() {
        // The two requests are independent, and the popup only has amounts once the gold-level
        // response has filled the list.
        presenter.loadBalance();

        presenter.goldLevel();
    }

    @OnClick({R.id.return_btn, R.id.jin_balance_btn, R.id.yin_balance_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jin_balance_btn:
                ImitationDiamondActivity.jumpImitationDiamondActivity(getContext());
                break;
            case R.id.return_btn:
                finish();
                break;
            case R.id.yin_balance_btn:
                initChangePopup();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(BalanceEntity balanceEntity) {
        jinBalance.setText("" + balanceEntity.getBalance());
        yinBalance.setText("" + balanceEntity.getBalanceFree());
    }

    @Override
    public void onExchangeSuccess(BalanceEntity balanceEntity) {
        jinBalance.setText("" + balanceEntity.getBalance());
        yinBalance.setText("" + balanceEntity.getBalanceFree());
        // Dismissing also runs the popup's dismiss listener, which restores full window alpha. The
        // null check covers a success arriving before any popup was opened.
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onGoldLevelSuccess(GoldLevelEntity goldLevelEntity) {
        // Each call appends one entry per standard amount and replaces scale; a null response or a
        // null list leaves both unchanged.
        if (null != goldLevelEntity && null != goldLevelEntity.getGoldStandard()) {
            scale = goldLevelEntity.getBtcExchangeScale();
            for (int i = 0; i < goldLevelEntity.getGoldStandard().size(); i++) {
                GoldEntity goldEntity = new GoldEntity();
                goldEntity.setGold(goldLevelEntity.getGoldStandard().get(i));
                goldEntities.add(goldEntity);
            }
        }
    }

    @Override
    public void onBalanceError() {
        // A balance error is answered with the recharge dialog rather than with a message.
        showPayDialog();
    }

    public void showPayDialog() {
        DialogUtils.createDialog(this, getResources().getString(R.string.balance_title), "", getResources().getString(R.string.recharge),
                getResources().getString(R.string.think_about), new DialogUtils.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        DialogUtils.dismiss();
                        ImitationDiamondActivity.jumpImitationDiamondActivity(WalletActivity.this);
                    }

                    @Override
                    public void onCancelClick() {
                        DialogUtils.dismiss();
                    }
                });
    }

    private void initChangePopup() {
        View popupView = getLayoutInflater().inflate(R.layout.jin_change_yin_layout, null);
        initPopupView(popupView);
        // The final true makes the popup focusable, so it receives key events and text input.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_top_white_shape));

        // dim the window while the popup is shown
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);

        // Undoes the dimming on every dismissal, whether it follows a successful exchange or not.
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1.0f;
            getWindow().setAttributes(params1);
        });
        // Lets the soft keyboard open over the popup and resize the layout rather than cover it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //显示popupWindow;
        View rootView = getLayoutInflater().inflate(R.layout.activity_wallet, null);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    //变更
    private void initPopupView(View popupView) {
        changeBtn = popupView.findViewById(R.id.change_btn);
        costTv = popupView.findViewById(R.id.cost_tv);
        balance = popupView.findViewById(R.id.balance);
        recyclerGold = popupView.findViewById(R.id.recycler_gold);
        // A new adapter is created on each opening but is backed by the same goldEntities list, so
        // the checked flags set below show directly.
        goldAdapter = new GoldAdapter(goldEntities);
        goldAdapter.setGoldItemChange(new GoldAdapter.GoldItemChange() {
            @Override
            public void onItemClicked(int pos) {
                // The cost for the tapped amount is its gold divided by scale; for example, 1000
                // with a scale of 10 shows 100. The redraw is posted so that it runs after the
                // current click handling.
                costTv.setText(getResources().getString(R.string.change_yin_content, goldEntities.get(pos).getGold() / scale + ""));
                recyclerGold.post(new Runnable() {
                    @Override
                    public void run() {
                        goldAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
        recyclerGold.setAdapter(goldAdapter);
        recyclerGold.setLayoutManager(new GridLayoutManager(this, 3));
        // Resets the selection so that only the first amount is checked each time the popup opens,
        // and shows its cost; with no amounts, the cost text is left as laid out.
        if(goldEntities.size()>0){
            for(int i=0;i<goldEntities.size();i++){
                if(i==0){
                    goldEntities.get(i).setChecked(true);
                }else{
                    goldEntities.get(i).setChecked(false);
                }
            }
            costTv.setText(getResources().getString(R.string.change_yin_content,goldEntities.get(0).getGold() / scale + ""));
        }
        // Copies the jin balance as currently displayed into the popup.
        balance.setText(jinBalance.getText());

        // The activity itself handles the exchange button, through onClick.
        changeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_btn:

                // The amounts, not the adapter's rows: without amounts it shows one placeholder row.
                if (null != goldAdapter && goldEntities.size() > 0) {
                    // The selected gold value divided by scale is what is sent; for example, 500
                    // with a scale of 5 sends 100.
                    int yinBalance = goldAdapter.getGoldValue() / scale;
                    presenter.exchangeGold(yinBalance);
                }
                break;
        }
    }

}
