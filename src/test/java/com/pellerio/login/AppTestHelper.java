/*
 * Builds the shared app state for the login and main tests and the actions they repeat.
 * startServer and stopServer bracket each test; stopServer undoes the session, the last account
 * and the cached preference field so nothing leaks into the next test. login subscribes to
 * AccountModel.login and blocks in waitFor until either callback fires, turning an error into an
 * AssertionError. registerAndLogin pairs that with server-side registration. smsIntent builds the
 * broadcast that the app's SMS receiver parses in the code-filling tests.
 */
package com.pellerio.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pellerio.TestSupport;
import com.pellerio.gift.model.RealmGiftDB;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.Account;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.model.AccountPreferences;
import com.pellerio.tool.CommonSharedPreference;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup of the login and main-screen tests: the stub server, a clean app state, waiting for
 * the io thread, logging in through the app's own AccountModel, and an incoming SMS.
 */
public class AppTestHelper {

    /** Starts the stub server with a clean app state (TestSupport) and grants the permissions the app asks for. */
    public static StubServer startServer() {
        StubServer server = TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front keeps the activities under test from stopping at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECEIVE_SMS);
        return server;
    }

    public static void stopServer(StubServer server) {
        if (server != null) {
            server.stop();
        }
        // Logout and clearing the last account run even when server is null, so a test that failed
        // in setUp still leaves no stored session behind.
        AccountModel.logout();
        AccountPreferences.setLastAccount(null);
        // share_pf is a static field and would otherwise survive into the next test in the same
        // JVM.
        CommonSharedPreference.share_pf = null;
    }

    public static void waitFor(BooleanSupplier cond) {
        TestSupport.waitFor(cond);
    }

    /** A tap; ButterKnife re-enables its listeners through the main looper, so idle after it. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's AccountModel (as LoginPresenter does); the session is stored. */
    public static Account login(String cell, String password) {
        // The AtomicReference holders let the callbacks, which may run on another thread, hand
        // their outcome to this thread.
        AtomicReference<Account> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AccountModel.login(cell, password, "test-device", "").subscribe(new ServiceResponse<Account>() {
            @Override
            public void onNext(Account account) {
                result.set(account);
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }
        });
        // Waiting on either reference means a failure ends the wait at once instead of waiting for
        // a success that never comes.
        waitFor(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError("login failed", error.get());
        }
        return result.get();
    }

    /** Registers a user on the server and logs in as that user; returns the user id. */
    public static String registerAndLogin(StubServer server, String cell, String password) {
        // Registration happens only on the server; the app learns of the account through the login
        // that follows.
        String id = server.register(cell, password, 1);
        login(cell, password);
        return id;
    }

    public static void clearLocalGifts() {
        Realm.getDefaultInstance().delete(RealmGiftDB.class);
    }

    public static int localGiftCount() {
        return Realm.getDefaultInstance().where(RealmGiftDB.class).findAll().size();
    }

    /** An SMS_RECEIVED broadcast carrying one 3GPP SMS-DELIVER pdu (UCS-2 text). */
    public static Intent smsIntent(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                 // no SMSC address
        pdu.write(0x04);                 // SMS-DELIVER, no more messages
        pdu.write(from.length());        // originating address: digit count, type, swapped BCD
        pdu.write(0x81);
        // Digits are packed two per byte with the low nibble first, and an odd count pads the last
        // high nibble with 0xF. For 10690000 this gives 0x01, 0x96, 0x00, 0x00. from must hold
        // only digits.
        for (int i = 0; i < from.length(); i += 2) {
            int lo = from.charAt(i) - '0';
            int hi = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0x0F;
            pdu.write((hi << 4) | lo);
        }
        pdu.write(0x00);                 // protocol id
        pdu.write(0x08);                 // UCS-2
        // The format requires a seven-byte timestamp field; its value is fixed so every pdu built
        // here is alike.
        byte[] time = {0x62, 0x10, 0x51, 0x21, 0x43, 0x65, 0x00};
        pdu.write(time, 0, time.length);
        // UCS-2 text is written as UTF-16BE, and the length byte counts bytes. pdu.write keeps
        // only the low 8 bits, so body must stay under 128 characters.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        // The format extra tells the platform's pdu parser which encoding the bytes follow.
        intent.putExtra("format", "3gpp");
        return intent;
    }
}
