/*
 * Binds SelectLangActivity's back button and language list from the given root view, and sends
 * back-button clicks through a debouncing listener to onViewClicked. unbind clears those fields
 * and the listener, and throws if the bindings were already cleared.
 */
package com.norvira.tika.ui.me.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class SelectLangActivity_ViewBinding implements Unbinder {
  private SelectLangActivity target;

  private View ivBackView;

  @UiThread
  public SelectLangActivity_ViewBinding(SelectLangActivity target) {
    // Roots the lookups at the window's decor view, which holds the content set from the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLangActivity_ViewBinding(final SelectLangActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can detach the click listener it sets below.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the layout has no RecyclerView under this id, because the binding is required.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lang, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
