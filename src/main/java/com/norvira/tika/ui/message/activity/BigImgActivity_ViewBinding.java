/*
 * Fills BigImgActivity's three view fields from its layout and clears them on unbind. Binding
 * needs the layout already set, and unbind may run only once.
 */
package com.norvira.tika.ui.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class BigImgActivity_ViewBinding implements Unbinder {
  private BigImgActivity target;

  @UiThread
  public BigImgActivity_ViewBinding(BigImgActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImgActivity_ViewBinding(BigImgActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, so a layout mismatch fails at bind
    // time.
    target.bigImg = Utils.findRequiredViewAsType(source, R.id.big_img, "field 'bigImg'", ImageView.class);
    target.returnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImgActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigImg = null;
    target.returnBtn = null;
    target.timeTv = null;
  }
}
