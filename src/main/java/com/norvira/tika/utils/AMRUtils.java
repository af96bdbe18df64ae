/*
 * Wraps one AMRAudioRecorder held in a static field so recording can be controlled through static
 * calls. newInstance must run first: it replaces the recorder with a new one for the given path,
 * and the controls then act on that latest recorder.
 */
package com.norvira.tika.utils;

import com.norvira.baselib.utils.L;
import com.norvira.tika.view.recorder.AMRAudioRecorder;

public class AMRUtils {
    private static AMRUtils amrUtils;
    private static AMRAudioRecorder amrAudioRecorder;

    private AMRUtils(String path) {
        amrAudioRecorder = new AMRAudioRecorder(path);
    }

    public static AMRUtils newInstance(String path) {
        amrUtils = new AMRUtils(path);
        return amrUtils;
    }

    public void start() {
        amrAudioRecorder.start();
    }

    public static boolean isRecording() {
        // This is the only control that tolerates a missing recorder, and it reports false before
        // newInstance has run.
        if (amrAudioRecorder == null) {
            return false;
        }
        return amrAudioRecorder.isRecording();
    }


    public static String getAudioFilePath() {
        return amrAudioRecorder.getAudioFilePath();
    }

    public static void pause() {
        amrAudioRecorder.pause();
    }

    public static void resume() {
        amrAudioRecorder.resume();
    }

    public static void stop() {
        amrAudioRecorder.stop();
        L.e(AMRUtils.class,getAudioFilePath());
    }

    public static void delete() {
        amrAudioRecorder.clear();
    }
}
