// Server side of the stand-in for RongCloud IM (the client is stubs/io/rong/imlib/RongIMClient.java):
// the messages between users, in memory. The stub server resolves rong_token to a user id and wires
// these methods to its HTTP paths, each answering the envelope {"code":0,"msg":"","data":...}:
//   GET  /im/connect?rong_token=T                         -> data {"user_id": id}          (unknown token: code != 0)
//   POST /im/messages  form rong_token, target_id, object_name, content
//                                                          -> send(me, target_id, object_name, content)
//                                                             data: the message map (has "message_id", "sent_time")
//   GET  /im/messages?rong_token=T&after=N                -> data {"messages": after(me, N)}
//   GET  /im/history?rong_token=T&target_id=X&before=N&count=C
//                                                          -> data {"messages": history(me, X, N, C)}
//   GET  /im/conversations?rong_token=T                   -> data {"conversations": conversations(me)}
//   POST /im/read  form rong_token, target_id             -> markRead(me, target_id); data {}
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A message is a map with message_id (int, from 1 up), sender_id, target_id, object_name,
 * content (the content's JSON text, kept as given) and sent_time (epoch millis).
 */
public class ImStore {
    private final List<Map<String, Object>> messages = new ArrayList<>();
    /** "me\nother" -> id of the newest message from other that me has read. */
    private final Map<String, Integer> readUpTo = new HashMap<>();
    /** user id -> id of the newest message handed to that user's client by after(). */
    private final Map<String, Integer> delivered = new HashMap<>();

    public synchronized Map<String, Object> send(String fromUserId, String toUserId, String objectName, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message_id", messages.size() + 1);
        m.put("sender_id", fromUserId);
        m.put("target_id", toUserId);
        m.put("object_name", objectName);
        m.put("content", content);
        m.put("sent_time", System.currentTimeMillis());
        messages.add(m);
        return m;
    }

    /**
     * Messages sent to userId with an id above afterId, oldest first; they count as delivered.
     */
    public synchronized List<Map<String, Object>> after(String userId, long afterId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : messages) {
            if (id(m) > afterId && userId.equals(m.get("target_id"))) {
                found.add(m);
                delivered.put(userId, id(m));
            }
        }
        return found;
    }

    /**
     * Up to count messages between me and other with an id below before (before < 0: from the
     * newest), newest first.
     */
    public synchronized List<Map<String, Object>> history(String me, String other, long before, int count) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && found.size() < count; i--) {
            Map<String, Object> m = messages.get(i);
            if ((before < 0 || id(m) < before) && between(m, me, other)) {
                found.add(m);
            }
        }
        return found;
    }

    /**
     * One entry per user me has exchanged messages with: target_id, latest (message map) and
     * unread (messages from them newer than what me has read, counting only those already
     * delivered to me by after()), latest conversation first.
     */
    public synchronized List<Map<String, Object>> conversations(String me) {
        Map<String, Map<String, Object>> byOther = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Map<String, Object> m = messages.get(i);
            String other;
            if (me.equals(m.get("sender_id"))) {
                other = (String) m.get("target_id");
            } else if (me.equals(m.get("target_id"))) {
                other = (String) m.get("sender_id");
            } else {
                continue;
            }
            Map<String, Object> c = byOther.get(other);
            if (c == null) {
                c = new LinkedHashMap<>();
                c.put("target_id", other);
                c.put("latest", m);
                c.put("unread", 0);
                byOther.put(other, c);
            }
            if (other.equals(m.get("sender_id")) && id(m) > lastRead(me, other)
                    && id(m) <= delivered.getOrDefault(me, 0)) {
                c.put("unread", (Integer) c.get("unread") + 1);
            }
        }
        return new ArrayList<>(byOther.values());
    }

    /**
     * Marks every message other has sent to me so far as read.
     */
    public synchronized void markRead(String me, String other) {
        readUpTo.put(me + "\n" + other, messages.size());
    }

    private int lastRead(String me, String other) {
        Integer id = readUpTo.get(me + "\n" + other);
        return id == null ? 0 : id;
    }

    private static boolean between(Map<String, Object> m, String a, String b) {
        return (a.equals(m.get("sender_id")) && b.equals(m.get("target_id")))
                || (b.equals(m.get("sender_id")) && a.equals(m.get("target_id")));
    }

    private static int id(Map<String, Object> m) {
        return (Integer) m.get("message_id");
    }
}
