// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.Conversation): instead of Umeng's servers,
// the user's replies are stored on the app's own server. sync() sends the replies not yet sent
// (POST /feedback, form fields content and contact), then loads every reply the server holds
// (GET /feedback) and calls the SyncListener back on the main thread.
// Base URL: system property "pellerio.base_url", else AppService.BASE_URL; the account token goes in
// the "JWL-User-Token" header.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.pellerio.global.http.AppService;
import com.pellerio.global.model.Account;
import com.pellerio.global.model.AccountModel;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Conversation {
    private static final String TYPE_USER_REPLY = "user_reply";
    private static final String TYPE_DEV_REPLY = "dev_reply";

    // Both lists are only touched on the main thread.
    private final List<Reply> mReplies = new ArrayList<Reply>();
    private final List<Reply> mUnsent = new ArrayList<Reply>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public List<Reply> getReplyList() {
        return mReplies;
    }

    public void addUserReply(String content) {
        Reply reply = new Reply();
        reply.content = content;
        reply.type = TYPE_USER_REPLY;
        reply.created_at = System.currentTimeMillis();
        mReplies.add(reply);
        mUnsent.add(reply);
    }

    /**
     * Umeng's sync talks to Umeng's servers. Here the unsent replies are taken out before the
     * thread starts, and any that fail to post are put back at the front on the main thread. The
     * next sync retries them, and onSendUserReply lists only the replies the server accepted.
     */
    public void sync(final SyncListener listener) {
        final List<Reply> sending = new ArrayList<Reply>(mUnsent);
        mUnsent.clear();
        // The contact info the app saved through FeedbackAgent.setUserInfo (kept per process).
        final String contact = contactText(new FeedbackAgent(null).getUserInfo());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Reply> sent = new ArrayList<Reply>();
                final List<Reply> failed = new ArrayList<Reply>();
                for (Reply reply : sending) {
                    if (send(reply.content, contact)) {
                        sent.add(reply);
                    } else {
                        failed.add(reply);
                    }
                }
                final List<Reply> fetched = fetch();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUnsent.addAll(0, failed);
                        List<Reply> newDevReplies = new ArrayList<Reply>();
                        if (fetched != null) {
                            // A fetched dev reply counts as new only if it is later than every dev
                            // reply already held. With held replies at 100 and 250 and fetched
                            // ones at 250 and 300, only 300 is reported. A reply without
                            // created_at reads as 0 and is never new.
                            long lastDevTime = 0;
                            for (Reply reply : mReplies) {
                                if (TYPE_DEV_REPLY.equals(reply.type)) {
                                    lastDevTime = Math.max(lastDevTime, reply.created_at);
                                }
                            }
                            for (Reply reply : fetched) {
                                if (TYPE_DEV_REPLY.equals(reply.type) && reply.created_at > lastDevTime) {
                                    newDevReplies.add(reply);
                                }
                            }
                            // The server's list replaces the local one, and still-unsent replies
                            // go after it. When fetch gives null, the local list stays as it was.
                            mReplies.clear();
                            mReplies.addAll(fetched);
                            mReplies.addAll(mUnsent);
                        }
                        if (listener != null) {
                            listener.onReceiveDevReply(newDevReplies);
                            listener.onSendUserReply(sent);
                        }
                    }
                });
            }
        }, "feedback-sync").start();
    }

    private static String contactText(UserInfo info) {
        StringBuilder sb = new StringBuilder();
        if (info != null && info.getContact() != null) {
            for (Map.Entry<String, String> entry : info.getContact().entrySet()) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

    private static boolean send(String content, String contact) {
        try {
            String body = "content=" + URLEncoder.encode(content, "UTF-8")
                    + "&contact=" + URLEncoder.encode(contact, "UTF-8");
            return request("POST", body).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** All replies the server holds, oldest first, or null when the server can't be read. */
    private static List<Reply> fetch() {
        try {
            JSONObject json = request("GET", null);
            if (json.optInt("code", -1) != 0) {
                return null;
            }
            JSONArray array = json.getJSONObject("data").getJSONArray("replies");
            List<Reply> replies = new ArrayList<Reply>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Reply reply = new Reply();
                reply.content = item.optString("content");
                reply.type = item.optString("type", TYPE_USER_REPLY);
                reply.created_at = item.optLong("created_at");
                replies.add(reply);
            }
            return replies;
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject request(String method, String formBody) throws Exception {
        String base = System.getProperty("pellerio.base_url", AppService.BASE_URL);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base + "/feedback").openConnection();
        try {
            conn.setRequestMethod(method);
            Account account = AccountModel.getAccount();
            if (account != null && account.getToken() != null) {
                conn.setRequestProperty("JWL-User-Token", account.getToken());
            }
            if (formBody != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(formBody.getBytes("UTF-8"));
                out.close();
            }
            return new JSONObject(readAll(conn.getInputStream()));
        } finally {
            conn.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
