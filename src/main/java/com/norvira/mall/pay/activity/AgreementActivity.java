/*
 * Shows an agreement page. jumpAgreementActivity passes the title and URL as the "title" and "url"
 * extras. init puts the title in the header and makes the back button close the screen, and
 * loadData then opens the URL in the WebView.
 */
package com.norvira.mall.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.mall.R;

public class AgreementActivity extends BaseActivity {

    ImageView titleReturnBtn;
    TextView titleTv;
    WebView webView;

    public static void jumpAgreementActivity(Context context, String agreementType, String url) {
        Intent intent = new Intent(context,AgreementActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",agreementType);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleReturnBtn = findViewById(R.id.title_return_btn);
        titleTv = findViewById(R.id.title_tv);
        webView = findViewById(R.id.web_view);

        titleReturnBtn.setVisibility(View.VISIBLE);
        titleTv.setText(getIntent().getStringExtra("title"));
        // The back button only finishes this activity; no result is set for the caller.
        titleReturnBtn.setOnClickListener(v-> AgreementActivity.this.finish());

    }

    @Override
    protected void loadData() {
        // Runs in loadData, after init has found webView.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
