/*
 * Binds the three views of one recommended-user tile (the round-corner image, the number text and
 * the name text) to a HomeListAdapter.HomeRecommendHolder and clears them again. A missing id or a
 * wrong view class makes the constructor throw. unbind() drops the holder reference before nulling
 * its fields, so a repeated call throws IllegalStateException.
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

public class HomeListAdapter$HomeRecommendHolder_ViewBinding implements Unbinder {
  private HomeListAdapter.HomeRecommendHolder target;

  @UiThread
  public HomeListAdapter$HomeRecommendHolder_ViewBinding(
      HomeListAdapter.HomeRecommendHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'iv'", RoundCornerImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.item_tv_num, "field 'tvNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.HomeRecommendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvNum = null;
    target.tvName = null;
  }
}
