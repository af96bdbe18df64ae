/*
 * Binds RegisterActivity's gender images, labels and Next button from a root view into its fields,
 * and connects Next, Return, Man and Woman to onViewClicked. unbind nulls those fields and
 * detaches every listener, and can run only once.
 */
package com.norvira.tika.ui.register.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind so that a repeated call can be detected.
   */
  private RegisterActivity target;

  /**
   * The four click views are kept so unbind can remove their listeners. man_btn, woman_btn and
   * return_btn are not stored on the activity at all.
   */
  private View nextBtnView;

  private View returnBtnView;

  private View manBtnView;

  private View womanBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks views up across the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its description if the id is missing or the view has the
    // wrong type.
    target.manImg = Utils.findRequiredViewAsType(source, R.id.man_img, "field 'manImg'", ImageView.class);
    target.manTv = Utils.findRequiredViewAsType(source, R.id.man_tv, "field 'manTv'", TextView.class);
    target.womanImg = Utils.findRequiredViewAsType(source, R.id.woman_img, "field 'womanImg'", ImageView.class);
    target.womanTv = Utils.findRequiredViewAsType(source, R.id.woman_tv, "field 'womanTv'", TextView.class);
    // next_btn is found once and then cast, because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    // Debounced clicks are forwarded with the clicked view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'onViewClicked'");
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.man_btn, "method 'onViewClicked'");
    manBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.woman_btn, "method 'onViewClicked'");
    womanBtnView = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manImg = null;
    target.manTv = null;
    target.womanImg = null;
    target.womanTv = null;
    target.nextBtn = null;

    // Detaching the listeners drops the views' references to handlers that capture the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    manBtnView.setOnClickListener(null);
    manBtnView = null;
    womanBtnView.setOnClickListener(null);
    womanBtnView = null;
  }
}
