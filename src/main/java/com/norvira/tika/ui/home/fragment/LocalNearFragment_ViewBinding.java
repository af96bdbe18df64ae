/*
 * Binds LocalNearFragment's four annotated view fields by id when constructed, and nulls them on
 * unbind.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.tika.R;

public class LocalNearFragment_ViewBinding implements Unbinder {
  private LocalNearFragment target;

  @UiThread
  public LocalNearFragment_ViewBinding(LocalNearFragment target, View source) {
    this.target = target;

    // Each lookup needs a view of the given type under source; the quoted name labels the failure
    // message.
    target.homeRecycler = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'homeRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'container'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Taken into a local before the field is cleared so its views can still be nulled; calling
    // unbind twice throws.
    LocalNearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecycler = null;
    target.title = null;
    target.refreshLayout = null;
    target.container = null;
  }
}
