// Stand-in for the app's backend server: account, login, SMS codes and registration (api.md 2.1),
// and the user's own data: profile, authentication, password, income, withdrawal, tasks, login box,
// follows, reports, gift window (api.md 2.2), addresses, invite code and visitors (api.md 3).
// Paths of api.md 3 chosen here:
//   GET    /users/{uid}/addresses                 -> {address_list:[Address]}
//   POST   /users/{uid}/addresses                 F name, cell, details -> Address
//   PUT    /users/{uid}/addresses/{aid}           F name, cell, details -> Address
//   PUT    /users/{uid}/addresses/{aid}/default   -> {}
//   DELETE /users/{uid}/addresses/{aid}           -> {}
//   GET    /invite_code                           -> {invite_code}
//   GET    /visitors  Q page=1 | since=<id>       -> {visitor_list:[{id, user_id, created, user:U}]}
//   GET    /tasks                                 -> {day_list, week_list, once_list:[{task_id, finished, required, status}]}
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.StubServer.obj;

/**
 * Registers the account, profile, wallet, task, follow, report, gift-window, address and visitor
 * routes on the shared server, so register() must run before any of them can answer. Each handler
 * reads the request through Req and works on the server's shared State. It then either returns a
 * map built with obj or stops with an ApiError code. Money is derived rather than stored: it is
 * the diamonds from gifts received plus supports of the user's type-4 crowdfundings, divided by
 * State.DIAMONDS_PER_YUAN, less what /draws has already added to drawn. Adding an address makes it
 * the user's only default, and deleting the default promotes the first remaining address. A
 * verification code is keyed by purpose and cell, and it is removed once registration or a
 * password reset succeeds.
 */
class AccountHandlers {

    /** The least money (yuan) that can be withdrawn. */
    static final int DRAW_MIN = 100;

    private final StubServer s;
    private final State st;
    private final Views v;

    AccountHandlers(StubServer s) {
        this.s = s;
        this.st = s.state;
        this.v = new Views(s.state);
    }

