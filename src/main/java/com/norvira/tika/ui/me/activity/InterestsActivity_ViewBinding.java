/*
 * Connects InterestsActivity's recycler field and back-icon click to views under a given root, and
 * releases them on unbind. Each lookup fails if the id is missing. Clicks pass through a
 * debouncing listener to onViewClicked.
 */
package com.norvira.tika.ui.me.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class InterestsActivity_ViewBinding implements Unbinder {
  private InterestsActivity target;

  private View ivBack;

  @UiThread
  public InterestsActivity_ViewBinding(InterestsActivity target) {
    // When only the activity is given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestsActivity_ViewBinding(final InterestsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.interest_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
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
    InterestsActivity target = this.target;
    // Unbinding twice throws because target is nulled first. After that, the activity's recycler
    // field and the icon's click listener are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
