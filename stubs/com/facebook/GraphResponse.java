package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK (sign-in is not rebuilt): the answer to a GraphRequest.
 */
public class GraphResponse {

    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
