/*
 * Login account data: the user fields parsed by UserObject, plus session, upload and rong_token
 * values from the same JSON.
 */
package com.veldalin.pellerio.model;

import org.json.JSONObject;

public class AccountObject extends UserObject {
    public String token;
    public String uploadtoken;
    public String rong_token;

    public AccountObject(JSONObject object) {
        super(object);
        this.token = object.optString("token");
        // Filled from the key upload_token; any missing token becomes an empty string.
        this.uploadtoken = object.optString("upload_token");
        this.rong_token = object.optString("rong_token");
    }

    public AccountObject() {

    }
}
