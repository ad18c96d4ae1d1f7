package com.soltabex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/** Shared steps of the tests: the server stand-ins and waiting for answers that arrive on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-ins (or resets them to their seed) and points the app at them. */
    public static StandIns standIns() {
        return StandIns.start();
    }

    /** Runs the main looper until the condition holds, as answers from the servers come in; fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
