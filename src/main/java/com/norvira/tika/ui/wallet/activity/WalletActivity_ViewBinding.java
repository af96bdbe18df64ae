/*
 * Connects WalletActivity to its layout. The constructor looks up the three text views and assigns
 * them to the activity's fields. It routes the return button and both balance buttons to
 * onViewClicked through listeners that ignore rapid repeat taps. It keeps the activity and the
 * button views so that unbind can later clear the fields and listeners, and unbind works only
 * once.
 */
package com.norvira.tika.ui.wallet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    private View returnBtnView;
    private View jinBalanceBtnView;
    private View yinBalanceBtnView;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Without an explicit source, views are searched in the activity's decor view, so the
        // layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field when the id is missing or the
        // view has another type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.jinBalance = Utils.findRequiredViewAsType(source, R.id.jin_balance, "field 'jinBalance'", TextView.class);
        target.yinBalance = Utils.findRequiredViewAsType(source, R.id.yin_balance, "field 'yinBalance'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.return_btn, "method 'onViewClicked'");
        returnBtnView = view;
        // Each button gets its own debouncing listener, but all three call the same method, which
        // tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jin_balance_btn, "method 'onViewClicked'");
        jinBalanceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yin_balance_btn, "method 'onViewClicked'");
        yinBalanceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // A second call throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.jinBalance = null;
        target.yinBalance = null;

        // Removing the listeners drops their references to the activity, so the buttons no longer
        // point back to it.
        returnBtnView.setOnClickListener(null);
        returnBtnView = null;
        jinBalanceBtnView.setOnClickListener(null);
        jinBalanceBtnView = null;
        yinBalanceBtnView.setOnClickListener(null);
        yinBalanceBtnView = null;
    }
}
