/*
 * Finds HomeNearNewFragment's recycler, title and container views in a root view and assigns them
 * to its fields, failing through Utils if any is missing or has the wrong type. unbind nulls those
 * fields and throws if called again, because it clears target first.
 */
package com.norvira.tika.ui.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class HomeNearNewFragment_ViewBinding implements Unbinder {
  private HomeNearNewFragment target;

  @UiThread
  public HomeNearNewFragment_ViewBinding(HomeNearNewFragment target, View source) {
    this.target = target;

    // No listeners are attached here, so unbind only has the three fields to clear.
    target.homeRecycler = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'homeRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNearNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecycler = null;
    target.title = null;
    target.container = null;
  }
}
