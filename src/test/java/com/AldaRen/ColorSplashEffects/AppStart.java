/*
 * Drives a cold start of the app under Robolectric's native graphics and saves what each screen
 * looks like. The main looper is the only clock, so all waiting is done by idling it. The splash
 * and the next screen are linked only through the intent the splash records with Robolectric's
 * shadow, and that screen does not run until this code builds it from that intent.
 */
package com.AldaRen.ColorSplashEffects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.AldaRen.ColorSplashEffects.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import contentserver.ContentServer;

/**
 * Starts the app in its host, Robolectric (not a test: run it with
 * mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false). It starts the content-server
 * stand-in, builds the launcher activity, lets the clock run until the splash hands over, and
 * writes a PNG of each screen it reached under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentServer.start();
        Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        writePng(activity, "1-splash");
        Intent next = null;
        // Waits at most 40 × 100 ms = 4 s of looper time; the loop stops on the first step after
        // the splash has started an activity.
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("the splash handed over to no screen");
        }
        // The class named in the intent must extend Activity, else asSubclass throws
        // ClassCastException; the intent is passed along so the screen sees its extras.
        Activity menu = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // One more second of looper time lets the second screen's posted start-up work run before
        // capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        writePng(menu, "2-" + menu.getClass().getSimpleName());
    }

    private static void writePng(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens when missing; the result is ignored, so a failure shows up as the
        // FileOutputStream error instead.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written: " + out.getAbsolutePath());
    }
}
