/*
 * Binds PhotoScanActivity's view pager, position label and back button from the given root view,
 * and sends back-button clicks through a debouncing listener to onViewClicked. unbind nulls those
 * fields, removes the listener and may run only once.
 */
package com.norvira.tika.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class PhotoScanActivity_ViewBinding implements Unbinder {
  private PhotoScanActivity target;

  private View scanIvBackView;

  @UiThread
  public PhotoScanActivity_ViewBinding(PhotoScanActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoScanActivity_ViewBinding(final PhotoScanActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_iv_back, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.scan_iv_back, "field 'imageView'", ImageView.class);
    // The back view is kept so that unbind can remove its click listener later.
    scanIvBackView = view;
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
    PhotoScanActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvPos = null;
    target.imageView = null;

    scanIvBackView.setOnClickListener(null);
    scanIvBackView = null;
  }
}
