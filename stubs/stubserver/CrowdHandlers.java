// Stand-in for the app's backend server: crowdfundings, their supports, flowers, comments, reward
// videos, and the goods catalogue they use (api.md 2.5). Types: 1 flowers (goal = stocks flowers),
// 2 goods, 3 cash (goal = funds yuan), 4 gift (goal = funds diamonds). Money supports (wx | alipay)
// only get an unpaid charge: no payment can complete, so they are not counted.
// Path of api.md 3 chosen here: GET /products Q city_id, page=1 | since=<id> -> {product_list:[Gift]}
// (city_id "1" means every city).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.StubServer.obj;

/**
 * Serves the crowdfunding routes: lists, detail, publishing, comments, flower and fund supports,
 * reward videos, goods orders and the goods catalogue. Progress is never stored but recomputed on
 * each read. funded sums support funds, or for type 1 counts flowers through State.count. goal
 * takes stocks for type 1 and funds otherwise. status is succeeded once funded reaches goal,
 * failed once State.seconds() reaches expires, and raising otherwise. Publishing checks the path
 * user, sex and the Views permit before building the record, and sets expires to the creation
 * second plus the requested duration. A type-4 support spends the supporter's diamonds at once and
 * adds five glamour to the author and five popularity to the supporter per diamond, while wx and
 * alipay supports only open a charge through MiscHandlers. find, funded and status are static so
 * that other handlers can call them.
 */
class CrowdHandlers {

    private final StubServer s;
    private final State st;
    private final Views v;

    CrowdHandlers(StubServer s) {
        this.s = s;
        this.st = s.state;
        this.v = new Views(s.state);
    }

