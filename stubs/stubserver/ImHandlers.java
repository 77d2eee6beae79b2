// Stand-in for the app's backend server: the HTTP paths of the RongCloud IM replacement (listed at
// the top of ImStore.java), with the caller named by the rong_token the server issued at login.
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

import static stubserver.StubServer.obj;

class ImHandlers {

    private final StubServer s;
    private final State st;
    private final ImStore im;

    ImHandlers(StubServer s, ImStore im) {
        this.s = s;
        this.st = s.state;
        this.im = im;
    }

    void register() {
        s.route("GET", "/im/connect", r -> obj("user_id", me(r)));
        s.route("POST", "/im/messages", r -> {
            String me = me(r);
            String target = st.userOrFail(r.need("target_id")).id;
            return im.send(me, target, r.need("object_name"), r.need("content"));
        });
        s.route("GET", "/im/messages", r -> obj("messages", im.after(me(r), num(r, "after", 0))));
        s.route("GET", "/im/history", r -> {
            String me = me(r);
            return obj("messages", im.history(me, r.need("target_id"), num(r, "before", -1), (int) num(r, "count", 20)));
        });
        s.route("GET", "/im/conversations", r -> obj("conversations", im.conversations(me(r))));
        s.route("POST", "/im/read", r -> {
            im.markRead(me(r), r.need("target_id"));
            return null;
        });
    }

    /** The user id of the rong_token parameter; 404 for an unknown token. */
    private String me(Req r) {
        String t = r.f("rong_token");
        State.User u = t == null ? null : st.userByRongToken(t);
        if (u == null) {
            throw new ApiError(404);
        }
        return u.id;
    }

    private static long num(Req r, String k, long dflt) {
        String v = r.f(k);
        if (v == null || v.isEmpty()) {
            return dflt;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(408);
        }
    }
}
