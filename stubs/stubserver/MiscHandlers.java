// Stand-in for the app's backend server: rankings and recommended users (api.md 2.6), the mall
// (2.7), system messages and badges (2.8), feedback for the Umeng-feedback replacement, and uploads
// (api.md 5):
//   POST /upload   multipart/form-data (the file part) or a raw body; Q name (optional file name)
//                  -> {key: <absolute URL of the stored file>, thumbnail: <URL> (videos only)}
//   GET  /files/{name}            the stored bytes;  GET /files/{name}/thumbnail  a PNG still
//   POST /feedback F content, contact -> {};  GET /feedback -> {replies:[{content, type, created_at}]}
// Money payments (wx | alipay) get a Ping++-style charge that stays unpaid.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

import static stubserver.StubServer.obj;

class MiscHandlers {

    private final StubServer s;
    private final State st;
    private final Views v;

    MiscHandlers(StubServer s) {
        this.s = s;
        this.st = s.state;
        this.v = new Views(s.state);
    }

    void register() {
        // ---- 2.6 ----
        s.route("GET", "/ranksys/{kind}", r -> {
            String kind = r.p(1);
            List<String> allowed = Arrays.asList("all_day_flower", "all_day_glamour", "all_day_popularity",
                    "all_month_flower", "all_month_glamour", "all_month_popularity");
            if (!allowed.contains(kind)) {
                throw new ApiError(408);
            }
            long now = State.now();
            long from = kind.contains("_day_") ? State.startOfDay(now) : State.startOfMonth(now);
            final Map<String, int[]> score = new HashMap<String, int[]>(); // flowers, glamour, popularity, funds
            for (State.User u : st.users.values()) {
                score.put(u.id, new int[4]);
            }
            for (State.Send x : st.sends) {
                if (x.created < from) {
                    continue;
                }
                int value = x.gift ? x.price_diamond * x.count * 5 : x.count;
                if (!x.gift) {
                    score.get(x.receiver_id)[0] += x.count;
                }
                score.get(x.receiver_id)[1] += value;
                score.get(x.sender_id)[2] += value;
            }
            for (State.Support x : st.supports) {
                if (x.created < from) {
                    continue;
                }
                State.Crowdfunding c = CrowdHandlers.find(st, x.crowdfunding_id);
                score.get(x.user_id)[3] += x.funds;
                if (c != null && c.crowdfunding_type == 4) {
                    score.get(c.author_id)[1] += x.funds * 5;
                    score.get(x.user_id)[2] += x.funds * 5;
                }
            }
            final int idx = kind.endsWith("flower") ? 0 : kind.endsWith("glamour") ? 1 : 2;
            List<String> ids = new ArrayList<String>();
            for (Map.Entry<String, int[]> e : score.entrySet()) {
                if (e.getValue()[idx] > 0) {
                    ids.add(e.getKey());
                }
            }
            Collections.sort(ids, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    int d = score.get(b)[idx] - score.get(a)[idx];
                    return d != 0 ? d : a.compareTo(b);
                }
            });
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < ids.size(); i++) {
                State.User u = st.users.get(ids.get(i));
                int[] sc = score.get(u.id);
                rows.add(obj("rank", i + 1, "user_id", u.id, "nickname", u.nickname, "avatar", st.url(u.avatar),
                        "sex", u.sex, "level", u.level, "identify_verification", u.identify_verification,
                        // only the counter of this list: the app shows the first non-empty one
                        new String[]{"flowers", "glamour", "popularity"}[idx], sc[idx]));
            }
            return obj("rank_list", StubServer.page(rows, r.since(), x -> String.valueOf(x.get("rank"))));
        });
        s.route("GET", "/users/{id}/recommend_users", r -> {
            State.User me = r.me();
            List<State.User> list = new ArrayList<State.User>();
            for (State.User u : State.newestFirst(new ArrayList<State.User>(st.users.values()))) {
                if (!u.id.equals(me.id) && !st.follows(me.id, u.id) && !st.blocked(me.id, u.id)) {
                    list.add(u);
                }
            }
            Collections.sort(list, new Comparator<State.User>() {
                @Override
                public int compare(State.User a, State.User b) {
                    return b.glamour - a.glamour;
                }
            });
            List<Object> out = new ArrayList<Object>();
            for (State.User u : StubServer.page(list, r.since(), u -> u.id)) {
                out.add(v.user(u, me.id));
            }
            return obj("user_list", out);
        });

        // ---- 2.7 ----
        s.route("GET", "/mall_shelfs/shelf_prop", r -> {
            State.User me = r.me();
            List<Object> money = new ArrayList<Object>();
            List<Object> flowers = new ArrayList<Object>();
            int boughtToday = 0;
            long today = State.startOfDay(State.now());
            for (State.Trading t : st.tradings) {
                if (t.user_id.equals(me.id) && "paid".equals(t.status) && t.created >= today) {
                    boughtToday++;
                }
            }
            for (Catalog.ShopItem i : st.catalog.shop) {
                int bought = 0;
                for (State.Trading t : st.tradings) {
                    if (t.user_id.equals(me.id) && "paid".equals(t.status) && t.template_id.equals(String.valueOf(i.template_id))) {
                        bought++;
                    }
                }
                Map<String, Object> m = obj("template_id", i.template_id, "shelf_type", i.shelf_type,
                        "shelf_name", i.shelf_name, "gain_diamond", i.gain_diamond, "gain_flower", i.gain_flower,
                        "extra_diamond", i.extra_diamond, "price_money", i.price_money, "price_diamond", i.price_diamond,
                        "discount", i.discount, "duration", 0, "bought_times", bought,
                        "item", obj("template_id", String.valueOf(i.template_id), "icon", st.baseUrl + "files/placeholder.png"));
                (i.shelf_type == 3001 ? money : flowers).add(m);
            }
            return obj("shelf_prop", obj("money_to_diamond", money, "diamond_to_flower", flowers),
                    "limit_info", obj("bought_times", boughtToday), "user", obj("diamond", me.diamond, "flowers", me.flowers));
        });
        s.route("POST", "/mall_goods/{tid}/tradings", r -> {
            State.User me = r.me();
            Catalog.ShopItem i = st.catalog.shopItem(r.p(1));
            if (i == null) {
                throw new ApiError(433);
            }
            String channel = r.need("channel");
            if (i.shelf_type == 3003) {
                if (me.diamond < i.price_diamond) {
                    throw new ApiError(434);
                }
                me.diamond -= i.price_diamond;
                me.flowers += i.gain_flower;
                trading(st, me, r.p(1), channel).status = "paid";
                return null;
            }
            if (!"wx".equals(channel) && !"alipay".equals(channel)) {
                throw new ApiError(408);
            }
            return charge(trading(st, me, r.p(1), channel), i.price_money, i.gain_diamond + "钻石");
        });

        // ---- 2.8 ----
        s.route("GET", "/sys_badge", r -> {
            State.User me = r.me();
            boolean posts = false;
            List<String> followees = st.followeesOf(me.id);
            for (State.Post p : st.posts) {
                if (followees.contains(p.author_id) && p.created > me.follow_posts_seen) {
                    posts = true;
                }
            }
            boolean msgs = false;
            for (State.SysMsg m : st.sysMsgs) {
                if (m.user_id.equals(me.id) && m.created > me.sys_msgs_seen) {
                    msgs = true;
                }
            }
            return obj("following_post", posts ? "1" : "0", "sys_msg", msgs ? "1" : "0");
        });
        s.route("GET", "/sys_msgs", r -> {
            State.User me = r.me();
            List<Object> out = new ArrayList<Object>();
            for (State.SysMsg m : State.newestFirst(st.sysMsgs)) {
                if (m.user_id.equals(me.id)) {
                    out.add(obj("msg_info", obj("msg_id", m.msg_id, "msg_type", m.msg_type, "msg_text", m.msg_text),
                            "host_info", obj("host_id", m.host_id, "author_id", m.author_id)));
                }
            }
            me.sys_msgs_seen = State.now();
            return obj("msg_list", out);
        });

        // ---- feedback ----
        s.route("POST", "/feedback", r -> {
            State.User me = r.me();
            String content = r.f("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(408);
            }
            st.addFeedback(me.id, content, "user_reply");
            st.feedback.get(st.feedback.size() - 1).contact = r.f("contact");
            return null;
        });
        s.route("GET", "/feedback", r -> {
            State.User me = r.me();
            List<Object> out = new ArrayList<Object>();
            for (State.Feedback f : st.feedback) {
                if (f.user_id.equals(me.id)) {
                    out.add(obj("content", f.content, "type", f.type, "created_at", f.created_at));
                }
            }
            return obj("replies", out);
        });

        // ---- uploads ----
        s.route("POST", "/upload", this::upload);
        s.route("GET", "/files/{name}", r -> {
            if ("placeholder.png".equals(r.p(1))) {
                return new Raw(200, placeholder(), "image/png");
            }
            State.Upload u = st.uploads.get(r.p(1));
            if (u == null) {
                return new Raw(404, "no such file".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            return new Raw(200, u.bytes, u.type);
        });
        s.route("GET", "/files/{name}/thumbnail", r -> {
            if (!st.uploads.containsKey(r.p(1))) {
                return new Raw(404, "no such file".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            return new Raw(200, placeholder(), "image/png");
        });
    }

    private Object upload(Req r) {
        r.me();
        byte[] bytes = r.body;
        String fileName = r.q("name");
        String type = r.contentType;
        if (r.contentType.startsWith("multipart/")) {
            Part p = multipart(r.body, r.contentType);
            if (p == null) {
                throw new ApiError(416);
            }
            bytes = p.bytes;
            fileName = p.fileName != null ? p.fileName : fileName;
            type = p.type;
        }
        if (bytes.length == 0) {
            throw new ApiError(416);
        }
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') > 0) {
            ext = fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        } else if (type != null && type.startsWith("video/")) {
            ext = ".mp4";
        } else if (type != null && type.startsWith("image/")) {
            ext = "." + type.substring(6).replaceAll("[^A-Za-z0-9].*", "");
        }
        boolean video = (type != null && type.startsWith("video/")) || Arrays.asList(".mp4", ".3gp", ".mov").contains(ext.toLowerCase());
        if (type == null || type.isEmpty() || type.startsWith("multipart/") || type.startsWith("application/x-www")) {
            type = video ? "video/mp4" : ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg";
        }
        State.Upload u = new State.Upload();
        u.name = "u" + st.newId() + ext;
        u.type = type;
        u.bytes = bytes;
        st.uploads.put(u.name, u);
        String key = st.url(u.name);
        return video ? obj("key", key, "thumbnail", st.thumbnail(key)) : obj("key", key);
    }

    private static class Part {
        String fileName, type;
        byte[] bytes;
    }

    /** The part carrying a file (or else the first part) of a multipart body. */
    private static Part multipart(byte[] body, String contentType) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) {
            return null;
        }
        String boundary = contentType.substring(bi + 9).replace("\"", "");
        if (boundary.contains(";")) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Part first = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            int dataEnd = next - 2; // the CRLF before the delimiter
            p.bytes = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
                int fi = lower.indexOf("filename=\"");
                if (fi >= 0) {
                    int end = line.indexOf('"', fi + 10);
                    p.fileName = line.substring(fi + 10, end < 0 ? line.length() : end);
                }
            }
            if (p.fileName != null) {
                return p;
            }
            if (first == null) {
                first = p;
            }
            pos = next;
        }
        return first;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] placeholderPng;

    /** A plain grey 96x96 PNG: the still for videos and the image of catalogue items. */
    static synchronized byte[] placeholder() throws IOException {
        if (placeholderPng == null) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x9E9E9E));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            placeholderPng = bo.toByteArray();
        }
        return placeholderPng;
    }

    static State.Trading trading(State st, State.User me, String what, String channel) {
        State.Trading t = new State.Trading();
        t.id = st.newId();
        t.user_id = me.id;
        t.template_id = what;
        t.channel = channel;
        t.status = "unpaid";
        t.created = State.now();
        st.tradings.add(t);
        return t;
    }

    /** A Ping++-style charge for a money payment (amount in cents); it stays unpaid. */
    static Map<String, Object> charge(State.Trading t, int cents, String subject) {
        // The credential object is empty and paid is false, so the client gets no channel payment
        // parameters to pay with; a Ping++ charge carries those parameters under credential for
        // the client SDK to open the payment.
        return obj("id", "ch_" + t.id, "object", "charge", "created", t.created / 1000, "livemode", false,
                "paid", false, "channel", t.channel, "order_no", t.id, "amount", cents, "currency", "cny",
                "subject", subject, "body", subject, "credential", obj());
    }
}
