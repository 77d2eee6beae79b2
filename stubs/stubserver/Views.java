// Stand-in for the app's backend server: turns stored rows into the JSON shapes the app's models
// read (keys are the models' Java field names, see api.md).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

class Views {

    private final State st;

    Views(State st) {
        this.st = st;
    }

    /** U: the user summary, with city and the followed code as seen by me. */
    Map<String, Object> user(State.User u, String me) {
        return obj("user_id", u.id, "nickname", u.nickname, "avatar", st.url(u.avatar), "sex", u.sex,
                "level", u.level, "identify_verification", u.identify_verification, "city", u.city,
                "followed", st.followedCode(me, u.id));
    }

    /** The whole profile: U plus counters and the profile fields (UserObject / Modify / homepage user). */
    Map<String, Object> userFull(State.User u, String me) {
        Map<String, Object> m = user(u, me);
        m.put("avatar_origin", st.url(u.avatar));
        m.put("followers", st.followersOf(u.id).size());
        m.put("followees", st.followeesOf(u.id).size());
        m.put("glamour", u.glamour);
        m.put("popularity", u.popularity);
        m.put("gifts", giftsReceived(u.id));
        m.put("flowers", u.id.equals(me) ? u.flowers : flowersReceived(u.id));
        m.put("birth", u.birth);
        m.put("height", u.height);
        m.put("weight", u.weight);
        m.put("bust", u.bust);
        m.put("waist", u.waist);
        m.put("hips", u.hips);
        m.put("occupation", u.occupation);
        m.put("income", u.income);
        m.put("hobby", u.hobby);
        m.put("car", u.car);
        m.put("married", u.married);
        int posts = 0;
        for (State.Post p : st.posts) {
            if (p.author_id.equals(u.id)) {
                posts++;
            }
        }
        m.put("posts", posts);
        if (u.id.equals(me)) {
            m.put("diamond", u.diamond);
            m.put("cell", u.cell);
        }
        return m;
    }

    int giftsReceived(String userId) {
        int n = 0;
        for (State.Send s : st.sends) {
            if (s.gift && s.receiver_id.equals(userId)) {
                n += s.count;
            }
        }
        return n;
    }

    int flowersReceived(String userId) {
        int n = 0;
        for (State.Send s : st.sends) {
            if (!s.gift && s.receiver_id.equals(userId)) {
                n += s.count;
            }
        }
        return n;
    }

    /** The crowdfunding rights: females may raise flowers, verified females also goods, cash and gifts;
     *  more_* is false while one of that kind is still raising. */
    Map<String, Object> permit(State.User u) {
        boolean female = u.sex == 0;
        boolean verified = u.identify_verification == 1;
        boolean virtual = female;
        boolean material = female && verified;
        boolean cash = female && verified;
        return obj("more_material", material && !raising(u.id, 2), "virtual", virtual,
                "material", material, "more_virtual", virtual && !raising(u.id, 1) && !raising(u.id, 4),
                "more_cash", cash && !raising(u.id, 3), "cash", cash);
    }

    boolean raising(String userId, int type) {
        for (State.Crowdfunding c : st.crowdfundings) {
            if (c.author_id.equals(userId) && c.crowdfunding_type == type && "raising".equals(CrowdHandlers.status(st, c))) {
                return true;
            }
        }
        return false;
    }

    Map<String, Object> account(State.User u) {
        return obj("user_id", u.id, "token", u.token, "upload_token", u.token, "sex", u.sex,
                "avatar", st.url(u.avatar), "nickname", u.nickname, "level", u.level, "video_authenticated", 0,
                "identify_verification", u.identify_verification, "pub_upload_token", u.token, "cell", u.cell,
                "avatar_origin", st.url(u.avatar), "rong_token", u.rong_token, "crowdfunding_permit", permit(u));
    }

    Map<String, Object> trend(State.Post p, String me) {
        List<Object> pics = new ArrayList<Object>();
        for (String k : p.pictures) {
            pics.add(obj("picture_url", st.url(k), "picture_origin_url", st.url(k)));
        }
        List<Object> vids = new ArrayList<Object>();
        for (String k : p.videos) {
            vids.add(obj("video_url", st.url(k), "thumbnail", st.thumbnail(k), "video_id", k));
        }
        State.User author = st.users.get(p.author_id);
        Map<String, Object> linked = null;
        if (p.crowdfunding_id != null) {
            for (State.Crowdfunding c : st.crowdfundings) {
                if (c.crowdfunding_id.equals(p.crowdfunding_id)) {
                    linked = obj("expected", c.funds, "gathered", CrowdHandlers.funded(st, c), "title", c.name);
                }
            }
        }
        return obj("post_id", p.post_id, "author_id", p.author_id, "crowdfunding_id", p.crowdfunding_id,
                "linked_crowdfunding", linked, "words", p.words, "title", "", "pictures", pics, "videos", vids,
                "is_top", p.is_top, "likes", 0, "liked", 0, "gifts", st.count("post", p.post_id, true),
                "comments", st.commentCount("post", p.post_id), "flowers", st.count("post", p.post_id, false),
                "created", p.created / 1000, "user", user(author, me));
    }

    Map<String, Object> comment(State.Comment c) {
        State.User a = st.users.get(c.author_id);
        State.User to = c.to_user_id == null ? null : st.users.get(c.to_user_id);
        return obj("comment_id", c.comment_id, "author_id", a.id, "author_nickname", a.nickname,
                "author_avatar", st.url(a.avatar), "author_sex", a.sex, "author_level", a.level,
                "author_identify_verification", a.identify_verification, "content", c.content,
                "created", c.created / 1000, "to_user_id", to == null ? "0" : to.id,
                "to_user_nickname", to == null ? "" : to.nickname, "comment_type", "post".equals(c.host_type) ? 1 : 2, "host_id", c.host_id);
    }

    /** A flower row (post, homepage or crowdfunding): {id, flower_count, created, user}. */
    Map<String, Object> flowerRow(State.Send s, String me) {
        return obj("id", s.id, "flower_count", s.count, "created", s.created / 1000,
                "user", user(st.users.get(s.sender_id), me));
    }
}
