package com.wp.realtime.video;

import android.widget.FrameLayout;

import com.wp.realtime.CallView;

/**
 * The video call screen as VideoChatManager sees it: a call screen with room for the local camera
 * and the peer's video.
 */
public interface VideoChatView extends CallView {

    FrameLayout getLocalView();

    FrameLayout getRemoteView();
}
