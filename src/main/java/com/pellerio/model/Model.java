/*
 * Reads string fields from a JSONObject, turning a missing or JSON-null field into Java null, and
 * optionally replacing a null or empty result with a caller-supplied default.
 */
package com.pellerio.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Model implements Serializable {

    public static String optString(JSONObject jo, String name) {
        if (jo.isNull(name)) {
            return null;
        }
        return jo.optString(name, null);
    }

    public static String optString(JSONObject jo, String name, String defaultValue) {
        String s = optString(jo, name);
        return TextUtils.isEmpty(s) ? defaultValue : s;
    }
}
