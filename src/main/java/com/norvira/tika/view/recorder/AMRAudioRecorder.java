/*
 * Records the microphone into one AMR narrow-band file per recorded stretch and keeps their paths
 * in order. start and resume open a new stretch, and pause and stop end it. stop then writes one
 * header, followed by every stretch's data without its own header, into a new ".amr" file and
 * deletes each part file it copied. clear ends the stretch and deletes both the parts and any
 * joined file. After stop, parts is empty, so the next start begins a new clip.
 */
package com.norvira.tika.view.recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the microphone as AMR (narrow band) into a folder, with pause and resume: each stretch
 * goes to its own file, and stop joins them into one "*.amr" file (one "#!AMR\n" header, then the
 * frames of every stretch).
 */
public class AMRAudioRecorder {

    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    private final String dir;
    private final List<String> parts = new ArrayList<>();
    private MediaRecorder recorder;
    private boolean recording;
    private String audioFilePath;

    public AMRAudioRecorder(String dir) {
        // Adds a trailing slash so file names can be appended directly: "/a/rec" becomes
        // "/a/rec/".
        this.dir = dir.endsWith("/") ? dir : dir + "/";
    }

    public void start() {
        if (recording) {
            return;
        }
        // The stretch index keeps names distinct even when two parts start in the same
        // millisecond.
        String part = dir + System.currentTimeMillis() + "_" + parts.size() + ".part";
        // Listed before recording begins; if prepare or start throws, the path stays listed, and
        // stop skips a path that has no file.
        parts.add(part);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(part);
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * The joined file, set by stop; null before.
     */
    public String getAudioFilePath() {
        return audioFilePath;
    }

    public void pause() {
        stopPart();
    }

    public void resume() {
        start();
    }

    public void stop() {
        stopPart();
        // With no stretches since the last stop, audioFilePath keeps its earlier value.
        if (parts.isEmpty()) {
            return;
        }
        File out = new File(dir + System.currentTimeMillis() + ".amr");
        try (OutputStream os = new FileOutputStream(out)) {
            os.write(AMR_HEADER);
            for (String part : parts) {
                File f = new File(part);
                if (!f.exists()) {
                    continue;
                }
                try (InputStream in = new FileInputStream(f)) {
                    byte[] all = readAll(in);
                    // A part holding "#!AMR\n" plus frames loses its first six bytes. With two
                    // such parts, the output is one header, then the frames of the first part,
                    // then those of the second. A part without the header is copied whole.
                    int skip = startsWithHeader(all) ? AMR_HEADER.length : 0;
                    os.write(all, skip, all.length - skip);
                }
                // Deleted only once its bytes are in the joined file.
                f.delete();
            }
            audioFilePath = out.getAbsolutePath();
        } catch (IOException e) {
            // parts is still cleared below, so a later stop does not join these stretches again.
            audioFilePath = null;
        }
        parts.clear();
    }

    /**
     * Stops and deletes what was recorded.
     */
    public void clear() {
        stopPart();
        for (String part : parts) {
            new File(part).delete();
        }
        parts.clear();
        if (audioFilePath != null) {
            new File(audioFilePath).delete();
            audioFilePath = null;
        }
    }

    private void stopPart() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws when a stretch holds no data; the recorder is still
                // released below and recording goes false.
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was recorded in this stretch
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
    }

    private static boolean startsWithHeader(byte[] data) {
        if (data.length < AMR_HEADER.length) {
            return false;
        }
        for (int i = 0; i < AMR_HEADER.length; i++) {
            if (data[i] != AMR_HEADER[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Copies the whole stream into memory, so each part is held in full before it is written
        // out.
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
