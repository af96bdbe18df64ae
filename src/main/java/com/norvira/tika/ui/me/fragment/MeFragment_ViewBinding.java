/*
 * Must be built after the layout is inflated. It looks up three fields and ten click views in
 * source and keeps the click views in clickViews so unbind can detach their listeners. unbind then
 * nulls the fields and the array, and a second call throws.
 */
package com.norvira.tika.ui.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

/**
 * Finds MeFragment's views, assigns its fields and routes the avatar and every entry to
 * onViewClicked. unbind undoes all of this.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View[] clickViews;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.me_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.me_id, "field 'tvId'", TextView.class);
    // Same ids in the same order as the @OnClick list on onViewClicked; each view must exist in
    // the layout, or findRequiredView throws.
    int[] ids = {R.id.me_avatar, R.id.me_edit, R.id.me_follower, R.id.me_following, R.id.me_friends, R.id.me_visitor, R.id.me_vip, R.id.me_wallet, R.id.me_privilege, R.id.me_setting};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // DebouncingOnClickListener drops a click that follows too closely on another, so a fast
      // double tap opens one screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvId = null;

    // Clearing the listeners removes their hold on the fragment, which the anonymous listeners
    // reference through target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
