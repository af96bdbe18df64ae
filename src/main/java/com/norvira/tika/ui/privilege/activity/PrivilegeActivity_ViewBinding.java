/*
 * Connects PrivilegeActivity's fields and clicks to its layout and later releases them. The
 * constructor finds each view by id under the source view, casts it to the field's type and
 * assigns it. It attaches a DebouncingOnClickListener to the three buttons that forwards to
 * onViewClicked. Those button views are also kept in view7f090284, view7f0900a2 and view7f0900ca
 * so unbind can detach their listeners.
 */
package com.norvira.tika.ui.privilege.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;
import com.norvira.tika.view.CustomScrollViewPager;

public class PrivilegeActivity_ViewBinding implements Unbinder {
  private PrivilegeActivity target;

  private View view7f090284;

  private View view7f0900a2;

  private View view7f0900ca;

  @UiThread
  public PrivilegeActivity_ViewBinding(PrivilegeActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivilegeActivity_ViewBinding(final PrivilegeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and goes into the error raised if the id
    // is not found.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    view7f090284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.charm_btn, "field 'charmBtn' and method 'onViewClicked'");
    target.charmBtn = Utils.castView(view, R.id.charm_btn, "field 'charmBtn'", TextView.class);
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.consume_btn, "field 'consumeBtn' and method 'onViewClicked'");
    target.consumeBtn = Utils.castView(view, R.id.consume_btn, "field 'consumeBtn'", TextView.class);
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.charmBtn = null;
    target.consumeBtn = null;
    target.viewPager = null;

    view7f090284.setOnClickListener(null);
    view7f090284 = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
  }
}
