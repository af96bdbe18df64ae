/*
 * Binds ConstellationActivity's views from a root view into its fields and connects five clickable
 * views to onViewClicked through ButterKnife's debouncing listener. unbind reverses this: it nulls
 * the activity fields and removes each listener. The saved view references exist only so unbind
 * can detach those listeners. The binding can be cleared once; a second unbind throws.
 */
package com.norvira.tika.ui.register.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class ConstellationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ConstellationActivity target;

  /**
   * Each saved click view is kept only for unbind. Return and the two agreement texts have no
   * activity field, so this is their only reference.
   */
  private View registerBtnView;

  private View agreementImgView;

  private View returnBtnView;

  private View agreementTvView;

  private View agreementTvPrivateView;

  @UiThread
  public ConstellationActivity_ViewBinding(ConstellationActivity target) {
    // Binding against the window's decor view means views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstellationActivity_ViewBinding(final ConstellationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is missing or the view
    // has another type.
    target.constellationRecycler = Utils.findRequiredViewAsType(source, R.id.constellation_recycler, "field 'constellationRecycler'", RecyclerView.class);
    // register_btn is both stored in a field and given a click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", TextView.class);
    registerBtnView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, and then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreementBtn = Utils.findRequiredViewAsType(source, R.id.agreement_btn, "field 'agreementBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.agreement_img, "field 'agreementImg' and method 'onViewClicked'");
    target.agreementImg = Utils.castView(view, R.id.agreement_img, "field 'agreementImg'", ImageView.class);
    agreementImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // return_btn only needs a click handler, so it is found but never stored on the activity.
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'onViewClicked'");
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onViewClicked'");
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv_private, "method 'onViewClicked'");
    agreementTvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstellationActivity target = this.target;
    // Clearing target first makes any repeated unbind fail here instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constellationRecycler = null;
    target.registerBtn = null;
    target.agreementBtn = null;
    target.agreementImg = null;

    // Removing the listeners stops the views from holding the anonymous handlers, which reference
    // the activity.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    agreementImgView.setOnClickListener(null);
    agreementImgView = null;
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
    agreementTvPrivateView.setOnClickListener(null);
    agreementTvPrivateView = null;
  }
}
