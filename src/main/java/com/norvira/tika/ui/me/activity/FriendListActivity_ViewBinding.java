/*
 * Wires FriendListActivity's annotated fields and its return-button click to views found under a
 * given root, and undoes that wiring on unbind. Each view is looked up by id and the lookup fails
 * if the view is absent. Clicks go through a debouncing listener to onViewClicked.
 */
package com.norvira.tika.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.tika.R;

public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  private View returnBtn;

  @UiThread
  public FriendListActivity_ViewBinding(FriendListActivity target) {
    // When no root is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.return_btn, "method 'onViewClicked'");
    returnBtn = view;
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
    FriendListActivity target = this.target;
    // A second unbind throws because target is cleared on the first call. The view fields and the
    // click listener are then nulled so the activity no longer points at the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;

    returnBtn.setOnClickListener(null);
    returnBtn = null;
  }
}
