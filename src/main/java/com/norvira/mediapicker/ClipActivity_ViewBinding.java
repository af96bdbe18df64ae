/*
 * Binds ClipActivity's view fields and routes both button clicks to onViewClicked, then undoes all
 * of it in unbind. The one-argument constructor looks the views up in the activity's decor view.
 * The button views are kept here, so unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.norvira.mediapicker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.mediapicker.view.ClipViewLayout;
import com.norvira.tika.R;

public class ClipActivity_ViewBinding implements Unbinder {
  private ClipActivity target;

  private View cancelBtnView;

  private View postBtnView;

  @UiThread
  public ClipActivity_ViewBinding(ClipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipActivity_ViewBinding(final ClipActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with a message naming the field if the id is missing or the view has
    // another type.
    target.clipView = Utils.findRequiredViewAsType(source, R.id.clip_clip_view, "field 'clipView'", ClipViewLayout.class);
    view = Utils.findRequiredView(source, R.id.clip_cancel_btn, "field 'clipCancelBtn' and method 'onViewClicked'");
    target.clipCancelBtn = Utils.castView(view, R.id.clip_cancel_btn, "field 'clipCancelBtn'", TextView.class);
    cancelBtnView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not run the post action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clip_post_btn, "field 'clipPostBtn' and method 'onViewClicked'");
    target.clipPostBtn = Utils.castView(view, R.id.clip_post_btn, "field 'clipPostBtn'", TextView.class);
    postBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipView = null;
    target.clipCancelBtn = null;
    target.clipPostBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    postBtnView.setOnClickListener(null);
    postBtnView = null;
  }
}
