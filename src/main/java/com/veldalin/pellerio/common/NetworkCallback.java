/*
 * Receives each response's result code, JSON, tag and data, and is asked to load next-page URLs.
 */
package com.veldalin.pellerio.common;

import org.json.JSONException;
import org.json.JSONObject;

public interface NetworkCallback {
    public void parseJson(int netResult, JSONObject json, String tag, Object data) throws JSONException;

    public void getNetwork(String url, String tag);
}
