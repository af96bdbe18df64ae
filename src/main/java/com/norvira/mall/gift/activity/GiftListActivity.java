/*
 * Gift-sending screen for one recipient, whose id, avatar and nickname arrive as intent extras set
 * by jumpGiftListActivity. loadData asks the presenter for the gift list; onSuccessList refills
 * the shared gift list, shows the balance and rebuilds the adapter and pager. The send button
 * checks the choice through presenter.checkoutGift and then calls giveGiftLoad, and the presenter
 * answers through onSuccessGive, onVipError or onBalanceError. The error callbacks open purchase
 * dialogs that lead to PayDialogActivity, while a successful gift records the recipient as a local
 * contact before the screen closes.
 */
package com.norvira.mall.gift.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.entity.GiftListEntity;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.ListUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.R;
import com.norvira.mall.gift.adapter.GiftAdapter;
import com.norvira.mall.gift.contract.GiftContract;
import com.norvira.mall.gift.presenter.GiftPresenter;
import com.norvira.mall.giftviewpager.GridDotViewpager;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.wp.wpim.data.ContactManager;
import com.wp.wpim.entity.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * @discription 送礼物的界面
 */
public class GiftListActivity extends BaseActivity<GiftPresenter> implements GiftContract.View {

    /**
     * mGifts is handed to both the pager and the adapter. It is refilled in place so both see the
     * same list.
     */
    private GridDotViewpager<GiftListEntity.GiftListBean> mGridDotViewpager;
    /**
     * Replaced by a new instance on every onSuccessList, so the send button reads the selection
     * from the latest list.
     */
    private GiftAdapter giftAdapter;
    private TextView balanceTv;

    private List<GiftListEntity.GiftListBean> mGifts = new ArrayList<>();

    /**
     * 送礼的对象
     */
    private long toUser = 0;

    /**
     * 跳转到送礼页面
     *
     * @param activity    上下文
     * @param userId      用户id
     * @param icon        头像
     * @param name        用户姓名
     */
    public static void jumpGiftListActivity(Context activity, long userId, String icon, String name) {
        // These extra keys must match the ones read back: otherId in init, and icon and nick_name
        // in onSuccessGive.
        Intent intent = new Intent(activity, GiftListActivity.class);
        intent.putExtra("otherId", userId);
        intent.putExtra("icon", icon);
        intent.putExtra("nick_name", name);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_gift;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //上报送礼事件
        EventUtils.setGiftEvent();
        //获取送礼对象的ID
        toUser = getIntent().getLongExtra("otherId",0);
        mGridDotViewpager = findViewById(R.id.grid_view_pager);
        mGridDotViewpager.canScrollHorizontally(0);
        mGridDotViewpager.setHorizontalGravity(Gravity.NO_GRAVITY);
        //送礼控件监听
        View.OnClickListener clickListener = view -> {
            //是否点击了赠送按钮
            if (view.getId() == R.id.tv_gift_seed) {
                //检查是否可以送礼
                // giftAdapter exists only after the first onSuccessList; until then no gift is
                // chosen (id 0), and checkoutGift asks for one.
                if (presenter.checkoutGift(giftAdapter == null ? 0 : giftAdapter.getGiftId(),toUser)) {
                    presenter.giveGiftLoad(giftAdapter.getGiftId(),toUser);
                }
            }
        };
        findViewById(R.id.tv_gift_seed).setOnClickListener(clickListener);
        //钻石数量显示控件
        balanceTv = findViewById(R.id.balance_tv);
        //点击背景退出控件
        findViewById(R.id.view).setOnClickListener(v -> {
            // Passing 0 for both animations closes the screen with no transition; onSuccessGive
            // closes it the same way.
            finish();
            overridePendingTransition(0,0);
        });

    }

    @Override
    protected void loadData() {
        //获取送礼列表
        presenter.loadList();
    }

