/*
 * The game activity runs with its real loop thread instead of manual frames. The tests check the
 * frame rate, stopping and resuming with the activity, and the thread ending on destroy or
 * closeSession. They also cover opening a link and a second activity started without an intent.
 * Each test finds the loop thread by looking for GLLib.run on any thread's stack.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoopTest {
    private GameHarness game;

    @Before
    public void start() {
        game = new GameHarness(false);
    }

    @After
    public void stop() {
        // Some tests destroy the activity themselves, so stop runs only when it is still alive.
        if (!game.activity.get().isDestroyed()) {
            game.stop();
        }
    }

    /**
     * The loop counts as running while any thread's stack contains GLLib.run.
     */
    private static boolean loopRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals(GLLib.class.getName()) && e.getMethodName().equals("run")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitForLoopEnd() {
        // Waits up to three seconds, then idles once more before asserting that the thread is
        // gone.
        long end = System.currentTimeMillis() + 3000;
        while (loopRunning() && System.currentTimeMillis() < end) {
            GameHarness.idle(10);
        }
        GameHarness.idle(10);
        assertFalse(loopRunning());
    }

    @Test
    public void framesRunPauseResumeAndEndWithTheActivity() {
        int frames = GLLib.frameCount;
        GameHarness.idle(600);
        int run = GLLib.frameCount - frames;
        // A loose range, so timing noise on a busy machine does not fail the test.
        assertTrue("frames in 600 ms: " + run, run >= 2 && run <= 12);

        // Android shows the window (Robolectric does not tell the view), then hides it on stop.
        game.view().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The count before stopping shows that the stop adds exactly one pause.
        int pauses = Game.pauseCount;
        game.activity.pause().stop();
        game.view().dispatchWindowVisibilityChanged(View.GONE);
        GameHarness.idle(100);
        frames = GLLib.frameCount;
        int time = GLLib.totalFrameTime;
        GameHarness.idle(400);
        // Once the view is hidden, no frame is painted during 400 ms.
        assertEquals(frames, GLLib.frameCount);
        assertEquals(pauses + 1, Game.pauseCount);
        // as after a long run: 30000 frames in 1000 s
        GLLib.frameCount = frames = 30000;
        GLLib.totalFrameTime = time = 1000000;

        long resumed = System.currentTimeMillis();
        game.activity.start().resume();
        game.view().dispatchWindowVisibilityChanged(View.VISIBLE);
        GameHarness.idle(300);
        assertTrue(GLLib.frameCount > frames);
        // The frame timers restart on resume: the paused 500 ms are not counted as frame time.
        assertTrue(GLLib.totalFrameTime - time <= System.currentTimeMillis() - resumed);
        // With 30000 frames over 1000000 ms, the test expects fpsValue near 3000.
        assertEquals(3000, GLLib.fpsValue, 10);
        // Resuming does not count as another pause.
        assertEquals(pauses + 1, Game.pauseCount);

        // A non-null value here shows that destroy clears dataChunks.
        GLLib.dataChunks = new byte[1][];
        game.activity.pause().stop().destroy();
        waitForLoopEnd();
        assertNull(GLLib.dataChunks);
        assertTrue(game.activity.get().isFinishing());
    }

    @Test
    public void launchRequestOpensTheLinkAndCloseSessionLeaves() {
        // The link opens in an ACTION_VIEW activity, launchRequest returns false and the game
        // keeps running.
        assertFalse(GLLib.launchRequest("https://example.com/more"));
        GameHarness.idle(10);
        Intent view = shadowOf(game.activity.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/more", view.getDataString());
        assertFalse(game.activity.get().isFinishing());

        // closeSession ends the loop thread and finishes the activity.
        GLLib.closeSession();
        waitForLoopEnd();
        assertTrue(game.activity.get().isFinishing());
    }

    @Test
    public void aLaterActivityShowsTheKeptScreenAndLeaves() {
        game.activity.pause().stop().destroy();
        waitForLoopEnd();
        // A later activity with no intent still gets frames and exactly one view in its content.
        ActivityController<GloftDIH5> again = Robolectric.buildActivity(GloftDIH5.class).setup();
        int frames = GLLib.frameCount;
        GameHarness.idle(300);
        assertTrue(GLLib.frameCount > frames);
        assertEquals(1, ((android.view.ViewGroup) again.get().findViewById(android.R.id.content)).getChildCount());
        again.pause().stop().destroy();
        waitForLoopEnd();
        assertTrue(again.get().isFinishing());
    }
}
