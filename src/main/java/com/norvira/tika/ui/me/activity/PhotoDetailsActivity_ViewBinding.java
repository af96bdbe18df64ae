/*
 * Binds PhotoDetailsActivity: iv_details becomes its imageView, and clicks on it and on iv_back
 * both go to onViewClicked through debouncing listeners. Both views are kept so unbind can remove
 * their listeners, and it clears the field as well.
 */
package com.norvira.tika.ui.me.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class PhotoDetailsActivity_ViewBinding implements Unbinder {
  private PhotoDetailsActivity target;

  private View viewDetails;

  private View viewBack;

  @UiThread
  public PhotoDetailsActivity_ViewBinding(PhotoDetailsActivity target) {
    // Binding against the window's decor view lets the ids be found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDetailsActivity_ViewBinding(final PhotoDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_details, "field 'imageView' and method 'onViewClicked'");
    // The same view serves as both the image field and a click target; a lookup throws, naming the
    // field, if the id is missing.
    target.imageView = Utils.castView(view, R.id.iv_details, "field 'imageView'", ImageView.class);
    viewDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    PhotoDetailsActivity target = this.target;
    // target doubles as the bound flag; null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    viewDetails.setOnClickListener(null);
    viewDetails = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
