package com.norvira.baselib.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * @discription 工具类，主要是获取视频、语音信息的类
 */
public class VideoVoiceUtils {

    //获取视频文件时长（秒），出错时返回0
    public static int getLocalVideoDuration(String videoPath) {
        int second = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration returns null, and parseInt throws on it. The exception is caught,
            // so the method returns 0.
            int durationInt = Integer.parseInt(duration);
            // Integer division truncates, so 2999 ms gives 2.
            second = durationInt/1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return second;
    }

    /**
     * There is no try here, so errors from setDataSource reach the caller.
     */
    public static Bitmap getVideoFirst(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        //设置文件路径
        retriever.setDataSource(videoPath);
        //获得第一帧图片
        bitmap = retriever.getFrameAtTime();
        return bitmap;
    }


    /**
     * Seconds are never carried into the first field. 7 gives "00:07", 42 gives "00:42" and 75
     * gives "00:75".
     */
    public static String getVoiceTime(int seconds) {
        String hour = "00";
        String second;
        if (seconds < 10) {
            second = "0" + seconds;
        } else {
            second = seconds + "";
        }


        return hour + ":" + second;
    }
}
