/*
 * Fills the activity's container and playerView fields from its view tree and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup throws if the
 * id is absent or the view has another type.
 */
package com.norvira.tika.ui.me.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.CacheIjkPlayerView;
import com.norvira.tika.R;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    private VideoDetailsActivity target;

    @UiThread
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.cache_view, "field 'playerView'", CacheIjkPlayerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailsActivity target = this.target;
        // Only the first unbind succeeds: target is cleared here, so any repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.playerView = null;
    }
}