    void register() {
        // ---- 2.1 ----
        s.route("POST", "/login", r -> {
            State.User u = st.login(r.f("cell"), r.f("password"));
            u.device_id = r.f("device_id");
            return v.account(u);
        });
        // No WeChat code can come from the stand-in SDK: every code is refused.
        s.route("POST", "/wx_login", r -> {
            throw new ApiError(403);
        });
        s.route("POST", "/rgst_vcode", r -> {
            String cell = r.need("cell");
            if (st.userByCell(cell) != null) {
                throw new ApiError(406);
            }
            st.issueVcode(cell, "register");
            return null;
        });
        s.route("GET", "/verify_vcode", r -> {
            st.checkVcode(r.need("cell"), "register", r.need("vcode"));
            return null;
        });
        s.route("POST", "/users", r -> {
            String cell = r.need("cell");
            if (st.userByCell(cell) != null) {
                throw new ApiError(406);
            }
            st.checkVcode(cell, "register", r.need("vcode"));
            State.User u = st.createUser(cell, r.need("password"), r.intParam("sex", -1), r.f("invite_code"));
            st.vcodes.remove("register:" + cell);
            return null;
        });
        s.route("POST", "/find_vcode", r -> {
            String cell = r.need("cell");
            if (st.userByCell(cell) == null) {
                throw new ApiError(407);
            }
            st.issueVcode(cell, "find");
            return null;
        });
        s.route("POST", "/password", r -> {
            String cell = r.need("cell");
            State.User u = st.userByCell(cell);
            if (u == null) {
                throw new ApiError(407);
            }
            st.checkVcode(cell, "find", r.need("vcode"));
            u.password = r.need("password");
            st.vcodes.remove("find:" + cell);
            return null;
        });
        s.route("POST", "/user_device_info", r -> {
            State.User me = r.meOrNull();
            if (me != null) {
                me.device_id = r.f("device_id");
            }
            return null;
        });
        s.route("GET", "/mall_shelfs/shelf_gift", r -> {
            State.User me = r.meOrNull();
            List<Object> list = new ArrayList<Object>();
            for (Catalog.GiftTemplate t : st.catalog.gifts.values()) {
                list.add(obj("type", t.type, "price_diamond", t.price_diamond,
                        "item", obj("name", t.name, "template_id", t.template_id)));
            }
            return obj("user", obj("flowers", me == null ? 0 : me.flowers, "diamond", me == null ? 0 : me.diamond),
                    "shelf_gift", obj("list", list));
        });
        s.route("GET", "/users/{id}", r -> v.userFull(st.userOrFail(r.p(1)), r.me().id));

        // ---- 2.2 ----
        s.route("GET", "/users/{id}/mine", r -> {
            State.User me = r.me();
            return obj("user", v.userFull(st.userOrFail(r.p(1)), me.id));
        });
        s.route("PUT", "/users/{id}", this::modify);
        s.route("GET", "/authentications/mine", r -> {
            State.Authentication a = authOf(r.me().id);
            return obj("status", a == null ? "verify" : a.status);
        });
        s.route("POST", "/authentications", r -> {
            State.User me = r.me();
            State.Authentication old = authOf(me.id);
            if (old != null && "verifying".equals(old.status)) {
                throw new ApiError(464);
            }
            if (me.identify_verification == 1 || (old != null && "succeeded".equals(old.status))) {
                throw new ApiError(438);
            }
            State.Authentication a = new State.Authentication();
            a.user_id = me.id;
            a.name = r.need("name");
            a.identity_id = r.need("identity_id");
            a.pictures = keys(r.json.get("pictures"), "picture_url");
            a.videos = keys(r.json.get("videos"), "video_url");
            if (a.pictures.size() < 2) {
                throw new ApiError(418);
            }
            if (a.videos.isEmpty()) {
                throw new ApiError(419);
            }
            a.status = "verifying";
            a.created = State.now();
            st.authentications.add(a);
            return null;
        });
        s.route("PUT", "/password", r -> {
            State.User me = r.me();
            if (!me.password.equals(r.f("password"))) {
                throw new ApiError(405);
            }
            me.password = r.need("newpwd");
            return null;
        });
        s.route("GET", "/wealth_home", r -> {
            State.User me = r.me();
            // Two parts the app adds up to what /draws pays: cash (none comes in here) and the diamonds' value.
            return obj("wealth", obj("money_total", 0f, "diamond_exchange", money(me),
                    "user", obj("glamour", me.glamour, "identify_verification", me.identify_verification)));
        });
        s.route("GET", "/draw_home", r -> {
            State.User me = r.me();
            return obj("draw_permit", obj("bound", me.wx_bound ? 1 : 0, "nickname", me.nickname,
                    "subscribed", me.wx_subscribed ? 1 : 0));
        });
        s.route("POST", "/draws", r -> {
            State.User me = r.me();
            if (money(me) < DRAW_MIN) {
                throw new ApiError(460);
            }
            // Payouts go to the bound WeChat account, which the stand-in can never bind.
            if (!me.wx_bound) {
                throw new ApiError(473);
            }
            me.drawn += money(me);
            return null;
        });
        // A WeChat authorisation code cannot come from the stand-in SDK: refused.
        s.route("POST", "/app_bind", r -> {
            r.me();
            throw new ApiError(403);
        });
        s.route("GET", "/tasks", r -> new Tasks(st).list(r.me()));
        s.route("GET", "/tasks/login_1/box", r -> {
            State.User me = r.me();
            int[] b = box(me);
            List<Object> props = new ArrayList<Object>();
            return obj("login_days", me.login_days, "reward", obj(
                    "diamond_info", obj("amount", b[1], "icon", "", "name", "钻石"),
                    "flower_info", obj("amount", b[0], "icon", "", "name", "鲜花"),
                    "prop_info", obj("prop_list", props)));
        });
        s.route("GET", "/tasks/login_1/boxes", r -> {
            State.User me = r.me();
            long today = State.dayOf(State.now());
            if (me.box_claimed_day == today) {
                throw new ApiError(426);
            }
            int[] b = box(me);
            me.flowers += b[0];
            me.diamond += b[1];
            me.box_claimed_day = today;
            st.addSysMsg(me.id, "login_reward", "连续登录" + me.login_days + "天，获得鲜花" + b[0] + "朵"
                    + (b[1] > 0 ? "、钻石" + b[1] + "颗" : ""), null, null);
            return null;
        });
        s.route("GET", "/tasks/{id}/awards", r -> new Tasks(st).claim(r.me(), r.p(1)));
        s.route("GET", "/upload_token", r -> obj("upload_token", r.me().token));
        s.route("POST", "/user_coord", r -> {
            State.User me = r.me();
            me.latitude = r.f("latitude");
            me.longitude = r.f("longitude");
            if (r.f("city") != null) {
                me.city = r.f("city");
            }
            return null;
        });
        s.route("GET", "/users/{id}/followees", r -> fans(r, "followees", st.followeesOf(st.userOrFail(r.p(1)).id)));
        s.route("GET", "/users/{id}/followers", r -> fans(r, "followers", st.followersOf(st.userOrFail(r.p(1)).id)));
        s.route("PUT", "/users/{id}/follow", r -> {
            State.User me = r.me();
            State.User target = st.userOrFail(r.p(1));
            if (target.id.equals(me.id)) {
                throw new ApiError(400);
            }
            if (st.follows(me.id, target.id)) {
                throw new ApiError(415);
            }
            State.Follow f = new State.Follow();
            f.follower_id = me.id;
            f.followee_id = target.id;
            f.created = State.now();
            st.follows.add(f);
            return obj("followed", st.followedCode(me.id, target.id));
        });
        s.route("DELETE", "/users/{id}/follow", r -> {
            State.User me = r.me();
            State.User target = st.userOrFail(r.p(1));
            boolean removed = false;
            for (int i = st.follows.size() - 1; i >= 0; i--) {
                State.Follow f = st.follows.get(i);
                if (f.follower_id.equals(me.id) && f.followee_id.equals(target.id)) {
                    st.follows.remove(i);
                    removed = true;
                }
            }
            if (!removed) {
                throw new ApiError(426);
            }
            return obj("followed", st.followedCode(me.id, target.id));
        });
        s.route("POST", "/reports", r -> {
            State.User me = r.me();
            String target = r.need("target_id");
            int type = r.intParam("report_type", 0);
            if (type < 1 || type > 6) {
                throw new ApiError(408);
            }
            for (State.Report old : st.reports) {
                if (old.reporter_id.equals(me.id) && old.target_id.equals(target) && old.report_type == type) {
                    throw new ApiError(430);
                }
            }
            State.Report rep = new State.Report();
            rep.id = st.newId();
            rep.reporter_id = me.id;
            rep.target_id = target;
            rep.owner_id = r.f("user_id");
            rep.report_type = type;
            rep.reason = r.f("reason");
            rep.created = State.now();
            st.reports.add(rep);
            return null;
        });
        s.route("GET", "/gift_window", r -> {
            State.User me = r.me();
            List<Object> list = new ArrayList<Object>();
            for (Catalog.GiftTemplate t : st.catalog.gifts.values()) {
                int n = 0;
                for (State.Send x : st.sends) {
                    if (x.gift && x.receiver_id.equals(me.id) && x.template_id == t.template_id) {
                        n += x.count;
                    }
                }
                list.add(obj("template_id", t.template_id, "count", n));
            }
            return obj("gift_window", list);
        });

        // ---- 3: addresses, invite code, visitors ----
        s.route("GET", "/users/{id}/addresses", r -> {
            State.User me = self(r);
            List<Object> list = new ArrayList<Object>();
            for (State.Address a : st.addresses) {
                if (a.user_id.equals(me.id)) {
                    list.add(address(a));
                }
            }
            return obj("address_list", list);
        });
        s.route("GET", "/users/{id}/addresses/default_address", r -> {
            State.User me = self(r);
            for (State.Address a : st.addresses) {
                if (a.user_id.equals(me.id) && a.is_default) {
                    return obj("address", address(a));
                }
            }
            return obj("address", null);
        });
        s.route("POST", "/users/{id}/addresses", r -> {
            State.User me = self(r);
            State.Address a = new State.Address();
            a.address_id = st.newId();
            a.user_id = me.id;
            fillAddress(a, r);
            for (State.Address o : st.addresses) {
                if (o.user_id.equals(me.id)) {
                    o.is_default = false;
                }
            }
            a.is_default = true;
            st.addresses.add(a);
            return address(a);
        });
        s.route("PUT", "/users/{id}/addresses/{aid}", r -> {
            State.Address a = addressOf(self(r), r.p(2));
            fillAddress(a, r);
            return address(a);
        });
        s.route("PUT", "/users/{id}/addresses/{aid}/default", r -> {
            State.User me = self(r);
            State.Address a = addressOf(me, r.p(2));
            for (State.Address o : st.addresses) {
                if (o.user_id.equals(me.id)) {
                    o.is_default = o == a;
                }
            }
            return null;
        });
        s.route("DELETE", "/users/{id}/addresses/{aid}", r -> {
            State.User me = self(r);
            State.Address a = addressOf(me, r.p(2));
            st.addresses.remove(a);
            if (a.is_default) {
                for (State.Address o : st.addresses) {
                    if (o.user_id.equals(me.id)) {
                        o.is_default = true;
                        break;
                    }
                }
            }
            return null;
        });
        s.route("GET", "/invite_code", r -> obj("invite_code", r.me().invite_code));
        s.route("GET", "/visitors", r -> {
            State.User me = r.me();
            List<State.Visit> mine = new ArrayList<State.Visit>();
            for (State.Visit x : State.newestFirst(st.visits)) {
                if (x.visited_id.equals(me.id)) {
                    mine.add(x);
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (State.Visit x : StubServer.page(mine, r.since(), x -> x.id)) {
                list.add(obj("id", x.id, "user_id", x.visitor_id, "created", x.created / 1000,
                        "user", v.user(st.users.get(x.visitor_id), me.id)));
            }
            return obj("visitor_list", list);
        });
    }

    /** PUT /users/{id}: one group of profile fields per call, or JSON {"married":bool}. */
    private Object modify(Req r) {
        State.User me = self(r);
        boolean any = false;
        String nickname = r.f("nickname");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty()) {
                throw new ApiError(408);
            }
            for (State.User o : st.users.values()) {
                if (o != me && nickname.equals(o.nickname)) {
                    throw new ApiError(409);
                }
            }
            me.nickname = nickname;
            me.nickname_set = true;
            any = true;
        }
        if (r.f("avatar") != null) {
            me.avatar = r.need("avatar");
            any = true;
        }
        if (r.f("bust") != null || r.f("waist") != null || r.f("hips") != null) {
            me.bust = orElse(r.f("bust"), me.bust);
            me.waist = orElse(r.f("waist"), me.waist);
            me.hips = orElse(r.f("hips"), me.hips);
            any = true;
        }
        if (r.f("height") != null || r.f("weight") != null) {
            try {
                me.height = r.f("height") == null ? me.height : Integer.parseInt(r.f("height").trim());
                me.weight = r.f("weight") == null ? me.weight : Integer.parseInt(r.f("weight").trim());
            } catch (NumberFormatException e) {
                throw new ApiError(408);
            }
            any = true;
        }
        String[] plain = {"birth", "hobby", "income", "occupation", "car"};
        for (String k : plain) {
            String val = r.f(k);
            if (val == null) {
                continue;
            }
            if ("birth".equals(k)) me.birth = val;
            if ("hobby".equals(k)) me.hobby = val;
            if ("income".equals(k)) me.income = val;
            if ("occupation".equals(k)) me.occupation = val;
            if ("car".equals(k)) me.car = val;
            any = true;
        }
        if (r.json.get("married") instanceof Boolean || r.f("married") != null) {
            me.married = Boolean.parseBoolean(r.f("married"));
            any = true;
        }
        if (!any) {
            throw new ApiError(412);
        }
        return null;
    }

