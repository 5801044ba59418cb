package com.ralderel.latestnew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralderel.latestnew.backend.StubBackend;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * Runs the stub backend for a test and points the app's URLs at it through "api.origin".
 */
public class StubServer extends ExternalResource {

    public StubBackend backend;

    @Override
    protected void before() {
        backend = StubBackend.start(0);
        System.setProperty("api.origin", "http://127.0.0.1:" + backend.port());
    }

    @Override
    protected void after() {
        System.clearProperty("api.origin");
        backend.stop();
    }

    /** Runs the main looper until the condition holds (replies land there); fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
