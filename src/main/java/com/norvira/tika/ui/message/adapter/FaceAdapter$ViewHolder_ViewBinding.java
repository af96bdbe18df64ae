/*
 * Butter Knife view binding for the face grid holder: the constructor finds the face ImageView in
 * the row and stores it on the holder, and unbind clears it once, throwing if it is called again.
 */
package com.norvira.tika.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class FaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaceAdapter.ViewHolder target;

  @UiThread
  public FaceAdapter$ViewHolder_ViewBinding(FaceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face = null;
  }
}
