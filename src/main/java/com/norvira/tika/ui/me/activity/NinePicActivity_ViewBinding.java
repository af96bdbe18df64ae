/*
 * Binds NinePicActivity's views: drag_layout and iv_save are looked up into its fields, and clicks
 * on iv_save and iv_back are sent to onViewClicked through debouncing listeners. unbind clears
 * these fields and listeners, and it may run only once.
 */
package com.norvira.tika.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;
import com.norvira.tika.view.dragphoto.DragFrameLayout;

public class NinePicActivity_ViewBinding implements Unbinder {
  private NinePicActivity target;

  private View viewSave;

  private View viewBack;

  @UiThread
  public NinePicActivity_ViewBinding(NinePicActivity target) {
    // Binding against the window's decor view lets the ids be found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NinePicActivity_ViewBinding(final NinePicActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the layout lacks the id.
    target.dragFrameLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragFrameLayout'", DragFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.iv_save, "field 'tvSave'", TextView.class);
    // The clicked view is kept so unbind can detach its listener.
    viewSave = view;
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
    NinePicActivity target = this.target;
    // target doubles as the bound flag; null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragFrameLayout = null;
    target.tvSave = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