    /**
     * Clearing and refilling mGifts, rather than assigning a new list, keeps the list the pager
     * already holds current; setData then builds a fresh GiftAdapter on it and hands both to the
     * pager, and the GiftAdapter's click callback refreshes the pager's page adapter.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccessList(GiftListEntity giftListEntity) {
        //重置送礼列表
        mGifts.clear();
        //刷新列表
        mGifts.addAll(ListUtils.setSelectGiftListBean(giftListEntity.getGiftList()));
        //设置钻石的数量
        balanceTv.setText(giftListEntity.getBalance() + "");
        //设置列表
        setData();
    }

    /**
     * 初始化列表
     */
    public void setData() {
        //创建列表适配器
        giftAdapter = new GiftAdapter(this, mGifts);
        //设置监听
        giftAdapter.setOnClickListener(() -> {
            //刷新页面
            mGridDotViewpager.getmDotViewPagerAdapter().notifyDataSetChanged();
        });
        //设置适配器
        mGridDotViewpager.setDataAndView(mGifts, R.layout.dot_gridview_item, giftAdapter);
    }

    /**
     * After the toast, a contact is inserted only when ContactManager finds none for this
     * recipient under the signed-in user id; the new entry takes its avatar and nickname from the
     * launch intent and its time from the current clock.
     */
    @Override
    public void onSuccessGive() {
        //提示送礼成功
        Toast.makeText(getContext(), getResources().getString(R.string.gift_success), Toast.LENGTH_SHORT).show();
        //发送礼物的回调,如果本地没有用户信息，需要插入一条用户信息
        if (!ContactManager.queryByOtherId(toUser, SpUtils.getUid())) {
            Contact contact = new Contact();
            contact.setOtherId(toUser);
            contact.setMyId(SpUtils.getUid());
            contact.setIcon(getIntent().getStringExtra("icon"));
            contact.setNick(getIntent().getStringExtra("nick_name"));
            contact.setTime(System.currentTimeMillis());
            contact.setChatStatus(1);
            ContactManager.insert(contact);
        }
        //结束界面
        finish();
        overridePendingTransition(0,0);
    }

    /**
     * The message is not shown; the VIP product dialog opens in its place.
     */
    @Override
    public void onVipError(String message) {
        //弹窗提示需要充值
        DialogUtils.createDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int position, CommodityEntity commodityEntity) {
                //如果点击了确定
                DialogUtils.dismiss();
                // The VIP path logs with the tag "vip" and opens the pay screen with type 1; the
                // diamond path in showDiamondDialog uses "diamond" and 2.
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT, commodityEntity.getId(),
                        "vip", commodityEntity.getMarketPrice() + "");
                //跳转到支付弹窗
                PayDialogActivity.jumpPayDialogActivity(GiftListActivity.this, 1, commodityEntity);
                // Called right after starting the pay screen, so the pay screen enters with
                // in_from_up while this one fades out.
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                //如果取消购买
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Shows the server message with recharge and think-about buttons; recharge dismisses this
     * dialog before opening the diamond product dialog, chaining the two prompts.
     */
    @Override
    public void onBalanceError(String message) {
        //余额不足
        DialogUtils.createDialog(this, getString(R.string.balance_title), message,
                getString(R.string.recharge), getString(R.string.think_about), new DialogUtils.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        DialogUtils.dismiss();
                        showDiamondDialog();
                    }

                    @Override
                    public void onCancelClick() {
                        DialogUtils.dismiss();
                    }
                });
    }


    /**
     * 显示砖石充值弹窗
     */
    public void showDiamondDialog() {
        // Same flow as the VIP dialog in onVipError, but the dialog is built by
        // createDiamondDialog.
        DialogUtils.createDiamondDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int position, CommodityEntity commodityEntity) {
                //点击确定
                DialogUtils.dismiss();
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT, commodityEntity.getId(),
                        "diamond", commodityEntity.getMarketPrice() + "");
                //跳转到钻石支付弹窗
                PayDialogActivity.jumpPayDialogActivity(GiftListActivity.this, 2, commodityEntity);
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                //如果取消则关闭弹窗
                DialogUtils.dismiss();
            }
        });
    }

}
