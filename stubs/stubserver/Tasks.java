// Stand-in for the app's backend server: the task centre (task ids as in the app's TaskCenterHelp).
// Progress is counted from the stored rows; a task is claimable (status 1) once finished reaches
// required, and claimed (status 2) once its award was taken in the current period.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

class Tasks {

    // task id, required, period (0 once, 1 day, 2 week), popularity award, glamour award
    static final int[][] TASKS = {
            {1000001, 1, 0, 25, 0}, {1000002, 1, 0, 25, 0},
            {2000001, 1, 1, 0, 10}, {2000002, 5, 1, 0, 5}, {2000003, 1, 1, 0, 5}, {2000004, 1, 1, 0, 10},
            {2000006, 3, 1, 0, 10},
            {3000001, 3, 2, 0, 150}, {3000002, 3, 2, 0, 10}, {3000003, 1, 2, 0, 25},
    };

    private final State st;

    Tasks(State st) {
        this.st = st;
    }

    Map<String, Object> list(State.User me) {
        List<Object> day = new ArrayList<Object>();
        List<Object> week = new ArrayList<Object>();
        List<Object> once = new ArrayList<Object>();
        for (int[] t : TASKS) {
            int finished = Math.min(t[1], progress(me, t[0], since(t[2])));
            Map<String, Object> row = obj("task_id", t[0], "finished", finished, "required", t[1],
                    "status", claimed(me, t) ? 2 : finished >= t[1] ? 1 : 0);
            (t[2] == 0 ? once : t[2] == 1 ? day : week).add(row);
        }
        return obj("day_list", day, "week_list", week, "once_list", once);
    }

    /** GET /tasks/{id}/awards: 413-like refusals as 403 (not finished) and 426 (already claimed). */
    Map<String, Object> claim(State.User me, String taskId) {
        int[] t = null;
        for (int[] x : TASKS) {
            if (String.valueOf(x[0]).equals(taskId)) {
                t = x;
            }
        }
        if (t == null) {
            throw new StubServer.ApiError(416);
        }
        if (claimed(me, t)) {
            throw new StubServer.ApiError(426);
        }
        if (progress(me, t[0], since(t[2])) < t[1]) {
            throw new StubServer.ApiError(403);
        }
        st.taskClaims.add(key(me, t));
        me.popularity += t[3];
        me.glamour += t[4];
        st.updateLevel(me);
        return obj("user", obj("level", me.level));
    }

    private boolean claimed(State.User me, int[] t) {
        return st.taskClaims.contains(key(me, t));
    }

    private String key(State.User me, int[] t) {
        return me.id + ":" + t[0] + ":" + since(t[2]);
    }

    private static long since(int period) {
        long now = State.now();
        return period == 0 ? 0 : period == 1 ? State.startOfDay(now) : State.startOfWeek(now);
    }

    private int progress(State.User me, int task, long from) {
        int n = 0;
        switch (task) {
            case 1000001:
                return me.avatar != null && !me.avatar.startsWith("jwl_auto_") ? 1 : 0;
            case 1000002:
                return me.nickname_set ? 1 : 0;
            case 2000001:
                return me.last_login_day == State.dayOf(State.now()) ? 1 : 0;
            case 2000002:
                for (State.Send s : st.sends) {
                    if (!s.gift && s.sender_id.equals(me.id) && s.created >= from) n++;
                }
                return n;
            case 2000003:
                for (State.Post p : st.posts) {
                    if (p.author_id.equals(me.id) && p.created >= from) n++;
                }
                return n;
            case 2000004:
                for (State.Visit x : st.visits) {
                    if (x.visitor_id.equals(me.id) && x.created >= from) n++;
                }
                return n;
            case 2000006:
                for (State.Comment c : st.comments) {
                    if (c.author_id.equals(me.id) && "post".equals(c.host_type) && c.created >= from) n++;
                }
                return n;
            case 3000001:
                for (State.User u : st.users.values()) {
                    if (me.id.equals(u.invited_by) && u.created >= from) n++;
                }
                return n;
            case 3000002:
                for (State.Follow f : st.follows) {
                    if (f.follower_id.equals(me.id) && f.created >= from) n++;
                }
                return n;
            case 3000003:
                for (State.Support x : st.supports) {
                    State.Crowdfunding c = CrowdHandlers.find(st, x.crowdfunding_id);
                    if (x.user_id.equals(me.id) && c != null && c.crowdfunding_type == 4 && x.created >= from) n++;
                }
                return n;
            default:
                return 0;
        }
    }
}
