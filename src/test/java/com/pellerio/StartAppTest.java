/*
 * Opens the app from its launcher screen, optionally after logging in through AccountModel with
 * credentials taken from system properties. It then builds the screen the launcher started, prints
 * that screen's class and draws its decor view into a PNG. The login completes before the launcher
 * is built, so its outcome is in place when the launcher starts.
 */
package com.pellerio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pellerio.global.model.AccountModel;
import com.pellerio.login.activity.EntranceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the normal test run): starts the app from its launcher
 * against the server that -Dpellerio.base_url names, logged in as -Dpellerio.cell /
 * -Dpellerio.password when they are given, prints the screen it reaches and writes its picture
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void startFromLauncher() throws Exception {
        String cell = System.getProperty("pellerio.cell");
        if (cell != null) {
            // A one-element array acts as a flag the lambda can set. waitFor then runs the main
            // looper until the login callback has set it.
            boolean[] done = new boolean[1];
            AccountModel.login(cell, System.getProperty("pellerio.password"), "start", "")
                    .subscribe(account -> done[0] = true, e -> {
                        throw new AssertionError("login failed: " + e.getMessage());
                    });
            TestSupport.waitFor(() -> done[0]);
        }
        Activity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // 1700 ms of looper time lets the launcher start its next screen before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        Intent next = shadowOf(entrance).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Reached screen: " + screen.getClass().getName());

        View view = screen.getWindow().getDecorView();
        // createBitmap needs a width and height above 0, so the decor view must already have been
        // laid out by setup and the 2 s idle.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the JVM's working directory.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
