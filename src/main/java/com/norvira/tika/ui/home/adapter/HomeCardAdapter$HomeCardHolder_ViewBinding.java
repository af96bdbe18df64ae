/*
 * Binds the six views of one swipe-card item, including the video player, to the fields of a
 * HomeCardAdapter.HomeCardHolder and clears them again. The constructor resolves each id inside
 * the card view. unbind() forgets the holder before nulling the fields, so calling it twice throws
 * IllegalStateException.
 */
package com.norvira.tika.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.CacheIjkPlayerView;
import com.norvira.tika.R;

public class HomeCardAdapter$HomeCardHolder_ViewBinding implements Unbinder {
  private HomeCardAdapter.HomeCardHolder target;

  @UiThread
  public HomeCardAdapter$HomeCardHolder_ViewBinding(HomeCardAdapter.HomeCardHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rel_video, "field 'relativeLayout'", RelativeLayout.class);
    // The video view is looked up as CacheIjkPlayerView, so the layout must declare video_view
    // with that class or the lookup throws.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", CacheIjkPlayerView.class);
    target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'ivLove'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCardAdapter.HomeCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what lets the null check above catch a repeated unbind().
    this.target = null;

    target.ivImg = null;
    target.relativeLayout = null;
    target.playerView = null;
    target.ivLove = null;
    target.ivDel = null;
    target.tvName = null;
  }
}
