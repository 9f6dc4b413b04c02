package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game activity as Android would. With manual frames the loop thread parks after its
 * first frame (a long sleepOverride), so a test paints each further frame itself with frame().
 */
final class GameHarness {
    final ActivityController<GloftDIH5> activity;
    final GameScreen screen;

    GameHarness(boolean manualFrames) {
        GloftDIH5.gameScreen = null;
        TouchMenu.instance = null;
        GLLib.pendingState = manualFrames ? 1000000 : -1;
        int before = GLLib.frameCount;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GloftDIH5.class);
        activity = Robolectric.buildActivity(GloftDIH5.class, start).setup();
        screen = GloftDIH5.gameScreen;
        long end = System.currentTimeMillis() + 5000;
        while ((GLLib.frameCount == before || view() == null) && System.currentTimeMillis() < end) {
            idle(10);
        }
        idle(20);
    }

    View view() {
        View content = activity.get().findViewById(android.R.id.content);
        return content == null ? null : ((android.view.ViewGroup) content).getChildAt(0);
    }

    /** Paints one frame on the calling thread, as the loop does. */
    void frame() {
        screen.qa();
        screen.qb();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the activity and waits for the loop thread to end. */
    void stop() {
        activity.pause().stop().destroy();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals(GLLib.class.getName()) && e.getMethodName().equals("run")) {
                    t.interrupt();
                    try {
                        t.join(2000);
                    } catch (InterruptedException ignored) {
                    }
                    break;
                }
            }
        }
        GLLib.pendingState = -1;
    }
}
