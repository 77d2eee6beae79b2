/*
 * Helpers shared by the Mine tests, all static and stateless. They register users against the stub
 * server, issue API calls as other users, host a fragment in a bare activity, read text and
 * started intents from Robolectric shadows, and write small picture files for upload flows.
 */
package com.pellerio.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.pellerio.TestSupport;
import com.pellerio.login.AppTestHelper;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the Mine tests: the stub server and the app's login come from AppTestHelper;
 * here another user acting through the server's HTTP API, a host for a fragment, picture files,
 * and following the intents a screen starts.
 */
public class MineTestSupport {
    /**
     * Every registration and login in these tests uses this one password.
     */
    public static final String PASSWORD = "123456";

    /** Registers a user and logs the app in as that user (AccountModel, as LoginPresenter does). */
    public static String loginApp(StubServer server, String cell, int sex) throws Exception {
        // The server's user id is returned so tests can build API paths and check the server's
        // records.
        String id = server.register(cell, PASSWORD, sex);
        AppTestHelper.login(cell, PASSWORD);
        return id;
    }

    /** One API call as another user (form or JSON body, or none); fails on a non-zero code. */
    public static void call(StubServer server, String method, String path, String token, String form) {
        // Delegates to TestSupport.call; a null form sends no body.
        TestSupport.call(server, method, path, token, form);
    }

    /** Shows a fragment in a plain activity, as a tab page would. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction before returning, so the fragment's view exists as soon
        // as host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The next screen a screen started, checked against the expected class. */
    public static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next screen started, in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static String text(View root, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A small JPEG picture file. */
    public static File picture(File dir, String name, Color color) throws Exception {
        // A 40 by 30 RGB image filled with one colour; desktop AWT and ImageIO are usable because
        // Robolectric tests run on the plain JVM.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 40, 30);
        g.dispose();
        // The directory may not exist yet; mkdirs creates it before the write.
        dir.mkdirs();
        File f = new File(dir, name);
        ImageIO.write(img, "jpg", f);
        return f;
    }
}
