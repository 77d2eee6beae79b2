// Stand-in for the app's backend server: posts, comments, flowers and gifts on posts, blocking,
// banners (api.md 2.3) and the user homepage with its flowers and gifts (api.md 2.4).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.StubServer.obj;

class TrendHandlers {

    private final StubServer s;
    private final State st;
    private final Views v;

    TrendHandlers(StubServer s) {
        this.s = s;
        this.st = s.state;
        this.v = new Views(s.state);
    }

    void register() {
        s.route("GET", "/square_posts", r -> {
            State.User me = r.meOrNull();
            List<State.Post> list = new ArrayList<State.Post>();
            for (State.Post p : State.newestFirst(st.posts)) {
                if (me == null || !st.blocked(me.id, p.author_id)) {
                    list.add(p);
                }
            }
            return trendList(r, list, me);
        });
        s.route("GET", "/followposts", r -> {
            State.User me = r.me();
            List<String> followees = st.followeesOf(me.id);
            List<State.Post> list = new ArrayList<State.Post>();
            for (State.Post p : State.newestFirst(st.posts)) {
                if (followees.contains(p.author_id) && !st.blocked(me.id, p.author_id)) {
                    list.add(p);
                }
            }
            me.follow_posts_seen = State.now();
            return trendList(r, list, me);
        });
        s.route("GET", "/users/{id}/posts", r -> {
            State.User me = r.meOrNull();
            String author = st.userOrFail(r.p(1)).id;
            List<State.Post> list = new ArrayList<State.Post>();
            for (State.Post p : State.newestFirst(st.posts)) {
                if (p.author_id.equals(author)) {
                    list.add(p);
                }
            }
            return trendList(r, list, me);
        });
        s.route("GET", "/users/{id}/posts/{pid}", r -> {
            State.User me = r.meOrNull();
            return v.trend(st.post(r.p(1), r.p(2)), me == null ? null : me.id);
        });
        s.route("POST", "/users/{id}/posts", r -> {
            State.User me = r.me();
            if (!me.id.equals(r.p(1))) {
                throw new ApiError(403);
            }
            State.Post p = new State.Post();
            p.words = r.f("words");
            p.pictures = AccountHandlers.keys(r.json.get("pictures"), "picture_url");
            p.videos = AccountHandlers.keys(r.json.get("videos"), "video_url");
            p.locations = r.f("locations");
            if ((p.words == null || p.words.trim().isEmpty()) && p.pictures.isEmpty() && p.videos.isEmpty()) {
                throw new ApiError(412);
            }
            p.post_id = st.newId();
            p.author_id = me.id;
            p.crowdfunding_id = r.f("crowdfunding_id");
            p.created = State.now();
            st.posts.add(p);
            return obj("post_id", p.post_id, "crowdfunding_id", p.crowdfunding_id);
        });
        s.route("DELETE", "/users/{id}/posts/{pid}", r -> {
            State.User me = r.me();
            State.Post p = st.post(r.p(1), r.p(2));
            if (!p.author_id.equals(me.id)) {
                throw new ApiError(403);
            }
            st.posts.remove(p);
            return null;
        });
        s.route("GET", "/users/{id}/posts/{pid}/comments", r -> {
            State.Post p = st.post(r.p(1), r.p(2));
            List<State.Comment> list = new ArrayList<State.Comment>();
            for (State.Comment c : State.newestFirst(st.comments)) {
                if ("post".equals(c.host_type) && c.host_id.equals(p.post_id)) {
                    list.add(c);
                }
            }
            List<Object> out = new ArrayList<Object>();
            for (State.Comment c : StubServer.page(list, r.since(true), c -> c.comment_id)) {
                out.add(v.comment(c));
            }
            return obj("comments_list", out);
        });
        s.route("POST", "/users/{id}/posts/{pid}/comments", r -> {
            State.User me = r.me();
            State.Post p = st.post(r.p(1), r.p(2));
            State.Comment c = addComment(me, "post", p.post_id, r.f("to_user_id"), r.f("content"));
            if (!p.author_id.equals(me.id)) {
                st.addSysMsg(p.author_id, "post_comment", me.nickname + "评论了你的动态：" + c.content, p.post_id, p.author_id);
            }
            if (c.to_user_id != null && !c.to_user_id.equals(me.id) && !c.to_user_id.equals(p.author_id)) {
                st.addSysMsg(c.to_user_id, "post_comment_reply", me.nickname + "回复了你：" + c.content, p.post_id, p.author_id);
            }
            return null;
        });
        s.route("GET", "/users/{id}/posts/{pid}/gifts", r -> {
            State.User me = r.meOrNull();
            State.Post p = st.post(r.p(1), r.p(2));
            List<Object> out = new ArrayList<Object>();
            for (State.Send x : StubServer.page(sendsTo("post", p.post_id, true, null), r.since(), x -> x.id)) {
                out.add(obj("id", x.id, "template_id", x.template_id, "created", x.created / 1000,
                        "user", v.user(st.users.get(x.sender_id), me == null ? null : me.id)));
            }
            return obj("gift_list", out);
        });
        s.route("GET", "/users/{id}/posts/{pid}/flowers", r -> {
            State.User me = r.meOrNull();
            State.Post p = st.post(r.p(1), r.p(2));
            return flowerList(r, sendsTo("post", p.post_id, false, null), me);
        });
        s.route("POST", "/users/{id}/posts/{pid}/flowers", r -> {
            State.User me = r.me();
            State.Post p = st.post(r.p(1), r.p(2));
            st.send(me, p.author_id, "post", p.post_id, false, 0, r.intParam("flower_count", 1));
            return sendResult(me);
        });
        s.route("POST", "/users/{id}/posts/{pid}/gifts", r -> {
            State.User me = r.me();
            State.Post p = st.post(r.p(1), r.p(2));
            State.Send x = st.send(me, p.author_id, "post", p.post_id, true, r.intParam("template_id", 0),
                    r.intParam("gift_count", 1));
            if (!p.author_id.equals(me.id)) {
                st.addSysMsg(p.author_id, "post_gift", me.nickname + "送给你的动态" + giftName(x), p.post_id, p.author_id);
            }
            return sendResult(me);
        });
        s.route("POST", "/black_users", r -> {
            State.User me = r.me();
            State.User target = st.userOrFail(r.need("target_id"));
            if (target.id.equals(me.id)) {
                throw new ApiError(400);
            }
            if (st.blocked(me.id, target.id)) {
                throw new ApiError(426);
            }
            st.blocks.add(new String[]{me.id, target.id});
            return null;
        });
        s.route("GET", "/placards", r -> obj("placard_list", new ArrayList<Object>(st.placards)));

        // ---- 2.4 homepage ----
        s.route("GET", "/users/{id}/homepage", r -> {
            State.User me = r.me();
            State.User u = st.userOrFail(r.p(1));
            if (!u.id.equals(me.id)) {
                State.Visit x = new State.Visit();
                x.id = st.newId();
                x.visitor_id = me.id;
                x.visited_id = u.id;
                x.created = State.now();
                st.visits.add(x);
            }
            List<Object> gifts = new ArrayList<Object>();
            int giftDiamonds = 0;
            for (State.Send x : sendsTo(null, null, true, u.id)) {
                gifts.add(obj("template_id", x.template_id));
                giftDiamonds += x.price_diamond * x.count;
            }
            List<Object> posts = new ArrayList<Object>();
            List<State.Post> own = new ArrayList<State.Post>();
            for (State.Post p : State.newestFirst(st.posts)) {
                if (p.author_id.equals(u.id)) {
                    own.add(p);
                }
            }
            for (State.Post p : StubServer.page(own, null, p -> p.post_id)) {
                posts.add(v.trend(p, me.id));
            }
            int partIn = 0;
            int partInFunds = 0;
            List<String> seen = new ArrayList<String>();
            for (State.Support x : st.supports) {
                if (x.user_id.equals(u.id)) {
                    partInFunds += x.funds;
                    if (!seen.contains(x.crowdfunding_id)) {
                        seen.add(x.crowdfunding_id);
                        partIn++;
                    }
                }
            }
            return obj("user", v.userFull(u, me.id), "followed", st.followedCode(me.id, u.id),
                    "bound_flowers", v.flowersReceived(u.id), "gift_to_amount", giftDiamonds / State.DIAMONDS_PER_YUAN,
                    "gift_list", gifts, "post_list", posts, "crowdfunding_part_in", partIn,
                    "crowdfunding_part_in_funds", partInFunds, "auction_part_in", 0, "auction_part_in_funds", 0,
                    "garden_patron_regal", 0);
        });
        s.route("POST", "/users/{id}/flowers", r -> {
            State.User me = r.me();
            State.User u = st.userOrFail(r.p(1));
            st.send(me, u.id, "homepage", u.id, false, 0, r.intParam("flower_count", 1));
            return sendResult(me);
        });
        s.route("POST", "/users/{id}/gifts", r -> {
            State.User me = r.me();
            State.User u = st.userOrFail(r.p(1));
            State.Send x = st.send(me, u.id, "homepage", u.id, true, r.intParam("template_id", 0),
                    r.intParam("gift_count", 1));
            if (!u.id.equals(me.id)) {
                st.addSysMsg(u.id, "homepage_gift", me.nickname + "送给你" + giftName(x), u.id, u.id);
            }
            return sendResult(me);
        });
        s.route("GET", "/users/{id}/flowers", r -> {
            State.User me = r.meOrNull();
            State.User u = st.userOrFail(r.p(1));
            return flowerList(r, sendsTo(null, null, false, u.id), me);
        });
        s.route("GET", "/users/{id}/gifts", r -> {
            State.User u = st.userOrFail(r.p(1));
            List<Object> out = new ArrayList<Object>();
            for (State.Send x : StubServer.page(sendsTo(null, null, true, u.id), r.since(), x -> x.id)) {
                out.add(obj("id", x.id, "template_id", String.valueOf(x.template_id), "user_id", x.sender_id,
                        "from_user_name", st.users.get(x.sender_id).nickname));
            }
            return obj("gift_list", out);
        });
    }

