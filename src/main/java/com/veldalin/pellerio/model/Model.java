/*
 * Static JSON string helpers that return null or a fallback, rather than a placeholder string, for
 * missing values.
 */
package com.veldalin.pellerio.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Model implements Serializable {

    /**
     * Returns null both when the key is absent and when its value is JSON null.
     */
    public static String optString(JSONObject object, String name) {
        String string = null;
        if (!object.isNull(name)) {
            string = object.optString(name, null);
        }
        return string;
    }

    public static String optString(JSONObject object, String name, String fallback) {
        // An empty value also yields fallback, as does an absent or null one.
        String string = optString(object, name);
        return !TextUtils.isEmpty(string) ? string : fallback;
    }
}
