package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
    private GameHarness game;

    @Before
    public void start() {
        game = new GameHarness(true);
    }

    @After
    public void stop() {
        game.stop();
    }

    @Test
    public void keyOnTheViewIsPressedHeldThenReleased() {
        game.view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        game.frame();
        assertTrue(GLLib.isFlag2(5));
        assertTrue(GLLib.isFlag1(5));
        game.frame();
        assertFalse(GLLib.isFlag2(5));
        assertTrue(GLLib.isFlag1(5));
        game.view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5));
        game.frame();
        assertTrue(GLLib.isFlag3(5));
        assertFalse(GLLib.isFlag1(5));
    }
}
