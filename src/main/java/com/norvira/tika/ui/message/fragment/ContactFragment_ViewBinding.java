/*
 * Connects ContactFragment's annotated fields to views found in the given layout and sends clicks
 * on both buttons to onViewClicked. The constructor must run on the UI thread. unbind reverses the
 * work by nulling the fragment's view fields and detaching the click listeners. It clears the
 * target first, so a second unbind throws.
 */
package com.norvira.tika.ui.message.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.tika.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View moreBtnView;

  private View customerServiceBtnView;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", FrameLayout.class);
    moreBtnView = view;
    // The debounced listener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_btn, "field 'customerServiceBtn' and method 'onViewClicked'");
    target.customerServiceBtn = Utils.castView(view, R.id.customer_service_btn, "field 'customerServiceBtn'", FrameLayout.class);
    customerServiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreBtn = null;
    target.customerServiceBtn = null;
    target.recycler = null;
    target.refreshLayout = null;

    // The stored view references let unbind detach the listeners after the fragment's fields have
    // already been nulled.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    customerServiceBtnView.setOnClickListener(null);
    customerServiceBtnView = null;
  }
}
