/*
 * Binds the holder's imageView to the iv_avatar view of its item, failing when that view is
 * missing or not an ImageView, and clears the reference again on unbind.
 */
package com.norvira.tika.ui.fate.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class PhotoAdapter$PhotoHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.PhotoHolder target;

  @UiThread
  public PhotoAdapter$PhotoHolder_ViewBinding(PhotoAdapter.PhotoHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAdapter.PhotoHolder target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
