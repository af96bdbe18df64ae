/*
 * Shows a payment result page in a WebView and reports the outcome to the launching activity with
 * setResult. Callers start it for result with request code 199, passing a URL and optional POST
 * bytes. The page answers through the "noni" JavaScript bridge: a failure returns 500 at once,
 * while a success goes to the presenter for verification. onSuccess then returns 200 for state 2
 * and 500 for any other state. MyWebViewClient keeps links inside the WebView and hides the
 * loading dialog when a page finishes.
 */
package com.norvira.mall.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.LoadingDialogUtils;
import com.norvira.mall.R;
import com.norvira.mall.pay.contract.PayCallBackContract;
import com.norvira.mall.pay.entity.PayCallBackEntity;
import com.norvira.mall.pay.presenter.PayCallBackPresenter;

public class PayCallBackActivity extends BaseActivity<PayCallBackPresenter> implements View.OnClickListener,PayCallBackContract.View {

    private WebView payCallbackWebView;
    private LinearLayout titleLayout;
    /**
     * The last success flag the page sent through payCallBack; it stays false until the page
     * reports, so pressing back before that returns 500.
     */
    private boolean payStatus;
    /**
     * Body taken from the "byte" extra; when it is present and non-empty the URL is loaded by
     * POST, and otherwise by a plain GET.
     */
    byte[] postData;

    /**
     * With request code 199 the caller's onActivityResult gets 199 together with the 200 or 500
     * result set here.
     */
    public static void jumpPayCallBackActivity(Activity context, String url) {
        Intent intent = new Intent(context,PayCallBackActivity.class);
        intent.putExtra("url",url);
        context.startActivityForResult(intent,199);
    }

    /**
     * Like the URL-only variant, but also stores postData under "byte" for initWebView to send as
     * the POST body.
     */
    public static void jumpPayCallBackActivity(Activity context, String url, byte[] postData) {
        Intent intent = new Intent(context,PayCallBackActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("byte",postData);
        context.startActivityForResult(intent,199);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_call_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void initWebView() {

        WebSettings settings = payCallbackWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        //支付成功失败问题
        payCallbackWebView.addJavascriptInterface(this,"noni");
        String callbackUrl = getIntent().getStringExtra("url");
        postData = getIntent().getByteArrayExtra("byte");

        if (postData != null && postData.length > 0) {
            L.e(PayCallBackActivity.class,"postData!=null");
            payCallbackWebView.postUrl(callbackUrl, postData);
        }else {
            L.e(PayCallBackActivity.class,"postData==null");
            payCallbackWebView.loadUrl(callbackUrl);
        }
        payCallbackWebView.setWebViewClient(new MyWebViewClient());
    }

    private void initView() {
        showLoading();
        ImageView returnBtn = findViewById(R.id.title_return_btn);
        titleLayout = findViewById(R.id.title_layout);
        TextView titleText = findViewById(R.id.title_tv);
        payCallbackWebView = findViewById(R.id.pay_callback_web_view);
        returnBtn.setOnClickListener(this);

        titleText.setText("支付结果");

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_return_btn) {
            if(payStatus) {
                setResult(200);
            }else {
                setResult(500);
            }
            finish();
        }
    }

    @JavascriptInterface
    public void payCallBack(boolean success,String url) {
        this.payStatus = success;
        //支付成功
        if(success) {
            presenter.verifyPay(url);
        }else {
            setResult(500);
            finish();
        }
    }

    @JavascriptInterface
    public void back() {
        // Finishes without calling setResult, so the caller gets any result set earlier, or
        // RESULT_CANCELED if none was set.
        super.finish();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onSuccess(PayCallBackEntity responseEntity) {
        // Only state 2 yields 200; e.g. a state of 1 returns 500, the same as a failure reported
        // by the page.
        setResult(responseEntity.getState() == 2 ? 200 : 500);
        finish();
        int state = responseEntity.getState();
        L.i(PayCallBackActivity.class,"支付成功状态   =   "+state);
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent before stopping, clearing and destroying it; an
        // exception from destroy is only logged, so super.onDestroy still runs.
        if(payCallbackWebView != null) {
            ViewParent parent = payCallbackWebView.getParent();
            if(parent != null)
                ((ViewGroup) parent).removeView(payCallbackWebView);
            payCallbackWebView.stopLoading();
            payCallbackWebView.getSettings().setJavaScriptEnabled(false);
            payCallbackWebView.clearHistory();
            payCallbackWebView.clearView();
            payCallbackWebView.removeAllViews();
            try {
                payCallbackWebView.destroy();
            }catch (Exception e){
                L.e(PayCallBackActivity.class,"errorMsg   =   "+e.getMessage());
            }

        }
        super.onDestroy();
    }

    /**
     * Static nested client, so it holds no reference to the activity. It reloads each link in the
     * same WebView, records a payment event for success URLs and tracks whether the current load
     * failed.
     */
    static class MyWebViewClient extends WebViewClient {

        boolean isSuccess = false;
        boolean isError = false;
        private boolean isUpdate = false;
        private ChangeListener changeListener;

        void setChangeListener(ChangeListener changeListener) {
            this.changeListener = changeListener;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            L.i(MyWebViewClient.class,"url is : "+url);
            view.loadUrl(url); //使用当前WebView 处理跳转
            // A success URL needs both markers, e.g.
            // .../static/pay.html?transStatus=success&processCurrency=USD&amount=99.5 reports 99.5
            // in USD. A missing parameter or an amount such as "abc" skips the event.
            if(url.contains("static/pay.html") && url.contains("transStatus=success")) {
                String processCurrency = Uri.parse(url).getQueryParameter("processCurrency");
                String amount = Uri.parse(url).getQueryParameter("amount");
                L.i(MyWebViewClient.class,"processCurrency is : "+processCurrency+", amount is : "+amount);

                if(processCurrency == null || processCurrency.isEmpty() || amount == null || amount.isEmpty())
                    return true;

                double doubleAmount;
                try {
                    doubleAmount = Double.parseDouble(amount);
                }catch (NumberFormatException e){
                    return true;
                }

                EventUtils.setPayGoodEvent("paytm","VIP",doubleAmount+"",doubleAmount,"",processCurrency);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            // 获取当前网页的URL
            String purl = webView.getUrl();
            L.i(PayCallBackActivity.class,"加载的url   =   "+purl);
            super.onLoadResource(webView, url);
            // Fires for each resource the pay page loads, so the listener can run several times
            // for one page.
            if (url.contains("static/pay.html")) {
                if (changeListener != null) {
                    changeListener.onChangeBar();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The loading shown by initView covers the page until it has loaded.
            LoadingDialogUtils.cancelDialogForLoading();
            // isSuccess becomes true only if no error was reported since the previous finish;
            // isError is then reset so the next load starts clean.
            if (!isError)
                isSuccess = true;

            isError = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // Marks the current load as failed, so the next onPageFinished leaves isSuccess false.
            isError = true;
            isSuccess = false;

        }

        //对应于android 6.0之前的系统版本
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            isError = true;
            isSuccess = false;

        }


        //用于回调，可隐藏WebView 上方的横条
        interface ChangeListener {
            /**
             * Invoked from onLoadResource for pay page resources, and only when a listener has
             * been set.
             */
            void onChangeBar();
        }

    }
}
