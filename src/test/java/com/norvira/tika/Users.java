package com.norvira.tika;

import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Other users, made the way their own apps would: through the server's register, upload, save,
 * profile update and like endpoints; and this app's user's purchases.
 */
public final class Users {

    /** A 1x1 PNG, the content of every uploaded image. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private Users() {
    }

    /** A new account (sex 1 man, 0 woman; constellation 5): its UserEntity with id and token. */
    public static JsonObject register(int sex, int age) throws IOException {
        return AppDriver.server("POST", "/api/user/register", "",
                AppDriver.json("{\"sex\":" + sex + ",\"age\":" + age + ",\"constellation\":5}")).getAsJsonObject();
    }

    /** Uploads count images and saves them as media of the type (1 avatars, 2 public, 3 private). */
    public static void addPhotos(JsonObject user, int type, int count) throws IOException {
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < count; i++) {
            parts.addFormDataPart("multipartFiles", "p" + i + ".png", RequestBody.create(MediaType.parse("image/png"), PNG));
        }
        JsonObject stored = upload(user, type, parts.build());
        save(user, "{\"images\":" + stored.get("images") + ",\"time\":0,\"type\":" + type + "}");
    }

    /** Uploads a video with its first frame and saves it. */
    public static void addVideo(JsonObject user) throws IOException {
        JsonObject stored = upload(user, 15, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("videoFirstPath", "first.png", RequestBody.create(MediaType.parse("image/png"), PNG))
                .addFormDataPart("filePath", "video.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[64]))
                .build());
        save(user, "{\"videoFirstPath\":\"" + stored.get("videoFirstPath").getAsString() + "\",\"filePath\":\""
                + stored.get("filePath").getAsString() + "\",\"type\":15}");
    }

    /** Uploads a voice sign and saves it. */
    public static void addVoice(JsonObject user) throws IOException {
        JsonObject stored = upload(user, 4, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filePath", "sign.amr", RequestBody.create(MediaType.parse("audio/amr"), new byte[64]))
                .build());
        save(user, "{\"filePath\":\"" + stored.get("filePath").getAsString() + "\",\"time\":3,\"type\":4}");
    }

    /** Changes the user's profile (UpdateInfoEntity fields). */
    public static void update(JsonObject user, String json) throws IOException {
        AppDriver.server("PUT", "/api/user/tika/" + user.get("id").getAsString(), token(user), AppDriver.json(json));
    }

    /** The session (token) likes (1) or dislikes (2) a user; true when that user had liked back. */
    public static boolean like(String token, long otherId, int type) throws IOException {
        return AppDriver.server("POST", "/api/tika/like", token,
                AppDriver.json("{\"type\":" + type + ",\"otherId\":" + otherId + ",\"contentId\":\"\"}")).getAsBoolean();
    }

    /** The user with the token buys a product (101 VIP without diamonds, 201 100 diamonds, ...) and pays. */
    public static void buy(String token, long productId) throws IOException {
        JsonObject order = AppDriver.server("POST", "/api/trade/order", token, AppDriver.json("{\"orderType\":"
                + (productId < 200 ? 1 : 2) + ",\"payType\":1,\"productId\":" + productId + "}")).getAsJsonObject();
        AppDriver.server("POST", "/api/trade/order/" + order.get("orderNum").getAsString() + "/verification", token,
                AppDriver.json("{\"purchaseToken\":\"" + UUID.randomUUID() + "\",\"purchaseState\":0,\"productId\":\""
                        + order.get("storePid").getAsString() + "\"}"));
    }

    /** This app's user buys a product as the shop's flow does; VIP also sets the app's flag, as the shop's success does. */
    public static void appUserBuys(long productId) throws IOException {
        buy(SpUtils.getToken(), productId);
        if (productId < 200) {
            SpUtils.setVipStatus(true);
        }
    }

    private static JsonObject upload(JsonObject user, int type, RequestBody parts) throws IOException {
        return AppDriver.server("POST", "/api/storage/uploadMedia/" + type, token(user), parts).getAsJsonObject();
    }

    private static void save(JsonObject user, String json) throws IOException {
        AppDriver.server("POST", "/api/storage/", token(user), AppDriver.json(json));
    }

    public static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    public static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }
}
