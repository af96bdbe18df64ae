package com.norvira.baselib.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds JSON request bodies.
 */
public class JsonUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * An entity is written with Gson. A String is taken as JSON already and sent as it is.
     */
    public static RequestBody entity2Json(Object entity) {
        String json = entity instanceof String ? (String) entity : GsonUtil.GsonString(entity);
        return RequestBody.create(JSON, json);
    }
}
