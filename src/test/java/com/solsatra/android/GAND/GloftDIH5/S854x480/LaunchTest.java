/*
 * The launcher starts on an 854x480 landscape screen, and the intent it starts must name
 * GloftDIH5. That intent then starts the game, and the test waits up to five seconds for the loop
 * thread to count at least three frames.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.solsatra.android.launcher.LauncherActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    @Config(qualifiers = "w854dp-h480dp-land-mdpi")
    public void launcherStartsTheGameWhoseScreenRenders() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GloftDIH5.class.getName(), started.getComponent().getClassName());
        // frameCount is static and carries over between tests, so progress is measured from this
        // baseline.
        int before = GLLib.frameCount;
        ActivityController<GloftDIH5> game = Robolectric.buildActivity(GloftDIH5.class, started).setup();
        long end = System.currentTimeMillis() + 5000;
        // Idling the main looper runs posted work, and the sleep gives the loop thread time to
        // paint frames.
        while (GLLib.frameCount < before + 3 && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(GLLib.frameCount >= before + 3);
        game.pause().stop().destroy();
    }
}