    /** The user named in the path, who must be the token's user (403 otherwise). */
    private State.User self(Req r) {
        State.User me = r.me();
        if (!me.id.equals(r.p(1))) {
            throw new ApiError(403);
        }
        return me;
    }

    private static String orElse(String value, String fallback) {
        return value == null ? fallback : value;
    }

    private State.Authentication authOf(String userId) {
        State.Authentication found = null;
        for (State.Authentication a : st.authentications) {
            if (a.user_id.equals(userId)) {
                found = a;
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    static List<String> keys(Object list, String key) {
        List<String> out = new ArrayList<String>();
        if (list instanceof List) {
            for (Object o : (List<Object>) list) {
                if (o instanceof Map && ((Map<String, Object>) o).get(key) != null) {
                    out.add(String.valueOf(((Map<String, Object>) o).get(key)));
                }
            }
        }
        return out;
    }

    private int diamondsReceived(String userId) {
        int n = 0;
        for (State.Send x : st.sends) {
            if (x.gift && x.receiver_id.equals(userId)) {
                n += x.price_diamond * x.count;
            }
        }
        for (State.Support x : st.supports) {
            State.Crowdfunding c = CrowdHandlers.find(st, x.crowdfunding_id);
            if (c != null && c.author_id.equals(userId) && c.crowdfunding_type == 4) {
                n += x.funds;
            }
        }
        return n;
    }

    /** Money (yuan) not yet withdrawn: gift diamonds received, 10 to a yuan, less what was drawn. */
    private float money(State.User u) {
        return diamondsReceived(u.id) / (float) State.DIAMONDS_PER_YUAN - u.drawn;
    }

    /** The login box: 5 flowers per consecutive day (up to 7 days), plus 1 diamond per day from day 3. */
    private static int[] box(State.User u) {
        int days = Math.max(1, Math.min(7, u.login_days));
        return new int[]{5 * days, days >= 3 ? days : 0};
    }

    private Map<String, Object> fans(Req r, String key, List<String> ids) {
        State.User me = r.me();
        List<Object> list = new ArrayList<Object>();
        for (String id : StubServer.page(ids, r.since(), x -> x)) {
            list.add(v.user(st.users.get(id), me.id));
        }
        return obj(key, list);
    }

    private static Map<String, Object> address(State.Address a) {
        return obj("address_id", a.address_id, "name", a.name, "cell", a.cell, "details", a.details,
                "is_default", a.is_default);
    }

    private State.Address addressOf(State.User me, String id) {
        for (State.Address a : st.addresses) {
            if (a.user_id.equals(me.id) && a.address_id.equals(id)) {
                return a;
            }
        }
        throw new ApiError(454);
    }

    private static void fillAddress(State.Address a, Req r) {
        a.name = r.need("name");
        a.cell = r.need("cell");
        a.details = r.need("details");
    }
}
