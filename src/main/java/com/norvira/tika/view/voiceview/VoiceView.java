/*
 * Records the microphone into an AMR file while the view is pressed. Touch drives it: down starts,
 * up finishes and keeps the clip, and cancel finishes and drops it. The recording flag guards both
 * ends, so a second down or a second finish does nothing. While recording, tick rewrites the text
 * with the whole seconds elapsed and ends the clip by itself at sixty seconds. finish calls
 * onCompleteUI(false), then either hands the file and its length to onFinish or deletes the file.
 */
package com.norvira.tika.view.voiceview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.norvira.baselib.utils.FileUtils;
import com.norvira.baselib.utils.L;
import com.norvira.tika.R;

import java.io.File;

/**
 * Press and hold to record a voice message, release to send it. The clip is an AMR file (the
 * upload tells voice from text by the "amr" ending); clips shorter than a second are dropped.
 * While recording the view shows the seconds so far.
 */
public class VoiceView extends AppCompatTextView {

    /**
     * Clips under 1000 ms are deleted rather than handed to the listener.
     */
    private static final long MIN_MS = 1000;
    /**
     * At 60000 ms, tick finishes the clip as if the finger had lifted.
     */
    private static final long MAX_MS = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private boolean recording;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // elapsedRealtime is monotonic, so changes to the wall clock do not alter the measured
            // length.
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (elapsed >= MAX_MS) {
                // finish clears recording, so the ACTION_UP that follows returns at its guard.
                finish(true);
                return;
            }
            // Shows whole seconds: 2750 ms shows 2.
            setText(getContext().getString(R.string.voice_show, elapsed / 1000));
            // Updating every 200 ms keeps the shown second within a fifth of a second of the real
            // one.
            handler.postDelayed(this, 200);
        }
    };

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.voice_click_record);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the seconds while recording, else the hint.
     */
    public void changeVoiceView(boolean isShowSecond) {
        if (isShowSecond) {
            setText(getContext().getString(R.string.voice_show, 0L));
        } else {
            setText(R.string.voice_click_record);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_UP:
                finish(true);
                return true;
            // A cancelled gesture drops the clip instead of sending it.
            case MotionEvent.ACTION_CANCEL:
                finish(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void start() {
        if (recording) {
            return;
        }
        // Each press gets a new name, made distinct by the millisecond time.
        filePath = FileUtils.getVoiceFilePath() + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            L.e(VoiceView.class, "cannot record: " + e.getMessage());
            // recording stays false, so the later ACTION_UP finds nothing to finish.
            recorder.release();
            recorder = null;
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onCompleteUI(true);
        }
        handler.post(tick);
    }

    /**
     * Stops recording; send tells whether a long enough clip goes to the listener.
     */
    private void finish(boolean send) {
        if (!recording) {
            return;
        }
        // Cleared first, so tick and any second call stop at their guards.
        recording = false;
        handler.removeCallbacks(tick);
        // Measured before stop, so the recorder shutdown is not counted in the length.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded
            send = false;
        }
        recorder.release();
        recorder = null;
        if (listener != null) {
            listener.onCompleteUI(false);
        }
        // Example: a 1500 ms clip gives onFinish(1.5, path). An 800 ms clip, or one whose stop
        // threw, has its file deleted.
        if (send && elapsed >= MIN_MS) {
            if (listener != null) {
                listener.onFinish(elapsed / 1000f, filePath);
            }
        } else {
            new File(filePath).delete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window mid-recording drops the clip; with nothing recording, this does
        // nothing.
        finish(false);
        super.onDetachedFromWindow();
    }

    public interface AudioFinishRecorderListener {

        void onFinish(float second, String filePath);

        void onCompleteUI(boolean isShowSecond);
    }
}
