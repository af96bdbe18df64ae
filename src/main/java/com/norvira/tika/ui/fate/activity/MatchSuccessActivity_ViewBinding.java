/*
 * Wires MatchSuccessActivity's annotated fields to views found under a root and routes taps on
 * ll_call and iv_back to the single onClicked method, which tells them apart by view id. The
 * one-argument constructor uses the window's decor view as root, so it only finds the views once
 * the content view has been set. Every lookup is required and throws, naming the field or method,
 * when an id is absent or of the wrong type. unbind clears the fields and both listeners, and only
 * the first call succeeds.
 */
package com.norvira.tika.ui.fate.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.CacheIjkPlayerView;
import com.norvira.tika.R;

public class MatchSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to detect a second call.
   */
  private MatchSuccessActivity target;

  /**
   * The two click views are kept only so unbind can detach their listeners.
   */
  private View llCallClickView;

  private View backClickView;

  @UiThread
  public MatchSuccessActivity_ViewBinding(MatchSuccessActivity target) {
    // Delegates with the decor view, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchSuccessActivity_ViewBinding(final MatchSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", CacheIjkPlayerView.class);
    target.surfaceMe = Utils.findRequiredViewAsType(source, R.id.surface_me, "field 'surfaceMe'", SurfaceView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bg_match, "field 'imageView'", ImageView.class);
    target.ivOtherAnim = Utils.findRequiredViewAsType(source, R.id.iv_other_anim, "field 'ivOtherAnim'", ImageView.class);
    // ll_call is both a bound field and a click target, hence the combined description used in the
    // error message.
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClicked'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    llCallClickView = view;
    // Taps are debounced, then passed to onClicked, where the id chooses between calling and the
    // next candidate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.ivMatch = Utils.findRequiredViewAsType(source, R.id.ic_match, "field 'ivMatch'", ImageView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_match_desc, "field 'tvCall'", TextView.class);
    // iv_back is only a click target; no field holds it, so only the listener is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchSuccessActivity target = this.target;
    // A repeated unbind throws instead of acting on an activity already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.surfaceMe = null;
    target.imageView = null;
    target.ivOtherAnim = null;
    target.llCall = null;
    target.ivMatch = null;
    target.tvCall = null;

    // Detaching the listeners stops the views from calling into the activity after unbinding.
    llCallClickView.setOnClickListener(null);
    llCallClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
