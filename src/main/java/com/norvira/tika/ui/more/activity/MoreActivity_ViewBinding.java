/*
 * Butter Knife binding for MoreActivity. The constructor finds the title and shield icon views and
 * attaches debouncing click listeners to the back, block and report buttons, all forwarding to
 * onViewClicked. It keeps those buttons so unbind can detach them. unbind clears the activity's
 * fields and listeners and may run only once per binding.
 */
package com.norvira.tika.ui.more.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  private View returnBtnView;

  private View shieldBtnView;

  private View reportBtnView;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout, naming the field or method
    // in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shielding = Utils.findRequiredViewAsType(source, R.id.shielding, "field 'shielding'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'onViewClicked'");
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shield_report_shield_btn, "method 'onViewClicked'");
    shieldBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shield_report_report_btn, "method 'onViewClicked'");
    reportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes any repeat call fail the check above with
    // IllegalStateException.
    this.target = null;

    target.titleTv = null;
    target.shielding = null;

    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    shieldBtnView.setOnClickListener(null);
    shieldBtnView = null;
    reportBtnView.setOnClickListener(null);
    reportBtnView = null;
  }
}
