package com.norvira.baselib.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the app, all under its external files dir (no storage permission needed there): the
 * account file, which keeps the user id, password and login type as JSON {"userId","pwd","type"}
 * so the user can sign in again quickly, and the media folders. The context comes from
 * SpUtils.getInstance(Context).
 */
public class FileUtils {

    private static final String USER_FILE = "account/user.json";
    private static final String COMPRESS_FOLDER = "compress";
    private static final String VIDEO_FIRST_FOLDER = "video_first";
    private static final String VOICE_FOLDER = "voice";
    private static final String CLIP_FOLDER = "clip";

    private static File getBaseDir() {
        return SpUtils.getContext().getExternalFilesDir(null);
    }

    private static File getUserFile() {
        return new File(getBaseDir(), USER_FILE);
    }

    /**
     * Path of a folder under the base dir, ending with "/". The folder is made if missing.
     */
    private static String getFolder(String name) {
        File folder = new File(getBaseDir(), name);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    public static boolean isUserFileExist() {
        return getUserFile().exists();
    }

    /**
     * Writes the account file.
     *
     * @param type login type: 0 account, 1 Facebook, 2 Google
     * @return false when the file could not be written
     */
    public static boolean writeUserFile(String userId, String pwd, int type) {
        File file = getUserFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("pwd", pwd == null ? "" : pwd);
            json.put("type", type);
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException | JSONException e) {
            L.e(FileUtils.class, "write user file failed: " + e.getMessage());
            return false;
        }
    }

    public static void deleteUserFile() {
        getUserFile().delete();
    }

    /**
     * @return the account file's JSON {"userId","pwd","type"}, or "{}" when there is no readable
     * file
     */
    public static String readUserFileJson() {
        File file = getUserFile();
        if (!file.exists()) {
            return "{}";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            L.e(FileUtils.class, "read user file failed: " + e.getMessage());
            return "{}";
        }
    }

    /**
     * @return {userId, pwd, type} from the account file, or null when there is none
     */
    public static String[] readUserFile() {
        if (!isUserFileExist()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(readUserFileJson());
            return new String[]{json.getString("userId"), json.optString("pwd"),
                    String.valueOf(json.optInt("type"))};
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * @return the login type kept in the account file, 0 when there is none
     */
    public static int readUserFileType() {
        try {
            return new JSONObject(readUserFileJson()).optInt("type", 0);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static void createCompressFolder() {
        getFolder(COMPRESS_FOLDER);
    }

    /**
     * Folder for downscaled copies of images to upload; ends with "/".
     */
    public static String getCompressFolderPath() {
        return getFolder(COMPRESS_FOLDER);
    }

    /**
     * Folder for the first frames of videos; ends with "/".
     */
    public static String getVideoFirstImgPath() {
        return getFolder(VIDEO_FIRST_FOLDER);
    }

    /**
     * Folder for recorded voice files; ends with "/".
     */
    public static String getVoiceFilePath() {
        return getFolder(VOICE_FOLDER);
    }

    /**
     * Folder for cropped images; ends with "/".
     */
    public static String getClipImagesPath() {
        return getFolder(CLIP_FOLDER);
    }
}
