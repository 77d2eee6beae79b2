// Stand-in for the app's backend server: the in-memory data (users, tokens, SMS codes, follows,
// posts, comments, flowers and gifts, crowdfundings, supports, addresses, reports, system
// messages, feedback, uploads) and the rules shared by the handler classes. Callers hold the
// State's lock (StubServer.dispatch synchronizes on it).
package stubserver;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class State {

    static final long VCODE_TTL = 10 * 60 * 1000L;
    static final long VCODE_GAP = 60 * 1000L;
    /** 10 diamonds are worth 1 yuan (the mall sells 60 diamonds for 6 yuan). */
    static final int DIAMONDS_PER_YUAN = 10;

    String baseUrl;
    boolean log;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100001;

    // ---- rows ----

    static class User {
        String id, cell, password, nickname, avatar, token, rong_token, invite_code, invited_by;
        int sex, level = 1, identify_verification, flowers, diamond, glamour, popularity;
        String city = "", birth = "", occupation = "", income = "", hobby = "", car = "";
        String bust, waist, hips;
        int height, weight;
        boolean married, wx_bound, wx_subscribed, nickname_set;
        String latitude, longitude, device_id;
        /** Money (yuan) already withdrawn. */
        float drawn;
        int login_days;
        long last_login_day = -1, box_claimed_day = -1, created;
        long sys_msgs_seen, follow_posts_seen;
    }

    static class Post {
        String post_id, author_id, words, locations, crowdfunding_id;
        List<String> pictures = new ArrayList<String>();
        List<String> videos = new ArrayList<String>();
        int is_top;
        long created;
    }

    static class Comment {
        String comment_id, host_type, host_id, author_id, to_user_id, content;
        long created;
    }

    /** A flower or gift sent: target_type post | homepage | crowdfunding | chat. */
    static class Send {
        String id, sender_id, receiver_id, target_type, target_id;
        boolean gift;
        int template_id, count, price_diamond;
        long created;
    }

    static class Follow {
        String follower_id, followee_id;
        long created;
    }

    static class Report {
        String id, reporter_id, target_id, owner_id, reason;
        int report_type;
        long created;
    }

    static class Crowdfunding {
        String crowdfunding_id, author_id, name, descriptions, locations, phone_number, address_id;
        String product_id, sub_product_id;
        int crowdfunding_type, funds, stocks;
        long created, expires;
        List<Map<String, Object>> pictures = new ArrayList<Map<String, Object>>();
        List<String> videos = new ArrayList<String>();
        String reward_name, reward_descriptions;
        List<String> reward_video_ids = new ArrayList<String>();
        String identifying_code;
    }

    static class Support {
        String id, user_id, crowdfunding_id, channel;
        int funds, flower_count;
        long created;
    }

    static class Address {
        String address_id, user_id, name, cell, details;
        boolean is_default;
    }

    static class SysMsg {
        String msg_id, user_id, msg_type, msg_text, host_id, author_id;
        long created;
    }

    static class Feedback {
        String user_id, content, contact, type;
        long created_at;
    }

    static class Authentication {
        String user_id, name, identity_id, status;
        List<String> pictures = new ArrayList<String>();
        List<String> videos = new ArrayList<String>();
        long created;
    }

    static class Trading {
        String id, user_id, template_id, channel, status;
        long created;
    }

    static class Visit {
        String id, visitor_id, visited_id;
        long created;
    }

    static class Upload {
        String name, type;
        byte[] bytes;
    }

    static class Vcode {
        String code;
        long sent_at;
    }

    final Map<String, User> users = new LinkedHashMap<String, User>();
    final List<Post> posts = new ArrayList<Post>();
    final List<Comment> comments = new ArrayList<Comment>();
    final List<Send> sends = new ArrayList<Send>();
    final List<Follow> follows = new ArrayList<Follow>();
    final List<String[]> blocks = new ArrayList<String[]>();
    final List<Report> reports = new ArrayList<Report>();
    final List<Crowdfunding> crowdfundings = new ArrayList<Crowdfunding>();
    final List<Support> supports = new ArrayList<Support>();
    final List<Address> addresses = new ArrayList<Address>();
    final List<SysMsg> sysMsgs = new ArrayList<SysMsg>();
    final List<Feedback> feedback = new ArrayList<Feedback>();
    final List<Authentication> authentications = new ArrayList<Authentication>();
    final List<Trading> tradings = new ArrayList<Trading>();
    final List<Visit> visits = new ArrayList<Visit>();
    /** Banners: {placard_id, placard_pic, placard_url, idx, created}. */
    final List<Map<String, Object>> placards = new ArrayList<Map<String, Object>>();
    final List<String> taskClaims = new ArrayList<String>();
    final Map<String, Upload> uploads = new HashMap<String, Upload>();
    final Map<String, String> rewardVideos = new HashMap<String, String>();
    final Map<String, Vcode> vcodes = new HashMap<String, Vcode>();
    final Map<String, String> lastSms = new HashMap<String, String>();
    final Map<String, String> tokens = new HashMap<String, String>();
    final Map<String, String> rongTokens = new HashMap<String, String>();
    final Catalog catalog = new Catalog();

    List<?> table(String kind) {
        if ("users".equals(kind)) return new ArrayList<User>(users.values());
        if ("posts".equals(kind)) return posts;
        if ("comments".equals(kind)) return comments;
        if ("sends".equals(kind)) return sends;
        if ("follows".equals(kind)) return follows;
        if ("reports".equals(kind)) return reports;
        if ("crowdfundings".equals(kind)) return crowdfundings;
        if ("supports".equals(kind)) return supports;
        if ("addresses".equals(kind)) return addresses;
        if ("sys_msgs".equals(kind)) return sysMsgs;
        if ("feedback".equals(kind)) return feedback;
        if ("authentications".equals(kind)) return authentications;
        if ("tradings".equals(kind)) return tradings;
        if ("visits".equals(kind)) return visits;
        throw new IllegalArgumentException("unknown table " + kind);
    }

    /** The declared fields of a row as a map (a snapshot for tests). */
    static Map<String, Object> fields(Object row) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Field f : row.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                Object v = f.get(row);
                m.put(f.getName(), v instanceof List ? new ArrayList<Object>((List<?>) v) : v);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return m;
    }

    // ---- ids, time ----

    String newId() {
        return String.valueOf(nextId++);
    }

    String hexId() {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 40) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static long seconds() {
        return now() / 1000;
    }

    static long dayOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
    }

    static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long startOfWeek(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(millis));
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday first
        c.add(Calendar.DAY_OF_YEAR, -back);
        return c.getTimeInMillis();
    }

    static long startOfMonth(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(millis));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    static <T> List<T> newestFirst(List<T> rows) {
        List<T> l = new ArrayList<T>(rows);
        Collections.reverse(l);
        return l;
    }

    // ---- users, tokens, codes ----

    User userByCell(String cell) {
        for (User u : users.values()) {
            if (cell != null && cell.equals(u.cell)) {
                return u;
            }
        }
        return null;
    }

    User userOrFail(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) {
            throw new StubServer.ApiError(407);
        }
        return u;
    }

    User userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userByRongToken(String rongToken) {
        String id = rongTokens.get(rongToken);
        return id == null ? null : users.get(id);
    }

    /** Issues a 6-digit code for cell and purpose (register | find); 411 if asked again within a minute. */
    String issueVcode(String cell, String purpose) {
        Vcode old = vcodes.get(purpose + ":" + cell);
        if (old != null && now() - old.sent_at < VCODE_GAP) {
            throw new StubServer.ApiError(411);
        }
        Vcode v = new Vcode();
        v.code = String.format("%06d", random.nextInt(1000000));
        v.sent_at = now();
        vcodes.put(purpose + ":" + cell, v);
        lastSms.put(cell, v.code);
        if (log) {
            System.out.println("SMS to " + cell + " (" + purpose + "): " + v.code);
        }
        return v.code;
    }

    /** 402 wrong code (or none asked), 475 expired. */
    void checkVcode(String cell, String purpose, String code) {
        Vcode v = vcodes.get(purpose + ":" + cell);
        if (v == null || code == null || !v.code.equals(code)) {
            throw new StubServer.ApiError(402);
        }
        if (now() - v.sent_at > VCODE_TTL) {
            throw new StubServer.ApiError(475);
        }
    }

    String lastSmsCode(String cell) {
        return lastSms.get(cell);
    }

    User createUser(String cell, String password, int sex, String inviteCode) {
        if (cell == null || cell.isEmpty() || password == null || password.isEmpty() || (sex != 0 && sex != 1)) {
            throw new StubServer.ApiError(408);
        }
        if (userByCell(cell) != null) {
            throw new StubServer.ApiError(406);
        }
        User u = new User();
        u.id = hexId();
        u.cell = cell;
        u.password = password;
        u.sex = sex;
        u.nickname = "用户" + cell.substring(Math.max(0, cell.length() - 4));
        u.avatar = "jwl_auto_" + (1 + users.size() % 8);
        u.created = now();
        u.invite_code = Integer.toString(100000 + users.size() * 7919 % 900000, 36).toUpperCase() + users.size();
        if (inviteCode != null && !inviteCode.isEmpty()) {
            for (User o : users.values()) {
                if (inviteCode.equalsIgnoreCase(o.invite_code)) {
                    u.invited_by = o.id;
                }
            }
        }
        users.put(u.id, u);
        addSysMsg(u.id, "jwl_welcome", "欢迎来到这里，" + u.nickname, null, null);
        return u;
    }

    User login(String cell, String password) {
        User u = userByCell(cell);
        if (u == null) {
            throw new StubServer.ApiError(407);
        }
        if (!u.password.equals(password)) {
            throw new StubServer.ApiError(405);
        }
        startSession(u);
        return u;
    }

    /** A new token each login (earlier sessions stay valid), the IM token, and the login-day count. */
    void startSession(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.id);
        if (u.rong_token == null) {
            u.rong_token = "rong_" + UUID.randomUUID().toString().replace("-", "");
            rongTokens.put(u.rong_token, u.id);
        }
        long today = dayOf(now());
        if (u.last_login_day != today) {
            long yesterday = dayOf(now() - 24 * 3600 * 1000L);
            u.login_days = u.last_login_day == yesterday ? u.login_days + 1 : 1;
            u.last_login_day = today;
        }
    }

    void setVerified(String userId) {
        User u = userOrFail(userId);
        u.identify_verification = 1;
        addSysMsg(userId, "verify_succeed", "你的身份认证已通过", null, null);
        for (Authentication a : authentications) {
            if (a.user_id.equals(userId)) {
                a.status = "succeeded";
            }
        }
    }

    /** Level from the app's tables (mine/activity/HeroicAndCharmActivity): males by popularity (heroism), females by glamour (charm). */
    void updateLevel(User u) {
        int[] min = u.sex == 1 ? new int[] {0, 50, 500, 2500, 5000, 15000, 50000, 100000, 250000, 500000, 1000000, 2500000}
                : new int[] {0, 1000, 5000, 10000, 20000, 50000, 100000, 200000, 500000, 800000, 1000000};
        int value = u.sex == 1 ? u.popularity : u.glamour;
        int level = 0;
        while (level < min.length && value >= min[level]) {
            level++;
        }
        u.level = Math.max(u.level, level);
    }

    // ---- follows, blocks ----

    boolean follows(String from, String to) {
        for (Follow f : follows) {
            if (f.follower_id.equals(from) && f.followee_id.equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** The 3-digit code 1ab: a = me follows them, b = they follow me. */
    int followedCode(String me, String them) {
        if (me == null) {
            return 100;
        }
        return 100 + (follows(me, them) ? 10 : 0) + (follows(them, me) ? 1 : 0);
    }

    List<String> followeesOf(String id) {
        List<String> l = new ArrayList<String>();
        for (Follow f : newestFirst(follows)) {
            if (f.follower_id.equals(id)) {
                l.add(f.followee_id);
            }
        }
        return l;
    }

    List<String> followersOf(String id) {
        List<String> l = new ArrayList<String>();
        for (Follow f : newestFirst(follows)) {
            if (f.followee_id.equals(id)) {
                l.add(f.follower_id);
            }
        }
        return l;
    }

    boolean blocked(String me, String other) {
        for (String[] b : blocks) {
            if (b[0].equals(me) && b[1].equals(other)) {
                return true;
            }
        }
        return false;
    }

    // ---- posts ----

    Post post(String authorId, String postId) {
        for (Post p : posts) {
            if (p.post_id.equals(postId) && (authorId == null || p.author_id.equals(authorId))) {
                return p;
            }
        }
        throw new StubServer.ApiError(413);
    }

    int count(String targetType, String targetId, boolean gift) {
        int n = 0;
        for (Send s : sends) {
            if (s.gift == gift && s.target_type.equals(targetType) && s.target_id.equals(targetId)) {
                n += s.count;
            }
        }
        return n;
    }

    int commentCount(String hostType, String hostId) {
        int n = 0;
        for (Comment c : comments) {
            if (c.host_type.equals(hostType) && c.host_id.equals(hostId)) {
                n++;
            }
        }
        return n;
    }

    // ---- flowers and gifts ----

    /** Sends flowers or a gift from sender to receiver: costs the sender (427 / 434 when not
     *  covered), raises the receiver's glamour and the sender's popularity and level. */
    Send send(User sender, String receiverId, String targetType, String targetId, boolean gift, int templateId, int count) {
        User receiver = userOrFail(receiverId);
        if (count <= 0) {
            throw new StubServer.ApiError(408);
        }
        int price = 0;
        if (gift) {
            Catalog.GiftTemplate t = catalog.gift(templateId);
            if (t == null) {
                throw new StubServer.ApiError(433);
            }
            price = t.price_diamond;
            if (sender.diamond < price * count) {
                throw new StubServer.ApiError(434);
            }
            sender.diamond -= price * count;
        } else {
            if (sender.flowers < count) {
                throw new StubServer.ApiError(427);
            }
            sender.flowers -= count;
        }
        int value = gift ? price * count * 5 : count;
        receiver.glamour += value;
        sender.popularity += value;
        updateLevel(sender);
        updateLevel(receiver);
        Send s = new Send();
        s.id = newId();
        s.sender_id = sender.id;
        s.receiver_id = receiverId;
        s.target_type = targetType;
        s.target_id = targetId;
        s.gift = gift;
        s.template_id = templateId;
        s.count = count;
        s.price_diamond = price;
        s.created = now();
        sends.add(s);
        return s;
    }

    // ---- system messages, feedback ----

    void addSysMsg(String userId, String type, String text, String hostId, String authorId) {
        SysMsg m = new SysMsg();
        m.msg_id = newId();
        m.user_id = userId;
        m.msg_type = type;
        m.msg_text = text;
        m.host_id = hostId;
        m.author_id = authorId;
        m.created = now();
        sysMsgs.add(m);
    }

    void addFeedback(String userId, String text, String type) {
        Feedback f = new Feedback();
        f.user_id = userId;
        f.content = text;
        f.type = type;
        f.created_at = now();
        feedback.add(f);
    }

    // ---- uploads ----

    /** Turns a stored key (a URL the server gave or a bare file name) into an absolute URL. */
    String url(String key) {
        if (key == null || key.isEmpty()) {
            return key;
        }
        if (key.startsWith("http://") || key.startsWith("https://") || key.startsWith("jwl_auto_")) {
            return key;
        }
        return baseUrl + "files/" + key;
    }

    /** The thumbnail URL of a video key. */
    String thumbnail(String videoKey) {
        if (videoKey == null || videoKey.isEmpty()) {
            return videoKey;
        }
        return url(videoKey) + "/thumbnail";
    }
}
