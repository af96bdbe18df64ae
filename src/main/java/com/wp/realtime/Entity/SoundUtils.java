/*
 * Plays raw sound resources in two ways. One is a one-shot MediaPlayer that releases itself on
 * completion. The other is a static SoundPool that is built lazily, reused across calls and torn
 * down by releaseSound. The pool path plays only after its asynchronous load finishes.
 */
package com.wp.realtime.Entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;

import java.io.IOException;

public class SoundUtils {
    /**
     * Shared by every playSound call; releaseSound nulls it so the next call rebuilds it.
     */
    private static SoundPool soundPool;
    /**
     * Sample ID from the latest load; releaseSound resets it to 0, and the delayed play checks for
     * that.
     */
    private static int soundId;

    /**
     * Releases the player when playback ends, since each play makes a new one.
     */
    private static final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.release();
        }
    };


    /**
     * Builds a new player on each call, feeds it the raw resource through its file descriptor, and
     * plays it once at half volume. Setup failures are caught here and never reach the caller.
     */
    public static void playSoundByMedia(Context context, int soundResid) {
        try {
            MediaPlayer beepMediaPlayer = new MediaPlayer();
            beepMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepMediaPlayer.setOnCompletionListener(beepListener);
            try {
                AssetFileDescriptor file = context.getResources().openRawResourceFd(
                        soundResid);
                beepMediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                beepMediaPlayer.setVolume(0.5f, 0.5f);
                beepMediaPlayer.prepare();
                beepMediaPlayer.start();
            } catch (IOException e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public static void playSound(Context context, int soundResid,final int loop) {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(1);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            }
        }
        // Loading is asynchronous, so playback waits for the listener registered next.
        soundId = soundPool.load(context, soundResid, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {

                if(loop==0){
                    // A single play starts two seconds after loading, on the Looper of the thread
                    // running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips playing if releaseSound ran during the delay and reset
                            // soundId.
                            if(soundId!=0){
                                pool.play(soundId, 1, 1, 0, loop, 1);
                            }
                        }
                    },2000);

                }else {
                    pool.play(soundId, 1, 1, 0, loop, 1);
                }

            }
        });
    }

    public static void releaseSound() {
        if (soundPool != null) {
            soundPool.stop(soundId);
            soundPool.release();
            // Clearing both statics makes the next playSound build a fresh pool and cancels a
            // pending delayed play.
            soundPool = null;
            soundId = 0;
        }
    }
}
