package com.AldaRen.ColorSplashEffects;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import contentserver.ContentServer;

/** Shared steps of the Robolectric tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on by the given milliseconds. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles the main looper until the condition holds (work on other threads, such as network
     * calls, posts back to it), for at most ten seconds.
     */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Starts the content-server stand-in on loopback (once per JVM). */
    public static void startServer() throws IOException {
        ContentServer.start();
    }
}
