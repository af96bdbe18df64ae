package com.wp.realtime.voice;

import com.wp.realtime.CallView;

/**
 * The voice call screen as VoiceChatManager sees it.
 */
public interface VoiceChatView extends CallView {
}
