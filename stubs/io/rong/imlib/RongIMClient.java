// Stand-in for RongCloud IM io.rong.imlib.RongIMClient: a client whose messages go through the stub
// server (paths /im/connect, /im/messages, /im/history, /im/conversations, /im/read; the server side
// is stubs/stubserver/ImStore.java), so two users of the app can really talk.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pellerio.global.http.AppService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Requests run one at a time on a worker thread and their callbacks are delivered on the main
 * looper. After connect a poll thread asks the server for new messages addressed to this user and
 * hands each to the OnReceiveMessageListener on the poll thread itself; polling waits until a
 * listener is set, so nothing is taken from the server that no one would receive.
 * The server's base URL is the system property "pellerio.base_url", else AppService.BASE_URL.
 */
public class RongIMClient {
    private static final long POLL_INTERVAL_MS = 500;

    /** Object name on the wire for each content type. Registered custom types use their class's simple name. */
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    /** Highest message id received per user, so a reconnect in the same process does not deliver messages twice. */
    private static final Map<String, Long> LAST_RECEIVED = new HashMap<>();
    private static final RongIMClient INSTANCE = new RongIMClient();

    private static volatile OnReceiveMessageListener receiveMessageListener;
    private static volatile ConnectionStatusListener connectionStatusListener;
    private static Handler mainHandler;

    static {
        TYPES.put("RC:TxtMsg", TextMessage.class);
        TYPES.put("RC:ImgMsg", ImageMessage.class);
        TYPES.put("RC:VcMsg", VoiceMessage.class);
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "rong-im-worker");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile String token;
    private volatile String userId;
    private Thread poller;
    private int lastLocalId;

