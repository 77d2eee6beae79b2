/*
 * Sets up and tears down the shared state the message tests run against: a fresh stub server, an
 * IM client with no leftover instance or listener, and local tables emptied of system messages and
 * cached users. Tests build one instance in their setup and call stop in teardown. Each test logs
 * in through login, which fills the account, the local gift store and the IM connection in the
 * order the app uses. Other users act through call, which uses their token against the same
 * server.
 */
package com.pellerio.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellerio.TestSupport;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.model.Account;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.model.UserObject;
import com.pellerio.message.sysmessage.database.RealmSysMsg;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

/**
 * Shared steps of the message tests: the stub server, logging in as the app does (LoginPresenter:
 * account, gift shelf into the local store; MainActivity: IM connect), and calls to the server's
 * API as another user.
 */
class MessageTestSupport {
    static final String PASSWORD = "123456";
    private static final ObjectMapper JSON = new ObjectMapper();

    final StubServer server;

    /**
     * The constructor resets state in a fixed order: server first, then the static IM context and
     * listener, then the local store. Skipping any of these would let one test see the previous
     * test's state.
     */
    MessageTestSupport() throws Exception {
        server = TestSupport.startServer();
        // RongIMContext keeps one instance holding the Application of the test that made it.
        Field f = RongIMContext.class.getDeclaredField("sS");
        f.setAccessible(true);
        f.set(null, null);
        // Drops any receive listener a previous test installed, so incoming messages are not
        // handled by a listener bound to an old screen.
        RongIMClient.setOnReceiveMessageListener(null);
        // Both tables are emptied inside one transaction, so the read flags of system messages and
        // the cached profiles never carry over from an earlier test.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(RealmSysMsg.class);
        realm.delete(UserObject.class);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The IM session is closed before the account logout and server stop.
     */
    void stop() {
        RongIMClient.getInstance().logout();
        AccountModel.logout();
        server.stop();
    }

    /** Registers a user with this many diamonds; returns the user id. */
    String user(String cell, int sex, int diamonds) {
        // Only the last balance value is set from the argument; the middle one is always 0 here.
        String id = server.register(cell, PASSWORD, sex);
        server.setBalance(id, 0, diamonds);
        return id;
    }

    /**
     * Logs in as LoginPresenter does (account, then the gift shelf and balance into the local
     * store) and connects to IM as MainActivity does; returns once connected.
     */
    Account login(String cell) {
        // Holds whichever arrives first, the account or the error, so the wait ends on failure as
        // well as success.
        final List<Object> done = new ArrayList<>();
        AccountModel.login(cell, PASSWORD, "test-device", "").subscribe(a -> done.add(a), e -> done.add(e));
        TestSupport.waitFor(() -> !done.isEmpty());
        final List<GiftDB> gifts = new ArrayList<>();
        AccountModel.getGift().subscribe(list -> gifts.addAll(list), e -> { });
        // Ends only once the fetched shelf has at least one gift, so this step needs the server to
        // offer gifts.
        TestSupport.waitFor(() -> !gifts.isEmpty());
        // The local gift store is deleted and then refilled from the fetched list, so gifts from
        // an earlier login are not kept alongside the new ones.
        RealmDataService.delete();
        RealmDataService store = new RealmDataService(RuntimeEnvironment.getApplication());
        for (GiftDB g : gifts) {
            // Each write is started with an empty subscribe; no result or error is checked.
            store.newGift(g).subscribe();
        }
        final List<Intent> status = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                status.add(intent);
            }
        };
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // Registered before connect is called, so a status broadcast sent during the connection
        // cannot be missed.
        lbm.registerReceiver(receiver, new IntentFilter("connection.change"));
        RongIMContext.getInstance().connect(AccountModel.getAccount().getRong_token());
        // Any connection.change broadcast ends the wait, whatever status it reports.
        TestSupport.waitFor(() -> !status.isEmpty());
        // Unregistered so later broadcasts do not keep adding to this local list.
        lbm.unregisterReceiver(receiver);
        return AccountModel.getAccount();
    }

    /** Measures and lays out a screen so its lists create their rows. */
    static void layout(View root) {
        // A fixed exact size of 480 by 1600 gives the lists enough room to bind the rows the tests
        // look up by position.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /** One API call as the token's user; returns the envelope's data. */
    JsonNode call(String method, String path, String token, String body, boolean json) {
        // Delegates to TestSupport.call with this instance's server, so the request sees the same
        // users and data the app sees.
        return TestSupport.call(server, method, path, token, body);
    }
}
