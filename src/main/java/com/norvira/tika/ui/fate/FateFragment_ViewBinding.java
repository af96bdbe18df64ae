/*
 * Connects FateFragment's annotated fields to views found under a given root and routes taps on
 * the match button to onClickedView. Each required lookup fails with an exception naming the field
 * if the id is missing. unbind reverses every step and may be called only once.
 */
package com.norvira.tika.ui.fate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;
import com.norvira.tika.ui.fate.view.TagCloudView;

public class FateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FateFragment target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View btnMatchView;

  @UiThread
  public FateFragment_ViewBinding(final FateFragment target, View source) {
    this.target = target;

    View view;
    target.tagCloudView = Utils.findRequiredViewAsType(source, R.id.tag_cloud, "field 'tagCloudView'", TagCloudView.class);
    view = Utils.findRequiredView(source, R.id.btn_match, "field 'btnMatch' and method 'onClickedView'");
    target.btnMatch = Utils.castView(view, R.id.btn_match, "field 'btnMatch'", TextView.class);
    btnMatchView = view;
    // Butter Knife's debouncing listener filters rapid repeated taps before calling onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FateFragment target = this.target;
    // A second unbind throws rather than silently clearing a fragment that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagCloudView = null;
    target.btnMatch = null;
    target.tvLoading = null;

    btnMatchView.setOnClickListener(null);
    btnMatchView = null;
  }
}
