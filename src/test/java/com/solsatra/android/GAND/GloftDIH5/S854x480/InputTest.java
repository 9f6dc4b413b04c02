/*
 * Key presses and multi-touch gestures go through the game view of a manually framed harness, and
 * the tests check what GLLib reports afterwards. Each event is dispatched on the view and then
 * frame() paints one frame on the test thread. The assertions therefore read the input state from
 * the frame that handled the event. Every test resets d's scale and viewport values before the
 * harness starts, and stops the loop thread afterwards.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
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
        a.a.b.d.setScale(1, 1);
        a.a.b.d.setViewport(0, 0, 0, 0);
        game = new GameHarness(true);
    }

    @After
    public void stop() {
        game.stop();
    }

    @Test
    public void keyOnTheViewIsPressedHeldThenReleased() {
        // One frame after the down event the key is both pressed and held. A second frame with no
        // new event clears pressed but keeps held. After the up event only released is set.
        game.view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        game.frame();
        assertTrue(GLLib.isKeyPressed(5));
        assertTrue(GLLib.isKeyHeld(5));
        game.frame();
        assertFalse(GLLib.isKeyPressed(5));
        assertTrue(GLLib.isKeyHeld(5));
        game.view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_5));
        game.frame();
        assertTrue(GLLib.isKeyReleased(5));
        assertFalse(GLLib.isKeyHeld(5));
    }

    /** Sends a touch with pointer ids 0, 1, ... at the given x, y pairs; index is the acting pointer. */
    private void touch(int action, int index, int... xy) {
        // Two values per pointer, so an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Packs the acting pointer's index into the action bits; for example, ACTION_POINTER_DOWN
        // (5) with index 1 becomes 5 | 1 << 8 = 261.
        action |= index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The pointer count is n, with xPrecision and yPrecision 1 and every other field 0.
        game.view().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // The event is only visible in GLLib state after a frame has run.
        game.frame();
    }

    @Test
    public void twoPointersArePressedHeldDraggedAndReleased() {
        touch(MotionEvent.ACTION_DOWN, 0, 100, 120);
        assertTrue(GLLib.isPointerPressed(0));
        assertEquals(100, GLLib.pointerX);
        assertEquals(120, GLLib.pointerY);
        assertTrue(GLLib.hitTestPointer(90, 110, 20, 20));
        // The test expects a box whose left edge is exactly the pointer's x of 100 to miss.
        assertFalse(GLLib.hitTestPointer(100, 110, 20, 20));

        // When a second finger lands, pointer 0 turns locked and engaged and loses pressed, while
        // pointerX stays on pointer 0.
        touch(MotionEvent.ACTION_POINTER_DOWN, 1, 100, 120, 400, 300);
        assertTrue(GLLib.isPointerLocked(0));
        assertTrue(GLLib.isPointerEngaged(0));
        assertFalse(GLLib.isPointerPressed(0));
        assertTrue(GLLib.isPointerPressed(1));
        assertTrue(GLLib.isPointerInRect(1, 1, 390, 290, 20, 20));
        assertEquals(100, GLLib.pointerX);

        touch(MotionEvent.ACTION_MOVE, 0, 150, 130, 420, 310);
        assertTrue(GLLib.isPointerDragging(0));
        assertTrue(GLLib.isPointerDragging(1));
        assertFalse(GLLib.isPointerReleased(1));
        assertEquals(150, GLLib.pointerX);
        assertEquals(130, GLLib.pointerY);
        // lastPointerX and savedPointerY keep pointer 0's previous position (100, 120) after it
        // moves to (150, 130).
        assertEquals(100, GLLib.lastPointerX);
        assertEquals(120, GLLib.savedPointerY);
        assertEquals(420, GLLib.pointerXs[1]);
        assertEquals(310, GLLib.pointerYs[1]);
        assertTrue(GLLib.isPointerInRect(1, 3, 410, 300, 20, 20));

        // The lift position of pointer 1 (430) is still stored in pointerXs after its release.
        touch(MotionEvent.ACTION_POINTER_UP, 1, 150, 130, 430, 320);
        assertTrue(GLLib.isPointerReleased(1));
        assertFalse(GLLib.isPointerDragging(1));
        assertTrue(GLLib.isPointerEngaged(0));
        assertEquals(430, GLLib.pointerXs[1]);
        assertEquals(150, GLLib.pointerX);

        touch(MotionEvent.ACTION_UP, 0, 160, 140);
        assertTrue(GLLib.isPointerReleased(0));
        // With pointer 0 at (160, 140), the box from (150, 130) of size 20 x 20 contains it.
        assertTrue(GLLib.hitTestPointer(150, 130, 20, 20));
        assertTrue(GLLib.isPointerIdle(1));
        assertEquals(160, GLLib.pointerX);
        // One more frame is needed before a released pointer reads as idle and no longer engaged.
        game.frame();
        assertTrue(GLLib.isPointerIdle(0));
        assertFalse(GLLib.isPointerEngaged(0));
    }
}
