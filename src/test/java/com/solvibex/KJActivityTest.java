/*
 * Checks that the launcher starts KJActivity and that its helpers move work to the right threads:
 * safeUiThread, called from a background thread, runs its task on the main looper, and
 * safeQueueEvent runs its task on a thread named GLThread.
 */
package com.solvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KJActivityTest {

    @Test
    public void launcherStartsKJActivityWhoseHelpersRunOnTheUiAndRendererThreads() throws Exception {
        assertEquals(KJActivity.class, Launch.launch().getClass());

        final boolean[] onUiThread = { false };
        // The one-element array lets the lambda record its result, and join makes sure the task is
        // posted before idling the main looper runs it.
        Thread caller = new Thread(() -> KJActivity.safeUiThread(() -> onUiThread[0] = Looper.myLooper() == Looper.getMainLooper()));
        caller.start();
        caller.join();
        ShadowLooper.idleMainLooper();
        assertTrue(onUiThread[0]);

        final String[] rendererThread = { null };
        final CountDownLatch ran = new CountDownLatch(1);
        KJActivity.safeQueueEvent(() -> {
            rendererThread[0] = Thread.currentThread().getName();
            ran.countDown();
        });
        // The renderer thread runs the task on its own, so the latch waits up to 5 seconds for it.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("GLThread", rendererThread[0]);
    }
}
