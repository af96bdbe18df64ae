/*
 * Shows a purchase dialog for one commodity passed in the launching intent, lets the user pick a
 * payment method from a list the presenter loads, and creates a server order before handing off to
 * a route chosen by payType. Codes 1 and 2 go through Play Billing via BillingManager, whose
 * callbacks onBillingSuccess and onAcknowledgedSuccess feed back into the presenter for
 * verification; codes 3 and 4 launch an external app by explicit component or fall back to a web
 * callback page; other codes open the web page directly. Results arrive through onActivityResult,
 * queryOrderStatus or a PayOrderFailEvent, and drive a loading panel that slides in over the
 * purchase panel. The fields type, payType, sourceId and order carry state between these
 * asynchronous steps, so an order must be created before billing callbacks act on a purchase.
 */
package com.norvira.mall.pay.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.RecyclerUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.R;
import com.norvira.mall.googlepay.BillingListener;
import com.norvira.mall.googlepay.BillingManager;
import com.norvira.mall.pay.adapter.PayAdapter;
import com.norvira.mall.pay.contract.PayContract;
import com.norvira.mall.pay.entity.CreateOrderEntity;
import com.norvira.mall.pay.entity.CreateOrderRequestEntity;
import com.norvira.mall.pay.entity.PayEntity;
import com.norvira.mall.pay.entity.PayOrderFailEvent;
import com.norvira.mall.pay.entity.PayOrderSuccessEvent;
import com.norvira.mall.pay.entity.PayVipSuccessEvent;
import com.norvira.mall.pay.presenter.PayPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDialogActivity extends BaseActivity<PayPresenter> implements PayContract.View, View.OnClickListener, BillingListener {

    /**
     * View references are bound in initView and stay null until init runs.
     */
    TextView payPayTypeTv;
    TextView payPayTimeTv;
    TextView payPayWayTv;
    TextView payPayPriceTv;
    RecyclerView payRecycler;
    TextView payPurchaseBtn;
    LinearLayout payAgreementBtn;
    ImageView payAgreementImg;

    private LinearLayout payLayout;

    /*支付流程loading*/
    private Animation animOut;
    private Animation animIn;
    private LinearLayout payLoadingLayout;
    private ProgressBar payLoading;
    private ImageView payLoadIcon;
    private TextView payLoadingTitle;
    private TextView payLoadingPrompt;
    private TextView confirmBtn;
    /**
     * Set by queryOrderStatus and read by confirmBtn's handler to choose between finishing with
     * success events and showing the panels again.
     */
    private boolean orderStatus;//订单支付状态 true 支付成功 false 支付失败

    private TextView payAgreementTv;


    /*充值选择数据*/
    private CommodityEntity commodityEntity;
    private List<PayEntity> list;
    private PayAdapter payAdapter;

    /**
     * Starts true, so the agreement counts as accepted until the user toggles it; passed to
     * presenter.checkoutPay.
     */
    private boolean agreement = true;
    /**
     * Sent as orderType, decides the sku type and which billing completion call runs; any value
     * other than 1 or 4 gets the diamond layout in init.
     */
    private int type;//1:VIP，2：钻石，4：活动
    /**
     * Payment-method code from the chosen PayEntity: defaults to the first entry when the list
     * loads, is updated by row clicks, and picks the route in onCreateOrderSuccess.
     */
    private int payType;
    /**
     * Read from the "source" extra and 0 when the three-argument overload is used; with type 1,
     * the value 3 makes the VIP purchase an in-app product instead of a subscription.
     */
    private int sourceId;
    /**
     * Null until onCreateOrderSuccess; onBillingSuccess ignores purchases while it is null and
     * passes orderNum as a string to the billing calls.
     */
    private CreateOrderEntity order;//创建订单信息

    /**
     * 跳转充值页面
     *
     * @param type    1.购买性vip 2.购买钻石
     * @param data    商品
     */
    public static void jumpPayDialogActivity(Context context, int type, CommodityEntity data) {
        // The keys "type" and "data" must match those read in init, which reads data back with
        // getSerializableExtra.
        Intent intent = new Intent(context, PayDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }


    /**
     * Same as the overload above, but also stores the source id under "source".
     */
    public static void jumpPayDialogActivity(Context context, int type, int sourceId, CommodityEntity data) {
        Intent intent = new Intent(context, PayDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        intent.putExtra("source", sourceId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        // Enables EventBus use for this activity, which the payFail subscription depends on.
        setUseEventBus();
        return R.layout.activity_pay_content_dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void init(Bundle savedInstanceState) {
        EventUtils.setPayPageEvent();

        // Connecting and registering this activity as listener before any purchase lets billing
        // results reach onBillingSuccess and onAcknowledgedSuccess.
        BillingManager.getManager(getApplication()).connect();
        BillingManager.getManager(getApplication()).setBillingListener(this);
        // Must run before the text setup below, because it binds the TextViews used there.
        initView();

        // The "data" extra is required: every branch below reads from commodityEntity.
        commodityEntity = (CommodityEntity) getIntent().getSerializableExtra("data");

        type = getIntent().getIntExtra("type", 0);
        sourceId = getIntent().getIntExtra("source", 0);
        L.e("xxx", "---" + sourceId);
        // Price text joins market price and currency unit with no separator, so 99 and "USD" show
        // as "99USD".
        if (type == 1) {
            payPayTypeTv.setText(getResources().getString(R.string.vip_type));
            payPayTimeTv.setText(commodityEntity.getName());
            payPayPriceTv.setText(commodityEntity.getMarketPrice() + commodityEntity.getCurrencyUnit());
        } else if (type == 4) {
            payPayTypeTv.setText("activity");
            payPayTimeTv.setText(commodityEntity.getName());
            payPayPriceTv.setText(commodityEntity.getMarketPrice() + commodityEntity.getCurrencyUnit());
        } else {
            payPayTypeTv.setText(getResources().getString(R.string.gold_type));
            payPayTimeTv.setText(commodityEntity.getBtc() + "");
            payPayPriceTv.setText(commodityEntity.getMarketPrice() + commodityEntity.getCurrencyUnit());
        }

        // The list is shared with the adapter, so onSuccess refills it in place and notifies
        // instead of replacing it.
        list = new ArrayList<>();

        payRecycler.setLayoutManager(new LinearLayoutManager(this));
        RecyclerUtils.addOnScrollListener(payRecycler, this);
        payAdapter = new PayAdapter(list);
        payRecycler.setAdapter(payAdapter);

        // Only payType is recorded here; it is read later when the order is created.
        payAdapter.setOnClickListener((view, position) -> {//选择充值方式
            payType = list.get(position).getPayType();
        });

    }

    private void initView() {
        this.payPayTypeTv = findViewById(R.id.pay_pay_type_tv);
        this.payPayTimeTv = findViewById(R.id.pay_pay_time_tv);
        this.payPayWayTv = findViewById(R.id.pay_pay_way_tv);
        this.payPayPriceTv = findViewById(R.id.pay_pay_price_tv);
        this.payRecycler = findViewById(R.id.pay_recycler);
        this.payPurchaseBtn = findViewById(R.id.pay_purchase_btn);
        this.payAgreementImg = findViewById(R.id.pay_agreement_img);
        this.payAgreementBtn = findViewById(R.id.pay_agreement_btn);
        this.payAgreementTv = findViewById(R.id.pay_agreement_content_tv);
        this.payLayout = findViewById(R.id.pay_layout);
        this.payLoadingLayout = findViewById(R.id.pay_loading_layout);

        // Tapping this area asks for exit confirmation, the same as back.
        findViewById(R.id.view).setOnClickListener(this);
        payPurchaseBtn.setOnClickListener(this);
        payAgreementImg.setOnClickListener(this);
        payAgreementBtn.setOnClickListener(this);
        payAgreementTv.setOnClickListener(this);

        // Binds the loading-panel views and puts the panel in REFRESH state, so it runs after
        // payLayout and payLoadingLayout are found.
        initLoadPage();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view) {
            orNotDialog();
        } else if (v.getId() == R.id.pay_purchase_btn) {//购买

            // checkoutPay decides from the list, agreement flag and commodity whether to go on;
            // when it returns false nothing else happens here.
            if (presenter.checkoutPay(list, agreement, commodityEntity)) {
                // Loading is dismissed by onCreateOrderFail, or one second after
                // onCreateOrderSuccess.
                showLoading();
                CreateOrderRequestEntity params = new CreateOrderRequestEntity();
                params.productId = commodityEntity.getId();
                params.orderType = type;
                params.payType = payType;
                params.sourceId = sourceId;
                presenter.createOrder(params);
            }
        } else if (v.getId() == R.id.pay_agreement_img) {
            clickAgreement();
        } else if (v.getId() == R.id.pay_agreement_content_tv) {
            Log.i("PayActivity", "click id  =  " + v.getId());
            Log.i("PayActivity", "agreement id  =  " + R.id.pay_agreement_content_tv);

            AgreementActivity.jumpAgreementActivity(this,
                    getString(R.string.payment_agreement),
                    "https://api.paydialog.example/static/payment_agreement.html"
            );
        }
    }

    @Override
    protected void loadData() {
        presenter.loadPayList();
    }


    /**
     * 阅读并同意充值协议
     */
    private void clickAgreement() {
        // Flips the flag and swaps the checkbox image to match.
        agreement = !agreement;
        if (agreement) {
            payAgreementImg.setImageResource(R.drawable.click_agreement);
        } else {
            payAgreementImg.setImageResource(R.drawable.un_click_agreement);
        }
    }


    @Override
    public void onBackPressed() {
        orNotDialog();
    }


    @Override
    public void onSuccess(List<PayEntity> payEntities) {
        // Preselects the first method so a purchase works without tapping a row.
        payType = payEntities.get(0).getPayType();
        list.clear();
        list.addAll(payEntities);
        payAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOrderSuccess(CreateOrderEntity entity) {
        order = entity;
        // VIP (type 1) is bought as "subs" unless sourceId is 3, which buys it as "inapp"; every
        // other type is "inapp". Example: type 1, source 0 gives "subs"; type 2 gives "inapp".
        if (payType == 1 || payType == 2) {//购买
            String skuType;
            if(type == 1 && sourceId == 3) {
                skuType = "inapp";
            } else {
                skuType = (type == 1) ? "subs" : "inapp";
            }
            Log.e("xxxxx", skuType + "---" + entity.storePid);
            // The result comes back asynchronously through onBillingSuccess.
            BillingManager.getManager(getApplication()).startPayFlow(this, entity.storePid, skuType);

        } else if (payType == 3 || payType == 4) {
            // With a transaction token, the external app is launched with a bundle of amount,
            // order id, token and merchant id; request code 1101 routes its reply to
            // onActivityResult.
            if (entity.txnToken != null && !TextUtils.isEmpty(entity.txnToken)) {
                try {
                    Intent i = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("nativeSdkForMerchantAmount", entity.amount);
                    bundle.putString("orderid", entity.orderid);
                    bundle.putString("txnToken", entity.txnToken);
                    bundle.putString("mid", entity.mid);
                    i.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
                    i.putExtra("paymentmode", 2);
                    i.putExtra("bill", bundle);
                    startActivityForResult(i, 1101);
                } catch (Exception e) {
                    L.e("response", "Intent失败");
                    String mid = entity.mid;
                    String txnToken = entity.txnToken;
                    String orderid = entity.orderid;
                    String postData = "MID=" + mid + "&" +
                            "txnToken=" + txnToken + "&" +
                            "ORDER_ID=" + orderid;
                    PayCallBackActivity.jumpPayCallBackActivity(this, entity.url, postData.getBytes());
                }
            } else {
                // Without a token the callback page just opens payUrl.
                PayCallBackActivity.jumpPayCallBackActivity(this, entity.payUrl);
            }
        } else {
            PayCallBackActivity.jumpPayCallBackActivity(this, entity.payUrl);
        }
        // Whatever route was taken, loading is hidden one second later via payLayout's message
        // queue.
        payLayout.postDelayed(this::dismissLoading, 1000 );
    }

    @Override
    public void onCreateOrderFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        dismissLoading();
    }

    @Override
    public void queryOrderStatus(int status) {
        // Only status 2 counts as paid; any other value, including -1 from payFail, shows failure.
        // VIP status is stored locally only for type 1.
        if (status == 2) {
            refreshLoadPage(LoadPageStatus.SUCCESS);
            orderStatus = true;

            if (type == 1) {
                SpUtils.setVipStatus(true);
            }
        } else {
            refreshLoadPage(LoadPageStatus.FAILED);
            orderStatus = false;
        }
    }

    /**
     * 退出提示框
     */
    private void orNotDialog() {
        // onRightClick only closes the dialog and stays; onCancelClick closes it and finishes the
        // activity.
        DialogUtils.createDialog(this, getString(R.string.warning), getString(R.string.can_you_exit), getString(R.string.no), getString(R.string.yes), new DialogUtils.OnClickListener() {
            @Override
            public void onRightClick() {
                DialogUtils.dismiss();
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
                finish();
            }
        });
    }


    @Override
    public void onBillingSuccess(Purchase purchase) {
        // Acknowledged purchases and purchases arriving before an order exists are ignored, so
        // order is non-null below.
        if (purchase.isAcknowledged() || order == null) return;

        // Completion mirrors the sku choice: in-app purchases (VIP with source 3, and diamonds)
        // are consumed, VIP subscriptions acknowledged; type 4 gets neither call but still shows
        // the refresh panel.
        if(type == 1 && sourceId == 3) {
            BillingManager.getManager(getApplication()).consumeInapp(purchase, order.orderNum + "", true);
        } else if (type == 1) {
            event("google pay", "VIP");
            BillingManager.getManager(getApplication()).acknowledgeSubapp(purchase, order.orderNum + "", true);
        } else if (type == 2) {//钻石type == 2
            event("google pay", "DIAMOND");
            BillingManager.getManager(getApplication()).consumeInapp(purchase, order.orderNum + "", true);
        }

        // The panel is reset to REFRESH and slid in; the final status comes later through
        // queryOrderStatus.
        refreshLoadPage(LoadPageStatus.REFRESH);
        startPayLoadAnim();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 199 with result 200 is taken as a completed payment: success events are
        // posted and the activity finishes without showing the loading panel.
        if (requestCode == 199 && resultCode == 200) {
            String payMethod = "";
            if (payType == 3 || payType == 4) {
                payMethod = "paytm";
            } else if (payType == 5 || payType == 6){
                payMethod = "phonePE";
            }

            if (type != 1) {
                event(payMethod, "VIP");
                EventBus.getDefault().post(new PayOrderSuccessEvent());
            } else {
                event(payMethod, "DIAMOND");
                SpUtils.setVipStatus(true);
                EventBus.getDefault().post(new PayVipSuccessEvent());//发送VIP支付成功
            }
            finish();
        } else if (requestCode == 1101 && data != null) {
            L.e("response", "1101");
            if (data.getStringExtra("response") != null && !TextUtils.isEmpty(data.getStringExtra("response")))
                try {
                    JSONObject object = new JSONObject(data.getStringExtra("response"));

                    presenter.printPayResult(data.getStringExtra("response"));
                    if (object.has("ORDERID")) {
                        presenter.queryOrder(object.getString("ORDERID"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void printSuccess() {
    }

    @Override
    public void onOrderVerify() {
    }


    @Override
    public void onAcknowledgedSuccess(Purchase purchase, String orderNum) {
        // Called by BillingManager after consume or acknowledge; the presenter verifies the
        // purchase against orderNum.
        presenter.orderVerify(orderNum, purchase);
    }

    /**
     * 支付加载动画
     */
    private void startPayLoadAnim() {
        // The purchase panel is hidden only when its exit animation ends, so both panels are
        // visible during the transition.
        final Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                payLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // Setting the listener each time replaces any earlier one.
        animOut.setAnimationListener(listener);

        payLayout.startAnimation(animOut);
        payLoadingLayout.startAnimation(animIn);
    }

    /**
     * Status codes accepted by refreshLoadPage; other values leave the panel unchanged.
     */
    private interface LoadPageStatus {
        int REFRESH = 1;//支付状态查询中
        int SUCCESS = 2;//支付成功
        int FAILED = 3;//支付失败
    }

    private void initLoadPage() {
        animOut = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        animIn = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        payLoading = findViewById(R.id.pay_loading_progress);
        payLoadIcon = findViewById(R.id.pay_loading_icon);
        payLoadingTitle = findViewById(R.id.pay_loading_title);
        payLoadingPrompt = findViewById(R.id.pay_loading_prompt);
        confirmBtn = findViewById(R.id.pay_loading_btn);

        // On success, PayOrderSuccessEvent is posted, plus PayVipSuccessEvent for type 1, then the
        // activity finishes; otherwise both panels are made visible again.
        confirmBtn.setOnClickListener(v -> {
            if (orderStatus) {//支付成功
                EventBus.getDefault().post(new PayOrderSuccessEvent());//发送支付成功
                if (type == 1) EventBus.getDefault().post(new PayVipSuccessEvent());
                finish();
            } else {//falied
                payLoadingLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.VISIBLE);
            }
        });

        // Starts in REFRESH so the panel shows progress when it is first animated in.
        refreshLoadPage(LoadPageStatus.REFRESH);
    }

    private void refreshLoadPage(int status) {
        switch (status) {
            case LoadPageStatus.REFRESH:
                payLoading.setVisibility(View.VISIBLE);
                payLoadIcon.setVisibility(View.GONE);
                payLoadingTitle.setText(getResources().getString(R.string.payment_refresh));
                payLoadingPrompt.setText(getResources().getString(R.string.payment_refresh_prompt));
                confirmBtn.setVisibility(View.INVISIBLE);
                break;
            case LoadPageStatus.SUCCESS:
                // The purchase event is reported only on success, with payType as a string and an
                // empty second argument; it is skipped when no commodity was loaded.
                if(commodityEntity != null)
                    EventUtils.setPayGoodEvent(payType + "", "", commodityEntity.getName(), commodityEntity.getMarketPrice()
                            , commodityEntity.getStorePid(), commodityEntity.getCurrencyUnit());

                payLoading.setVisibility(View.GONE);
                payLoadIcon.setVisibility(View.VISIBLE);
                payLoadIcon.setBackgroundResource(R.drawable.pay_success);
                payLoadingTitle.setText(getResources().getString(R.string.payment_success));
                payLoadingPrompt.setText(getResources().getString(R.string.payment_success_prompt));
                confirmBtn.setVisibility(View.VISIBLE);
                break;
            case LoadPageStatus.FAILED:
                payLoading.setVisibility(View.GONE);
                payLoadIcon.setVisibility(View.VISIBLE);
                payLoadIcon.setBackgroundResource(R.drawable.pay_fail);
                payLoadingTitle.setText(getResources().getString(R.string.payment_failed));
                payLoadingPrompt.setText(getResources().getString(R.string.payment_fail_prompt));
                confirmBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * MAIN thread mode keeps the UI updates in queryOrderStatus on the main thread; -1 maps to the
     * FAILED panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFail(PayOrderFailEvent payOrderFailEvent) {
        queryOrderStatus(-1);
    }

    private void event(String pay, String name) {
    }
}