    static State.Crowdfunding find(State st, String id) {
        for (State.Crowdfunding c : st.crowdfundings) {
            if (c.crowdfunding_id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    static int funded(State st, State.Crowdfunding c) {
        if (c.crowdfunding_type == 1) {
            return st.count("crowdfunding", c.crowdfunding_id, false);
        }
        int n = 0;
        for (State.Support x : st.supports) {
            if (x.crowdfunding_id.equals(c.crowdfunding_id)) {
                n += x.funds;
            }
        }
        return n;
    }

    static int goal(State.Crowdfunding c) {
        return c.crowdfunding_type == 1 ? c.stocks : c.funds;
    }

    static String status(State st, State.Crowdfunding c) {
        boolean reached = funded(st, c) >= goal(c);
        if (reached) {
            return "succeeded";
        }
        return State.seconds() >= c.expires ? "failed" : "raising";
    }

    void register() {
        s.route("GET", "/square_crowdfundings", r -> {
            State.User me = r.meOrNull();
            Map<String, Object> out = list(r, State.newestFirst(st.crowdfundings), me);
            out.put("crowdfunding_permit", me == null ? obj("more_virtual", false, "virtual", false, "more_cash", false,
                    "cash", false, "more_material", false, "material", false) : v.permit(me));
            return out;
        });
        s.route("GET", "/users/{id}/crowdfundings", r -> {
            State.User u = st.userOrFail(r.p(1));
            return list(r, byAuthor(u.id), r.meOrNull());
        });
        s.route("GET", "/users/{id}/followcrowdfundings", r -> {
            State.User u = st.userOrFail(r.p(1));
            List<State.Crowdfunding> joined = new ArrayList<State.Crowdfunding>();
            for (State.Crowdfunding c : State.newestFirst(st.crowdfundings)) {
                if (supported(u.id, c)) {
                    joined.add(c);
                }
            }
            return list(r, joined, r.meOrNull());
        });
        s.route("GET", "/users/{id}/crowdfundings_v2", r -> {
            State.User u = st.userOrFail(r.p(1));
            List<Object> out = new ArrayList<Object>();
            for (State.Crowdfunding c : StubServer.page(byAuthor(u.id), r.since(), c -> c.crowdfunding_id)) {
                out.add(obj("crowdfunding_id", c.crowdfunding_id, "crowdfunding_type", c.crowdfunding_type,
                        "name", c.name, "funds", goal(c), "funded", funded(st, c), "crowds", crowds(c),
                        "expires", c.expires, "status", status(st, c)));
            }
            return obj("crowdfunding_list", out);
        });
        s.route("GET", "/users/{id}/crowdfundings/{cid}", r -> {
            State.User me = r.me();
            State.Crowdfunding c = get(r);
            Map<String, Object> m = item(c, me);
            List<Object> vids = new ArrayList<Object>();
            for (String k : c.videos) {
                vids.add(obj("video_url", st.url(k), "thumbnail", st.thumbnail(k)));
            }
            List<Object> rewardVids = new ArrayList<Object>();
            for (String id : c.reward_video_ids) {
                rewardVids.add(obj("video_id", id, "thumbnail", st.thumbnail(st.rewardVideos.get(id))));
            }
            m.put("descriptions", c.descriptions);
            m.put("raised", supported(me.id, c) ? 1 : 0);
            m.put("stocks", c.stocks);
            m.put("comments", st.commentCount("crowdfunding", c.crowdfunding_id));
            m.put("likes", 0);
            m.put("gifts", 0);
            m.put("success", "succeeded".equals(status(st, c)));
            m.put("status", status(st, c));
            m.put("locations", c.locations);
            m.put("videos", vids);
            m.put("reward", c.reward_name == null && rewardVids.isEmpty() ? null
                    : obj("name", c.reward_name, "descriptions", c.reward_descriptions, "videos", rewardVids));
            Catalog.Product p = c.product_id == null ? null : st.catalog.products.get(c.product_id);
            m.put("objects", p == null ? gift(c) : obj("product", obj("product_id", p.product_id, "mini_name", p.mini_name,
                    "displays", displays(p))));
            m.put("crowd_list", new ArrayList<Object>());
            m.put("interact_list", new ArrayList<Object>());
            return obj("crowdfunding", m);
        });
        s.route("GET", "/users/{id}/crowdfundings_v2/{cid}", r -> {
            State.User me = r.me();
            State.Crowdfunding c = get(r);
            if (!c.author_id.equals(me.id)) {
                throw new ApiError(403);
            }
            Catalog.Product p = c.product_id == null ? null : st.catalog.products.get(c.product_id);
            if (p == null) {
                throw new ApiError(433);
            }
            if (!"succeeded".equals(status(st, c))) {
                throw new ApiError(462);
            }
            if (c.identifying_code == null) {
                c.identifying_code = String.format("%08d", Math.abs(c.crowdfunding_id.hashCode()) % 100000000);
            }
            Catalog.SubProduct sp = st.catalog.sub(p, c.sub_product_id);
            Catalog.Merchant mc = p.merchants.get(0);
            State.Address addr = null;
            for (State.Address a : st.addresses) {
                if (a.address_id.equals(c.address_id)) {
                    addr = a;
                }
            }
            return obj("order_detail", obj("identifying_code", c.identifying_code, "product_order", c.crowdfunding_id,
                    "shipping", addr == null ? "" : addr.details, "phone_number", c.phone_number, "logistic_name", "",
                    "restaurant", obj("merchant_name", mc.merchant_name, "merchant_address", mc.merchant_address,
                            "merchant_landline", mc.merchant_landline),
                    "product", obj("discount_price", sp.discount_price, "instructions", p.instructions,
                            "consume_type", p.consume_type, "mini_name", p.mini_name, "product_image", image(),
                            "entity_name", p.entity_name, "area", p.area),
                    "sub_product", obj("using_begin", c.expires, "using_end", c.expires + 90L * 24 * 3600)));
        });
        s.route("GET", "/crowdfunding_reward_video/{vid}", r -> {
            State.User me = r.me();
            String key = st.rewardVideos.get(r.p(1));
            if (key == null) {
                throw new ApiError(419);
            }
            for (State.Crowdfunding c : st.crowdfundings) {
                if (c.reward_video_ids.contains(r.p(1)) && !c.author_id.equals(me.id) && !supported(me.id, c)) {
                    throw new ApiError(457);
                }
            }
            return obj("video_url", st.url(key));
        });
        s.route("GET", "/users/{id}/crowdfundings/{cid}/comments", r -> {
            State.Crowdfunding c = get(r);
            List<State.Comment> list = new ArrayList<State.Comment>();
            for (State.Comment x : State.newestFirst(st.comments)) {
                if ("crowdfunding".equals(x.host_type) && x.host_id.equals(c.crowdfunding_id)) {
                    list.add(x);
                }
            }
            List<Object> out = new ArrayList<Object>();
            for (State.Comment x : StubServer.page(list, r.since(true), x -> x.comment_id)) {
                out.add(v.comment(x));
            }
            return obj("comment_list", out);
        });
        s.route("POST", "/users/{id}/crowdfundings/{cid}/comments", r -> {
            State.User me = r.me();
            State.Crowdfunding c = get(r);
            new TrendHandlers(s).addComment(me, "crowdfunding", c.crowdfunding_id, r.f("to_user_id"), r.f("content"));
            return null;
        });
        s.route("GET", "/users/{id}/crowdfundings/{cid}/funds", r -> {
            State.User me = r.meOrNull();
            State.Crowdfunding c = get(r);
            List<State.Support> list = new ArrayList<State.Support>();
            for (State.Support x : State.newestFirst(st.supports)) {
                if (x.crowdfunding_id.equals(c.crowdfunding_id)) {
                    list.add(x);
                }
            }
            List<Object> out = new ArrayList<Object>();
            for (State.Support x : StubServer.page(list, r.since(), x -> x.id)) {
                out.add(support(x.id, x.user_id, c, x.created, x.funds, 0, me));
            }
            return obj("fund_list", out);
        });
        s.route("GET", "/users/{id}/crowdfundings/{cid}/flowers", r -> {
            State.User me = r.meOrNull();
            State.Crowdfunding c = get(r);
            List<State.Send> list = new ArrayList<State.Send>();
            for (State.Send x : State.newestFirst(st.sends)) {
                if (!x.gift && "crowdfunding".equals(x.target_type) && x.target_id.equals(c.crowdfunding_id)) {
                    list.add(x);
                }
            }
            List<Object> out = new ArrayList<Object>();
            for (State.Send x : StubServer.page(list, r.since(), x -> x.id)) {
                out.add(support(x.id, x.sender_id, c, x.created, 0, x.count, me));
            }
            return obj("flower_list", out);
        });
        s.route("POST", "/users/{id}/crowdfundings/{cid}/flowers", r -> {
            State.User me = r.me();
            State.Crowdfunding c = get(r);
            if (!"raising".equals(status(st, c))) {
                throw new ApiError(431);
            }
            st.send(me, c.author_id, "crowdfunding", c.crowdfunding_id, false, 0, r.intParam("flower_count", 1));
            return null;
        });
        s.route("POST", "/users/{id}/crowdfundings/{cid}/funds", r -> {
            State.User me = r.me();
            State.Crowdfunding c = get(r);
            if (!"raising".equals(status(st, c))) {
                throw new ApiError(431);
            }
            int stocks = r.intParam("stocks", 0);
            String channel = r.need("channel");
            if (stocks <= 0 || c.crowdfunding_type == 1) {
                throw new ApiError(408);
            }
            if (c.crowdfunding_type == 4) {
                if (!"jwl_sys".equals(channel)) {
                    throw new ApiError(408);
                }
                if (me.diamond < stocks) {
                    throw new ApiError(434);
                }
                me.diamond -= stocks;
                State.User author = st.userOrFail(c.author_id);
                author.glamour += stocks * 5;
                me.popularity += stocks * 5;
                st.updateLevel(me);
                st.updateLevel(author);
                State.Support x = new State.Support();
                x.id = st.newId();
                x.user_id = me.id;
                x.crowdfunding_id = c.crowdfunding_id;
                x.channel = channel;
                x.funds = stocks;
                x.created = State.now();
                st.supports.add(x);
                return obj("diamond", me.diamond, "user", obj("level", me.level), "charge", null);
            }
            if (!"wx".equals(channel) && !"alipay".equals(channel)) {
                throw new ApiError(408);
            }
            State.Trading t = MiscHandlers.trading(st, me, "crowdfunding:" + c.crowdfunding_id, channel);
            return obj("diamond", me.diamond, "user", obj("level", me.level),
                    "charge", MiscHandlers.charge(t, stocks * 100, c.name));
        });
        s.route("POST", "/users/{id}/crowdfundings", this::publish);

        // ---- goods catalogue ----
        s.route("GET", "/products", r -> {
            String city = r.q("city_id");
            List<Catalog.Product> list = new ArrayList<Catalog.Product>();
            for (Catalog.Product p : st.catalog.products.values()) {
                if (city == null || "1".equals(city) || city.equals(p.city_id)) {
                    list.add(p);
                }
            }
            List<Object> out = new ArrayList<Object>();
            for (Catalog.Product p : StubServer.page(list, r.since(), p -> p.product_id)) {
                Catalog.SubProduct sp = p.subs.get(0);
                out.add(obj("id", p.product_id, "product_id", p.product_id, "sub_product_id", sp.sub_product_id,
                        "name", p.name, "discount_price", sp.discount_price, "area", p.area, "entity_name", p.entity_name,
                        "partner_id", p.partner_id, "product_image", image(), "consume_type", p.consume_type,
                        "spec", sp.spec, "show_entity_name", p.entity_name));
            }
            return obj("product_list", out);
        });
        s.route("GET", "/products/{pid}/base_info", r -> {
            Catalog.Product p = product(r);
            return obj("name", p.name, "light_spot_title_list", p.light_spots, "displays", displays(p));
        });
        s.route("GET", "/products/{pid}/sub_products", r -> {
            Catalog.Product p = product(r);
            List<Object> out = new ArrayList<Object>();
            for (Catalog.SubProduct sp : p.subs) {
                out.add(obj("sub_product_id", sp.sub_product_id, "product_id", sp.product_id,
                        "sell_state", sp.product_count > 0 ? 1 : 0, "spec", sp.spec, "discount_price", sp.discount_price,
                        "original_price", sp.original_price, "min_per_order", 1, "max_per_order", 10,
                        "product_count", sp.product_count, "is_default", sp.is_default, "is_product_online", true,
                        "show_entity_name", p.entity_name, "using_begin", sp.using_begin, "using_end", sp.using_end,
                        "selling_begin", 0, "selling_end", "", "shelved", 0, "off_shelved", 0));
            }
            return obj("sub_product_list", out);
        });
        s.route("GET", "/products/{pid}/addition_info", r -> {
            Catalog.Product p = product(r);
            List<Object> restaurants = new ArrayList<Object>();
            for (Catalog.Merchant m : p.merchants) {
                restaurants.add(obj("merchant_name", m.merchant_name, "merchant_address", m.merchant_address,
                        "merchant_landline", m.merchant_landline));
            }
            List<Object> packaging = new ArrayList<Object>();
            for (Catalog.SubProduct sp : p.subs) {
                packaging.add(obj("sub_title", sp.spec, "text", java.util.Collections.singletonList(p.mini_name + "（" + sp.spec + "）")));
            }
            List<Object> spots = new ArrayList<Object>();
            for (String t : p.light_spots) {
                spots.add(obj("img_url", image(), "img", image(), "content", p.name, "title", t, "type", 1));
            }
            return obj("packaging", packaging, "restaurant_list", restaurants, "instructions", p.instructions,
                    "spotlights", spots);
        });
    }

    private Object publish(Req r) {
        State.User me = r.me();
        if (!me.id.equals(r.p(1))) {
            throw new ApiError(403);
        }
        int type = r.intParam("crowdfunding_type", 0);
        if (type < 1 || type > 4) {
            throw new ApiError(408);
        }
        if (me.sex == 1) {
            throw new ApiError(423);
        }
        Map<String, Object> permit = v.permit(me);
        String kind = type == 1 || type == 4 ? "virtual" : type == 2 ? "material" : "cash";
        if (!Boolean.TRUE.equals(permit.get(kind)) || (type == 4 && me.identify_verification != 1)) {
            throw new ApiError(424);
        }
        if (!Boolean.TRUE.equals(permit.get("more_" + kind))) {
            throw new ApiError(455);
        }
        State.Crowdfunding c = new State.Crowdfunding();
        c.crowdfunding_type = type;
        c.name = r.need("name");
        c.descriptions = r.f("descriptions");
        c.funds = r.intParam("funds", 0);
        c.stocks = r.intParam("stocks", 0);
        if (goal(c) <= 0) {
            throw new ApiError(408);
        }
        long duration;
        try {
            duration = Long.parseLong(r.need("duration").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(408);
        }
        c.locations = r.f("locations");
        c.phone_number = r.f("phone_number");
        c.address_id = r.f("address_id");
        Object pics = r.json.get("pictures");
        if (pics instanceof List) {
            for (Object o : (List<?>) pics) {
                if (o instanceof Map && ((Map<?, ?>) o).get("picture_url") != null) {
                    Map<?, ?> pm = (Map<?, ?>) o;
                    c.pictures.add(obj("picture_url", String.valueOf(pm.get("picture_url")),
                            "width", pm.get("width"), "height", pm.get("height")));
                }
            }
        }
        if (c.pictures.isEmpty()) {
            throw new ApiError(418);
        }
        c.videos = AccountHandlers.keys(r.json.get("videos"), "video_url");
        Object reward = r.json.get("reward");
        if (reward instanceof Map) {
            Map<?, ?> rm = (Map<?, ?>) reward;
            c.reward_name = rm.get("name") == null ? null : String.valueOf(rm.get("name"));
            c.reward_descriptions = rm.get("descriptions") == null ? null : String.valueOf(rm.get("descriptions"));
            for (String key : AccountHandlers.keys(rm.get("videos"), "video_url")) {
                String id = st.newId();
                st.rewardVideos.put(id, key);
                c.reward_video_ids.add(id);
            }
        }
        Object objects = r.json.get("objects");
        if (objects instanceof List && !((List<?>) objects).isEmpty() && ((List<?>) objects).get(0) instanceof Map) {
            Object ou = ((Map<?, ?>) ((List<?>) objects).get(0)).get("object_url");
            if (ou instanceof Map) {
                c.product_id = String.valueOf(((Map<?, ?>) ou).get("product_id"));
                c.sub_product_id = String.valueOf(((Map<?, ?>) ou).get("sub_product_id"));
            }
        }
        if (type == 2) {
            if (c.product_id == null || !st.catalog.products.containsKey(c.product_id)) {
                throw new ApiError(433);
            }
            boolean found = false;
            for (State.Address a : st.addresses) {
                if (a.user_id.equals(me.id) && a.address_id.equals(c.address_id)) {
                    found = true;
                }
            }
            // goods that are not shipped carry the phone number instead of an address
            if (!found && (c.phone_number == null || c.phone_number.isEmpty())) {
                throw new ApiError(454);
            }
        }
        c.crowdfunding_id = st.newId();
        c.author_id = me.id;
        c.created = State.seconds();
        c.expires = c.created + duration;
        st.crowdfundings.add(c);
        return null;
    }

    /** A gift crowdfunding's object: the gift template id it raises for. */
    private Map<String, Object> gift(State.Crowdfunding c) {
        return c.crowdfunding_type == 4 && c.product_id != null ? obj("product", obj("product_id", c.product_id)) : null;
    }

    private State.Crowdfunding get(Req r) {
        State.Crowdfunding c = find(st, r.p(2));
        if (c == null || !c.author_id.equals(r.p(1))) {
            throw new ApiError(425);
        }
        return c;
    }

    private Catalog.Product product(Req r) {
        Catalog.Product p = st.catalog.products.get(r.p(1));
        if (p == null) {
            throw new ApiError(433);
        }
        return p;
    }

    private String image() {
        return st.baseUrl + "files/placeholder.png";
    }

    private List<Object> displays(Catalog.Product p) {
        List<Object> l = new ArrayList<Object>();
        l.add(obj("img_url", image()));
        return l;
    }

    private List<State.Crowdfunding> byAuthor(String userId) {
        List<State.Crowdfunding> l = new ArrayList<State.Crowdfunding>();
        for (State.Crowdfunding c : State.newestFirst(st.crowdfundings)) {
            if (c.author_id.equals(userId)) {
                l.add(c);
            }
        }
        return l;
    }

    boolean supported(String userId, State.Crowdfunding c) {
        for (State.Support x : st.supports) {
            if (x.user_id.equals(userId) && x.crowdfunding_id.equals(c.crowdfunding_id)) {
                return true;
            }
        }
        for (State.Send x : st.sends) {
            if (!x.gift && x.sender_id.equals(userId) && "crowdfunding".equals(x.target_type)
                    && x.target_id.equals(c.crowdfunding_id)) {
                return true;
            }
        }
        return false;
    }

    private int crowds(State.Crowdfunding c) {
        List<String> ids = new ArrayList<String>();
        for (State.Support x : st.supports) {
            if (x.crowdfunding_id.equals(c.crowdfunding_id) && !ids.contains(x.user_id)) {
                ids.add(x.user_id);
            }
        }
        for (State.Send x : st.sends) {
            if (!x.gift && "crowdfunding".equals(x.target_type) && x.target_id.equals(c.crowdfunding_id)
                    && !ids.contains(x.sender_id)) {
                ids.add(x.sender_id);
            }
        }
        return ids.size();
    }

    private int crowdflowers(State.Crowdfunding c) {
        List<String> ids = new ArrayList<String>();
        for (State.Send x : st.sends) {
            if (!x.gift && "crowdfunding".equals(x.target_type) && x.target_id.equals(c.crowdfunding_id)
                    && !ids.contains(x.sender_id)) {
                ids.add(x.sender_id);
            }
        }
        return ids.size();
    }

    /** The list item shape (Crowdfunding). */
    Map<String, Object> item(State.Crowdfunding c, State.User me) {
        List<Object> pics = new ArrayList<Object>();
        for (Map<String, Object> p : c.pictures) {
            pics.add(obj("picture_url", st.url((String) p.get("picture_url")), "width", p.get("width"),
                    "height", p.get("height")));
        }
        Catalog.Product p = c.product_id == null ? null : st.catalog.products.get(c.product_id);
        int stocked = 0;
        for (State.Support x : st.supports) {
            if (x.crowdfunding_id.equals(c.crowdfunding_id)) {
                stocked++;
            }
        }
        return obj("crowdfunding_id", c.crowdfunding_id, "crowdfunding_type", c.crowdfunding_type,
                "author_id", c.author_id, "name", c.name, "created", c.created, "expires", c.expires,
                "funds", goal(c), "funded", funded(st, c), "stocked", stocked,
                "flowers", st.count("crowdfunding", c.crowdfunding_id, false), "crowds", crowds(c),
                "crowdflowers", c.crowdfunding_type == 1 ? c.stocks : crowdflowers(c), "pictures", pics,
                "objects_v2", p == null ? gift(c) : obj("product", obj("product_id", p.product_id, "mini_name", p.mini_name)),
                "status", status(st, c), "user", v.user(st.users.get(c.author_id), me == null ? null : me.id));
    }

    private Map<String, Object> list(Req r, List<State.Crowdfunding> rows, State.User me) {
        List<Object> out = new ArrayList<Object>();
        for (State.Crowdfunding c : StubServer.page(rows, r.since(), c -> c.crowdfunding_id)) {
            out.add(item(c, me));
        }
        return obj("crowdfunding_list", out);
    }

    private Map<String, Object> support(String id, String userId, State.Crowdfunding c, long created, int funds,
                                        int flowers, State.User me) {
        return obj("id", id, "user_id", userId, "crowdfunding_id", c.crowdfunding_id, "created", created / 1000,
                "funds", funds, "flower_count", flowers, "stocks", funds,
                "user", v.user(st.users.get(userId), me == null ? null : me.id));
    }
}
