/*
 * Reads video metadata through MediaMetadataRetriever and formats second counts as mm:ss text.
 * Each reader creates its own retriever and frees it in a finally block through release, so native
 * resources are freed whether or not the read succeeds.
 */
package com.norvira.baselib.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * @discription 工具类，主要是获取视频、语音信息的类
 */
public class VideoVoiceUtils {

    //获取视频文件时长（秒），出错时返回0
    public static int getLocalVideoDuration(String videoPath) {
        int second = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration comes back as null, which makes parseInt throw; the catch then
            // leaves second at 0.
            int durationInt = Integer.parseInt(duration);
            // Milliseconds become whole seconds by truncation: 2999 gives 2, so a clip shorter
            // than one second reports 0.
            second = durationInt/1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(mmr);
        }
        return second;
    }

    /**
     * There is no catch here, so errors from setDataSource reach the caller.
     */
    public static Bitmap getVideoFirst(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //设置文件路径
            retriever.setDataSource(videoPath);
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } finally {
            release(retriever);
        }
        return bitmap;
    }

    // Frees the retriever's native decoder; release declares IOException from API 29.
    public static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Minutes, then seconds. 7 gives "00:07", 42 gives "00:42" and 75 gives "01:15".
     */
    public static String getVoiceTime(int seconds) {
        // hour holds whole minutes and is not capped or rolled into hours: 3725 gives "62:05".
        String hour = seconds / 60 < 10 ? "0" + seconds / 60 : seconds / 60 + "";
        seconds = seconds % 60;
        String second;
        if (seconds < 10) {
            second = "0" + seconds;
        } else {
            second = seconds + "";
        }


        return hour + ":" + second;
    }
}
