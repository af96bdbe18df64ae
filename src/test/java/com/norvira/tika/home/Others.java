package com.norvira.tika.home;

import com.google.gson.JsonObject;
import com.norvira.tika.AppDriver;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Other users, made as their own apps would: through the server's register, upload, save and
 * like endpoints.
 */
final class Others {

    /** A 1x1 PNG, the content of every uploaded photo. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private Others() {
    }

    /** A new woman of 25 (constellation 5): her UserEntity with id, nickname and token. */
    static JsonObject register() throws IOException {
        return AppDriver.server("POST", "/api/user/register", "",
                AppDriver.json("{\"sex\":0,\"age\":25,\"constellation\":5}")).getAsJsonObject();
    }

    /** Uploads count public photos and saves them as the user's media. */
    static void addPhotos(JsonObject user, int count) throws IOException {
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < count; i++) {
            parts.addFormDataPart("multipartFiles", "p" + i + ".png", RequestBody.create(MediaType.parse("image/png"), PNG));
        }
        JsonObject stored = AppDriver.server("POST", "/api/storage/uploadMedia/2", token(user), parts.build()).getAsJsonObject();
        AppDriver.server("POST", "/api/storage/", token(user),
                AppDriver.json("{\"images\":" + stored.get("images") + ",\"time\":0,\"type\":2}"));
    }

    /** Uploads a video with its first frame and saves it as the user's media. */
    static void addVideo(JsonObject user) throws IOException {
        JsonObject stored = AppDriver.server("POST", "/api/storage/uploadMedia/15", token(user), new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("videoFirstPath", "first.png", RequestBody.create(MediaType.parse("image/png"), PNG))
                .addFormDataPart("filePath", "video.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[64]))
                .build()).getAsJsonObject();
        AppDriver.server("POST", "/api/storage/", token(user), AppDriver.json("{\"videoFirstPath\":\""
                + stored.get("videoFirstPath").getAsString() + "\",\"filePath\":\"" + stored.get("filePath").getAsString() + "\",\"type\":15}"));
    }

    /** The session (token) likes (1) or dislikes (2) a user; true when that user had liked back. */
    static boolean like(String token, long otherId, int type) throws IOException {
        return AppDriver.server("POST", "/api/tika/like", token,
                AppDriver.json("{\"type\":" + type + ",\"otherId\":" + otherId + ",\"contentId\":\"\"}")).getAsBoolean();
    }

    static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    static String token(JsonObject user) {
        return user.get("token").getAsString();
    }
}