    State.Comment addComment(State.User me, String hostType, String hostId, String toUserId, String content) {
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(408);
        }
        State.Comment c = new State.Comment();
        c.comment_id = st.newId();
        c.host_type = hostType;
        c.host_id = hostId;
        c.author_id = me.id;
        c.to_user_id = toUserId == null || toUserId.isEmpty() || toUserId.equals("0") ? null : st.userOrFail(toUserId).id;
        c.content = content;
        c.created = State.now();
        st.comments.add(c);
        return c;
    }

    private String giftName(State.Send x) {
        Catalog.GiftTemplate t = st.catalog.gift(x.template_id);
        return x.count + "个" + (t == null ? "礼物" : t.name);
    }

    /** Newest-first flower or gift rows, by target (type and id) or, when receiverId is set, by receiver. */
    private List<State.Send> sendsTo(String targetType, String targetId, boolean gift, String receiverId) {
        List<State.Send> out = new ArrayList<State.Send>();
        for (State.Send x : State.newestFirst(st.sends)) {
            if (x.gift != gift) {
                continue;
            }
            if (receiverId != null ? x.receiver_id.equals(receiverId)
                    : x.target_type.equals(targetType) && x.target_id.equals(targetId)) {
                out.add(x);
            }
        }
        return out;
    }

    private Map<String, Object> flowerList(Req r, List<State.Send> rows, State.User me) {
        List<Object> out = new ArrayList<Object>();
        for (State.Send x : StubServer.page(rows, r.since(), x -> x.id)) {
            out.add(v.flowerRow(x, me == null ? null : me.id));
        }
        return obj("flower_list", out);
    }

    /** SendFlower: the sender's new level and balances. */
    static Map<String, Object> sendResult(State.User me) {
        return obj("user", obj("level", me.level, "flowers", me.flowers, "diamond", me.diamond));
    }

    private Map<String, Object> trendList(Req r, List<State.Post> rows, State.User me) {
        List<Object> out = new ArrayList<Object>();
        for (State.Post p : StubServer.page(rows, r.since(), p -> p.post_id)) {
            out.add(v.trend(p, me == null ? null : me.id));
        }
        return obj("post_list", out);
    }
}
