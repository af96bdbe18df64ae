/*
 * Connects SlideGuideActivity's annotated view fields and its onClickedView handler to the
 * inflated layout, and undoes that in unbind. The constructor looks up each required view by id
 * and assigns it to the activity field. It also attaches debouncing click listeners to tv_next1
 * and tv_next3 that forward to onClickedView. unbind nulls those fields and detaches both
 * listeners.
 */
package com.norvira.tika.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class SlideGuideActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private SlideGuideActivity target;

  /**
   * These are kept so unbind can detach the listeners; tv_next3 has no field on the activity.
   */
  private View tvNext1View;
  private View tvNext3View;

  @UiThread
  public SlideGuideActivity_ViewBinding(SlideGuideActivity target) {
    // The window's decor view is used as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlideGuideActivity_ViewBinding(final SlideGuideActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayout1 = Utils.findRequiredViewAsType(source, R.id.frame_step1, "field 'frameLayout1'", FrameLayout.class);
    target.frameLayout3 = Utils.findRequiredViewAsType(source, R.id.frame_step3, "field 'frameLayout3'", FrameLayout.class);
    target.ivHandUnLike = Utils.findRequiredViewAsType(source, R.id.icon_hand_unlike, "field 'ivHandUnLike'", ImageView.class);
    // tv_next1 is looked up once and serves as both the tvNext field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_next1, "field 'tvNext' and method 'onClickedView'");
    target.tvNext = Utils.castView(view, R.id.tv_next1, "field 'tvNext'", TextView.class);
    tvNext1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next3, "method 'onClickedView'");
    tvNext3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideGuideActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout1 = null;
    target.frameLayout3 = null;
    target.ivHandUnLike = null;
    target.tvNext = null;
    target.tvDesc = null;
    target.ivArrow = null;

    tvNext1View.setOnClickListener(null);
    tvNext1View = null;
    tvNext3View.setOnClickListener(null);
    tvNext3View = null;
  }
}
