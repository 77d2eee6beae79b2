/*
 * Drives other users' actions on the stub server and reads views inside a homepage. send, follow
 * and post each build a users/... path and pass the acting user's token (element 1 of the who or
 * author array) to call, which forwards to TestSupport.call. post also takes the author's id from
 * element 0. open starts HomePageActivity through its lifecycle. After that, header and text read
 * the profile header, and list lays out a fragment's RecyclerView so its rows exist for
 * assertions.
 */
package com.pellerio.homepage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellerio.TestSupport;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.superrecycleview.SuperRecyclerView;
import com.veldalin.pellerio.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Steps shared by the homepage, fans and level-table tests (the server and the app's login come
 * from TrendTestSupport): other users posting, following and sending flowers or gifts through the
 * server's HTTP API, opening a homepage as its callers do, and reading the views inside it.
 */
public class HomeTestSupport {

    /** who sends to target: kind "flowers" or "gifts", form e.g. "flower_count=2". */
    public static void send(StubServer server, String[] who, String targetId, String kind, String form) throws Exception {
        // The path names the target and the kind, so one call serves both flowers and gifts. The
        // token in who[1] decides who the sender is.
        call(server, "POST", "users/" + targetId + "/" + kind, who[1], "application/x-www-form-urlencoded", form);
    }

    public static void follow(StubServer server, String[] who, String targetId) throws Exception {
        // A PUT with no content type or body: the target id in the path alone says whom to follow.
        call(server, "PUT", "users/" + targetId + "/follow", who[1], null, null);
    }

    public static void post(StubServer server, String[] author, String words) throws Exception {
        // The post goes under the author's own id from author[0]. words is placed into the JSON as
        // it is, so it must hold no quote or backslash.
        call(server, "POST", "users/" + author[0] + "/posts", author[1], "application/json",
                "{\"words\":\"" + words + "\"}");
    }

    /** One API call as the token's user; fails unless the server answers code 0. */
    private static void call(StubServer server, String method, String path, String token, String type, String body) {
        TestSupport.call(server, method, path, token, body);
    }

    /** Opens a user's homepage with the extra its callers pass. */
    public static ActivityController<HomePageActivity> open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        intent.putExtra("userId", userId);
        // setup() runs create, start and resume and makes the activity visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(HomePageActivity.class, intent).setup();
    }

    /** The profile header at the top of the homepage's list. */
    public static View header(HomePageActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_homepage);
        // Position 0 of the wrapping HeaderViewListAdapter is the first header view, so asking for
        // it with no convertView hands back the header itself.
        return ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if
        // root holds no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static RecyclerView list(Fragment listFragment) {
        RecyclerView rv = ((SuperRecyclerView) listFragment.getView().findViewById(R.id.recycler)).getRecyclerView();
        // A RecyclerView creates no item views until it is measured and laid out. The fixed 480 by
        // 4000 pixel size gives the rows room to be bound without scrolling.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }
}
