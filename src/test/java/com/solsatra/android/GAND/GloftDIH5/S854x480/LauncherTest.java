/*
 * The launcher starts under several screen configurations, then the tests check where the game
 * frame lands on screen and how touches map back to game coordinates. Probe records the scale and
 * translation applied when the view draws, and where the last bitmap goes. The activity list in
 * ScreenConfig is cleared before and after each test. The scale, viewport and filtering values of
 * d are restored after each test.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.b.d;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import com.solsatra.android.launcher.LauncherActivity;
import com.solsatra.android.launcher.ScreenConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private GameHarness game;

    /** Records where the game frame lands on the screen. */
    static class Probe extends Canvas {
        /**
         * The scale starts at 1. The translation is kept in screen units, because later
         * translations apply inside the current scale; for example, scale(2, 2) then translate(10,
         * 5) gives tx 20 and ty 10.
         */
        float sx = 1, sy = 1, tx, ty, left, top, right, bottom;
        boolean filtered;

        @Override
        public void translate(float dx, float dy) {
            tx += sx * dx;
            ty += sy * dy;
        }

        @Override
        public void scale(float x, float y) {
            sx *= x;
            sy *= y;
        }

        @Override
        public void drawBitmap(Bitmap b, float l, float t, Paint p) {
            // Screen edges of the bitmap; for example, tx 0 and sx 1.5 with an 854 wide bitmap
            // give left 0 and right 1281.
            left = tx + sx * l;
            top = ty + sy * t;
            right = left + sx * b.getWidth();
            bottom = top + sy * b.getHeight();
            filtered = p.isFilterBitmap();
        }
    }

    @Before
    public void reset() {
        ScreenConfig.activities.clear();
    }

    @After
    public void stop() {
        if (game != null) {
            game.stop();
        }
        ScreenConfig.activities.clear();
        d.setScale(1, 1);
        d.setViewport(0, 0, 0, 0);
        d.setFiltering(false);
    }

    /** Starts the launcher and the game it picks, paints a frame and draws the game view. */
    private Probe launchAndDraw() {
        Intent started = shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(GloftDIH5.class.getName(), started.getComponent().getClassName());
        // 0 is the value of ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, started.getIntExtra("SCREEN_ORIENTATION", -1));
        game = new GameHarness(true);
        // A frame is painted first so the view has a game frame to draw.
        game.frame();
        Probe probe = new Probe();
        game.view().draw(probe);
        return probe;
    }

    private void assertTouchMapsTo(float x, float y, int gameX, int gameY) {
        game.view().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A tolerance of 1 absorbs rounding in the mapping.
        assertEquals(gameX, GLLib.getPointerX(0), 1);
        assertEquals(gameY, GLLib.getPointerY(0), 1);
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void wideScreenDrawsTheGameScaledAndMapsTouchesBack() {
        Probe p = launchAndDraw();
        assertEquals(0, p.left, 1);
        assertEquals(0, p.top, 1);
        assertEquals(1280, p.right, 1);
        assertEquals(720, p.bottom, 1);
        assertTrue(p.filtered);
        // The centre maps back as 640 * 854 / 1280 = 427 and 360 * 480 / 720 = 240.
        assertTouchMapsTo(640, 360, 427, 240);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void tallerScreenCentresTheGameWithAMargin() {
        Probe p = launchAndDraw();
        assertEquals(0, p.left, 1);
        assertEquals(1280, p.right, 1);
        assertTrue(p.top > 30);
        // Width scaling by 1280 / 854 makes the frame about 719 high, which leaves about 40 on top
        // and bottom; the margins must match within 3.
        assertEquals(p.top, 800 - p.bottom, 3);
        assertTouchMapsTo(640, 400, 427, 240);
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-port-mdpi")
    public void portraitScreenStartsTheGameTurnedToLandscape() {
        Intent started = shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity();
        // The activity is only created, which is enough to read the requested orientation.
        GloftDIH5 activity = Robolectric.buildActivity(GloftDIH5.class, started).create().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land-mdpi")
    public void screenSmallerThanEveryActivityStartsNothing() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // No activity fits an 800x400 screen, so nothing starts and selectedIndex stays -1.
        assertEquals(-1, ScreenConfig.selectedIndex);
    }
}
