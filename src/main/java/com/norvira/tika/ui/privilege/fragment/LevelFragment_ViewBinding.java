/*
 * Finds the six views LevelFragment uses under the given source view and assigns them to its
 * fields, and unbind clears those fields. No click listeners are attached here, so unbind only
 * sets references to null.
 */
package com.norvira.tika.ui.privilege.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class LevelFragment_ViewBinding implements Unbinder {
  private LevelFragment target;

  @UiThread
  public LevelFragment_ViewBinding(LevelFragment target, View source) {
    this.target = target;

    // bg stays a plain View and needs no cast; the other lookups are also checked against the
    // named class.
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ConstraintLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.levelBar = Utils.findRequiredViewAsType(source, R.id.level_bar, "field 'levelBar'", ProgressBar.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.contentLayout = null;
    target.icon = null;
    target.name = null;
    target.levelBar = null;
    target.distanceTv = null;
  }
}
