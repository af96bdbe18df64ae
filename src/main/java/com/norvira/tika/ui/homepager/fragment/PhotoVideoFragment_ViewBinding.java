/*
 * Links PhotoVideoFragment's recyclerView field to the recycler_photo view when constructed, and
 * on unbind clears that field and its own target reference.
 */
package com.norvira.tika.ui.homepager.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

/**
 * Binds the annotated field of PhotoVideoFragment to its view in the inflated layout.
 */
public class PhotoVideoFragment_ViewBinding implements Unbinder {
  private PhotoVideoFragment target;

  @UiThread
  public PhotoVideoFragment_ViewBinding(PhotoVideoFragment target, View source) {
    this.target = target;

    // Fails when the layout lacks the id or the view is not a RecyclerView; the string names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoVideoFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
