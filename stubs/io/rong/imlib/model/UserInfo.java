// Stand-in for RongCloud IM io.rong.imlib.model.UserInfo (IM replacement talking to the stub server, see stubs/io/rong/imlib/RongIMClient.java).
package io.rong.imlib.model;

import android.net.Uri;

/**
 * The sender's profile that travels with a message content.
 */
public class UserInfo {
    /**
     * Final, with no setters and not Parcelable, unlike RongCloud's UserInfo.
     */
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
