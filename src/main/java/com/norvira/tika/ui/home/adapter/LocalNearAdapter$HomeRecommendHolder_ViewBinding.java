/*
 * Binds the image, location text and name text of one nearby-user tile to a
 * LocalNearAdapter.HomeRecommendHolder and clears them again. Each lookup throws if its id is
 * absent or the view has another class. unbind() forgets the holder before nulling the fields, so
 * a second call throws IllegalStateException.
 */
package com.norvira.tika.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;
import com.norvira.tika.view.circleview.RoundCornerImageView;

public class LocalNearAdapter$HomeRecommendHolder_ViewBinding implements Unbinder {
  private LocalNearAdapter.HomeRecommendHolder target;

  @UiThread
  public LocalNearAdapter$HomeRecommendHolder_ViewBinding(
      LocalNearAdapter.HomeRecommendHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'iv'", RoundCornerImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.item_tv_location, "field 'tvLocation'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalNearAdapter.HomeRecommendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvLocation = null;
    target.tvName = null;
  }
}