    private RongIMClient() {
    }

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the server who the token belongs to; on success polling starts for that user.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.stopPolling();
        INSTANCE.token = token;
        INSTANCE.userId = null;
        INSTANCE.worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject envelope = request("GET", "/im/connect?rong_token=" + encode(token), null);
                    // Any non-zero code from the server leads to onTokenIncorrect, whatever its
                    // cause. In the RongCloud SDK, only a bad or expired token gives that callback
                    // and other failures go to onError.
                    if (envelope.optInt("code", -1) != 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onTokenIncorrect();
                                }
                            }
                        });
                        return;
                    }
                    final String id = envelope.getJSONObject("data").getString("user_id");
                    synchronized (INSTANCE) {
                        if (INSTANCE.token != token) {
                            return;
                        }
                        INSTANCE.userId = id;
                        INSTANCE.startPolling(token, id);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(id);
                            }
                            changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                            }
                        }
                    });
                }
            }
        });
        return INSTANCE;
    }

    public void disconnect() {
        stopPolling();
        userId = null;
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
        token = null;
    }

    /**
     * Lets messages of a custom content type be sent and received. The type needs a public
     * constructor taking the encoded bytes.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        try {
            type.getConstructor(byte[].class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " needs a public constructor taking byte[]", e);
        }
        synchronized (TYPES) {
            // The wire name is the simple class name. The RongCloud SDK takes it from the type's
            // MessageTag annotation instead.
            TYPES.put(type.getSimpleName(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /**
     * The conversation type is ignored, and the read mark goes to the server by target id alone.
     * The RongCloud SDK clears only the conversation of the given type.
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, final String targetId,
                                          final ResultCallback<Boolean> callback) {
        final String t = token;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    data(request("POST", "/im/read", "rong_token=" + encode(t) + "&target_id=" + encode(targetId)));
                    succeed(callback, Boolean.TRUE);
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    /**
     * Up to count messages with this user older than oldestMessageId (-1: the newest), newest
     * first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, final String targetId, final int oldestMessageId,
                                   final int count, final ResultCallback<List<Message>> callback) {
        // The type argument is never read and every message comes back as PRIVATE. The RongCloud
        // SDK reads the history of the given conversation type.
        final String t = token;
        final String me = userId;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = data(request("GET", "/im/history?rong_token=" + encode(t) + "&target_id="
                            + encode(targetId) + "&before=" + oldestMessageId + "&count=" + count, null))
                            .getJSONArray("messages");
                    List<Message> messages = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        Message m = toMessage(array.getJSONObject(i), me);
                        if (m.getContent() != null) {
                            messages.add(m);
                        }
                    }
                    succeed(callback, messages);
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    /**
     * resultCallback gets the message at once (SENDING, with a negative local id); once the
     * server has stored it, it takes the server's id and time and sendCallback gets that id.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback sendCallback,
                            final ResultCallback<Message> resultCallback) {
        // pushContent and pushData are ignored, so the receiver gets no push text. The RongCloud
        // SDK uses them for the notification. The type lives only on the local message and never
        // reaches the server.
        final Message message = outgoing(type, targetId, content);
        succeed(resultCallback, message);
        send(message, new Runnable() {
            @Override
            public void run() {
                if (sendCallback != null) {
                    sendCallback.onSuccess(message.getMessageId());
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (sendCallback != null) {
                    sendCallback.onError(message.getMessageId(), ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        final Message message = outgoing(type, targetId, content);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(message);
            }
        });
        send(message, new Runnable() {
            @Override
            public void run() {
                // Progress is reported once, at 100, after the whole message is stored. The image
                // goes up in the same form post as any other content. The RongCloud SDK reports
                // upload progress step by step.
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /**
     * The conversations of this user, latest first; null when there are none.
     */
    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        // The types are never read, so every conversation of this user comes back, all as PRIVATE.
        // The RongCloud SDK returns only the conversations of the given types.
        final String t = token;
        final String me = userId;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Conversation> conversations = conversations(t, me);
                    succeed(callback, conversations.isEmpty() ? null : conversations);
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    /**
     * The conversation with this user, or null if they have exchanged no message.
     */
    public void getConversation(Conversation.ConversationType type, final String targetId,
                                final ResultCallback<Conversation> callback) {
        // The type argument is ignored, so a match is made on target id alone.
        final String t = token;
        final String me = userId;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Conversation found = null;
                    for (Conversation c : conversations(t, me)) {
                        if (c.getTargetId().equals(targetId)) {
                            found = c;
                        }
                    }
                    succeed(callback, found);
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    private synchronized Message outgoing(Conversation.ConversationType type, String targetId, MessageContent content) {
        return new Message(type, targetId, --lastLocalId, userId, content, System.currentTimeMillis(),
                Message.SentStatus.SENDING);
    }

    private void send(final Message message, final Runnable onSent, final Runnable onFailed) {
        final String t = token;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MessageContent content = message.getContent();
                    JSONObject sent = data(request("POST", "/im/messages", "rong_token=" + encode(t)
                            + "&target_id=" + encode(message.getTargetId())
                            + "&object_name=" + encode(objectName(content.getClass()))
                            + "&content=" + encode(new String(content.encode(), "UTF-8"))));
                    final int id = sent.getInt("message_id");
                    final long time = sent.getLong("sent_time");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            message.setMessageId(id);
                            message.setSentTime(time);
                            message.setSentStatus(Message.SentStatus.SENT);
                            onSent.run();
                        }
                    });
                } catch (Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            message.setSentStatus(Message.SentStatus.FAILED);
                            onFailed.run();
                        }
                    });
                }
            }
        });
    }

    private static List<Conversation> conversations(String token, String me) throws IOException, JSONException {
        JSONArray array = data(request("GET", "/im/conversations?rong_token=" + encode(token), null))
                .getJSONArray("conversations");
        List<Conversation> conversations = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject c = array.getJSONObject(i);
            Conversation conversation = Conversation.obtain(Conversation.ConversationType.PRIVATE,
                    c.getString("target_id"), null);
            conversation.setUnreadMessageCount(c.optInt("unread"));
            JSONObject latest = c.optJSONObject("latest");
            if (latest != null) {
                Message m = toMessage(latest, me);
                conversation.setLatestMessage(m.getContent());
                conversation.setSentTime(m.getSentTime());
                if (m.getContent() != null && m.getContent().getUserInfo() != null) {
                    conversation.setSenderUserName(m.getContent().getUserInfo().getName());
                }
            }
            conversations.add(conversation);
        }
        return conversations;
    }

    /**
     * A server message as seen by user me. Content of a type not registered here is null.
     */
    private static Message toMessage(JSONObject json, String me) throws JSONException {
        String sender = json.getString("sender_id");
        String target = sender.equals(me) ? json.getString("target_id") : sender;
        Object content = json.get("content");
        return new Message(Conversation.ConversationType.PRIVATE, target, json.getInt("message_id"), sender,
                decode(json.getString("object_name"), content.toString()), json.getLong("sent_time"),
                Message.SentStatus.SENT);
    }

    private static MessageContent decode(String objectName, String content) {
        Class<? extends MessageContent> type;
        synchronized (TYPES) {
            type = TYPES.get(objectName);
        }
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    private static String objectName(Class<? extends MessageContent> type) {
        synchronized (TYPES) {
            for (Map.Entry<String, Class<? extends MessageContent>> e : TYPES.entrySet()) {
                if (e.getValue() == type) {
                    return e.getKey();
                }
            }
        }
        return type.getSimpleName();
    }

    private synchronized void startPolling(final String token, final String me) {
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    if (receiveMessageListener != null) {
                        try {
                            pollOnce(token, me);
                        } catch (Exception e) {
                            // Server not reachable right now: try again next round.
                        }
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "rong-im-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void pollOnce(String token, String me) throws IOException, JSONException {
        long after;
        synchronized (LAST_RECEIVED) {
            Long last = LAST_RECEIVED.get(me);
            after = last == null ? 0 : last;
        }
        JSONArray array = data(request("GET", "/im/messages?rong_token=" + encode(token) + "&after=" + after, null))
                .getJSONArray("messages");
        List<Message> received = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Message m = toMessage(array.getJSONObject(i), me);
            after = Math.max(after, m.getMessageId());
            if (m.getContent() != null) {
                received.add(m);
            }
        }
        synchronized (LAST_RECEIVED) {
            LAST_RECEIVED.put(me, after);
        }
        for (int i = 0; i < received.size(); i++) {
            OnReceiveMessageListener listener = receiveMessageListener;
            if (listener != null) {
                listener.onReceived(received.get(i), received.size() - 1 - i);
            }
        }
    }

    private synchronized void stopPolling() {
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
    }

    private static void changeStatus(final ConnectionStatusListener.ConnectionStatus status) {
        final ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(status);
                }
            });
        }
    }

    private static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private static void fail(final ResultCallback<?> callback, Exception e) {
        if (callback != null) {
            final ErrorCode code = e instanceof ServerError ? ErrorCode.UNKNOWN : ErrorCode.RC_NET_UNAVAILABLE;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    private static String encode(String s) throws IOException {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8");
    }

    private static String baseUrl() {
        String url = System.getProperty("pellerio.base_url", AppService.BASE_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * One call to the stub server; returns its {code, msg, data} envelope.
     */
    private static JSONObject request(String method, String pathAndQuery, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + pathAndQuery).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if (form != null) {
                byte[] body = form.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            String text = bytes.toString("UTF-8");
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException("HTTP " + status + " from " + pathAndQuery + ": " + text);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The data of a successful envelope; a non-zero code is a ServerError.
     */
    private static JSONObject data(JSONObject envelope) throws IOException {
        if (envelope.optInt("code", -1) != 0) {
            throw new ServerError(envelope.optString("msg"));
        }
        JSONObject data = envelope.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    private static class ServerError extends IOException {
        ServerError(String message) {
            super(message);
        }
    }

    /**
     * There are only two codes, unlike the RongCloud SDK's long list. A server envelope with a
     * non-zero code becomes UNKNOWN and any other failure becomes RC_NET_UNAVAILABLE, as chosen in
     * fail and connect.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_UNAVAILABLE(30002, "network unavailable");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /**
         * Called on the poll thread; left is how many of the same batch follow this one.
         */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * Only two states exist. The RongCloud SDK also reports states such as connecting, network
         * unavailable and kicked by another login. Here CONNECTED follows a successful connect and
         * DISCONNECTED follows disconnect; a failing poll reports nothing.
         */
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(io.rong.notification.PushNotificationMessage message);
    }
}
