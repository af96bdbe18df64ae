/*
 * Fills the four ImageView fields of a VideoAdapter.PhotoHolder from its item view and clears them
 * in unbind. Each lookup throws if the id is missing or the view is not an ImageView, and a second
 * unbind throws because target is nulled on the first call.
 */
package com.norvira.tika.ui.homepager.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class VideoAdapter$PhotoHolder_ViewBinding implements Unbinder {
  private VideoAdapter.PhotoHolder target;

  /**
   * Reached through ButterKnife.bind in the PhotoHolder constructor, so the fields are set before
   * convert uses them.
   */
  @UiThread
  public VideoAdapter$PhotoHolder_ViewBinding(VideoAdapter.PhotoHolder target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivPhotoMask = Utils.findRequiredViewAsType(source, R.id.iv_photo_mask, "field 'ivPhotoMask'", ImageView.class);
    target.ivLock1 = Utils.findRequiredViewAsType(source, R.id.iv_lock1, "field 'ivLock1'", ImageView.class);
    target.ivLock2 = Utils.findRequiredViewAsType(source, R.id.iv_lock2, "field 'ivLock2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.PhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.ivPhotoMask = null;
    target.ivLock1 = null;
    target.ivLock2 = null;
  }
}
