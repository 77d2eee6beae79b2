// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): one default conversation and the
// user's contact info per process; the conversation talks to the app's own server (see Conversation).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private static Conversation sConversation;
    private static UserInfo sUserInfo;

    public FeedbackAgent(Context context) {
    }

    public synchronized Conversation getDefaultConversation() {
        if (sConversation == null) {
            sConversation = new Conversation();
        }
        return sConversation;
    }

    public UserInfo getUserInfo() {
        return sUserInfo;
    }

    /**
     * The value is kept in memory only, unlike Umeng, which stores it on the device.
     */
    public void setUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
    }
}
