// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.Reply): one message of the feedback
// conversation; type is "user_reply" or "dev_reply", created_at in milliseconds.
package com.umeng.fb.model;

public class Reply {
    public String content;
    public String type;
    public long created_at;
}
