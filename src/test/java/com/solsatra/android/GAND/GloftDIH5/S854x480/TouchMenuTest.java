package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a.a.b.d;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touches on the game view become the keys GLLib reports, per GameScreen.state. */
@RunWith(RobolectricTestRunner.class)
public class TouchMenuTest {
    // GLLib key index of '0'..'9', '#', '*' and the soft keys L, R
    private static final String KEYS = "0123456789#*LR";
    private static final int[] INDEX = { 6, 7, 1, 9, 3, 5, 4, 13, 2, 15, 17, 16, 18, 19 };
    private GameHarness game;
    private GameScreen s;

    @Before
    public void start() {
        game = new GameHarness(true);
        d.setScale(1, 1);
        d.setViewport(0, 0, 854, 480);
        s = game.screen;
        s.layoutData = new int[34][12][11];
        s.sprites = new Sprite[] { new Sprite(new int[][] { { 0, 0, 60, 40 } }, null, null) };
        // HUD: 0 pad centre, 2 slot 5, 4 slot 11, 6 slot 0, 8 slot 10, 10 action, 12 left soft key
        int[][] hud = { { 200, 280 }, {}, { 700, 380, 100, 80 }, {}, { 700, 100, 80, 60 }, {}, { 600, 20, 80, 60 },
                {}, { 560, 380, 100, 80 }, {}, { 450, 380, 80, 80 }, {}, { 0, 0, 60, 40 } };
        for (int i = 0; i < hud.length; i++) {
            s.hudRects[i] = hud[i].length == 0 ? new int[4] : hud[i];
        }
        GameFlags.zoomMode = false;
        GameFlags.settings.leftHanded = false;
        GameFlags.eventType = 0;
        GameFlags.eventTargetTapped = false;
        TouchMenu.diagonalMode = false;
    }

    @After
    public void stop() {
        game.stop();
    }

    private void state(int state) {
        s.state = state;
        game.frame();
    }

    /** Sends a pointer-0 event, runs the frame that handles it, returns the keys it pressed. */
    private String touch(int action, int x, int y) {
        game.view().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        game.frame();
        game.frame();
        return keys(GLLib.pressedKeys);
    }

    private static String keys(int bits) {
        String out = "";
        for (int i = 0; i < INDEX.length; i++) {
            out += (bits & 1 << INDEX[i]) != 0 ? KEYS.charAt(i) : "";
        }
        return out;
    }

    private static String held() {
        return keys(GLLib.heldKeys);
    }

    @Test
    public void slotsSendTheirKeyByTouchMode() {
        state(18);
        // mode 0 (slots 5, 10): pressed on touch, held, released on leaving or lift
        assertEquals("5", touch(ACTION_DOWN, 750, 420));
        assertEquals("5", held());
        assertEquals("", touch(ACTION_MOVE, 750, 300));
        assertEquals("", held());
        touch(ACTION_UP, 750, 300);
        touch(ACTION_DOWN, 600, 420);
        assertEquals("#", held());
        touch(ACTION_UP, 600, 420);
        assertEquals("", held());
        // mode 1 (slot 11): nothing on touch, the key on lift inside, nothing on lift outside
        assertEquals("", touch(ACTION_DOWN, 740, 130));
        assertEquals("*", touch(ACTION_UP, 740, 130));
        touch(ACTION_DOWN, 740, 130);
        touch(ACTION_MOVE, 740, 300);
        assertEquals("", touch(ACTION_UP, 740, 300));
        // mode 2: the key on the first press, not on a drag into it
        TouchMenu.instance.setSlotActive(3, 600, 150, 80, 80, 2);
        touch(ACTION_DOWN, 500, 190);
        assertEquals("", touch(ACTION_MOVE, 640, 190));
        touch(ACTION_UP, 640, 190);
        assertEquals("3", touch(ACTION_DOWN, 640, 190));
        touch(ACTION_UP, 640, 190);
    }

    @Test
    public void softKeysArePlacedPerState() {
        // layout rows place the 60x40 sprite frame: bottom left, bottom right, top right
        s.layoutData[9][1][3] = s.layoutData[9][2][3] = 440;
        s.layoutData[9][2][2] = s.layoutData[11][0][2] = 794;
        state(21);
        touch(ACTION_DOWN, 30, 460);
        assertEquals("L", touch(ACTION_UP, 30, 460));
        touch(ACTION_DOWN, 820, 460);
        assertEquals("R", touch(ACTION_UP, 820, 460));
        // state 6 with a popup puts the right-hand key on slot 10 ('#')
        s.popupActive = true;
        state(6);
        touch(ACTION_DOWN, 820, 20);
        assertEquals("#", touch(ACTION_UP, 820, 20));
        // state 18 puts the left soft key at HUD element 12
        s.popupActive = false;
        state(18);
        touch(ACTION_DOWN, 30, 20);
        assertEquals("L", touch(ACTION_UP, 30, 20));
    }

    @Test
    public void listRowsSelectAndTapFive() {
        // rows 60 high, 10 apart, from y 85 (panel top 0 + 85), centred on x 427
        s.layoutData[27][0] = new int[] { 0, 0, 227, 0, 0, 0, 400, 300, 0, 60, 10 };
        s.menuItems = new int[] { 1, 2, 3 };
        s.menuItemCount = s.menuVisibleCount = 3;
        state(15);
        touch(ACTION_DOWN, 427, 180);
        assertEquals(1, s.menuSelection);
        assertEquals("5", touch(ACTION_UP, 427, 180));
        // a release in another row sends nothing; moving off every row drops the selection
        touch(ACTION_DOWN, 427, 110);
        assertEquals(0, s.menuSelection);
        assertEquals("", touch(ACTION_UP, 427, 250));
        touch(ACTION_DOWN, 427, 110);
        touch(ACTION_MOVE, 427, 400);
        assertEquals(-1, s.menuSelection);
        touch(ACTION_UP, 427, 400);
        // scrolled by one, row 1 shows item 2 (disabled) and row 2 wraps to item 0
        s.menuItems[2] |= Integer.MIN_VALUE;
        s.menuFirstVisible = 1;
        touch(ACTION_DOWN, 427, 250);
        assertEquals(3, s.menuSelection);
        touch(ACTION_MOVE, 427, 180);
        assertEquals(-1, s.menuSelection);
        touch(ACTION_UP, 427, 180);
        // on a popup a row sets popupChoice: 1 for the first, 0 for the others
        s.menuFirstVisible = 0;
        s.popupActive = true;
        game.frame();
        touch(ACTION_DOWN, 427, 110);
        assertEquals(1, s.popupChoice);
        touch(ACTION_MOVE, 427, 180);
        assertEquals(0, s.popupChoice);
    }

    @Test
    public void directionPadSendsTheSectorKey() throws Exception {
        state(18);
        // held while touched, swapped on a sector change, released on lift
        assertEquals("6", touch(ACTION_DOWN, 300, 280));
        assertEquals("6", held());
        assertEquals("2", touch(ACTION_MOVE, 200, 180));
        assertEquals("2", held());
        touch(ACTION_UP, 200, 180);
        assertEquals("", held());
        // through the dead zone and back into the same sector
        touch(ACTION_DOWN, 300, 280);
        assertEquals("", touch(ACTION_MOVE, 215, 295));
        assertEquals("6", touch(ACTION_MOVE, 300, 280));
        touch(ACTION_UP, 300, 280);
        int[][] sectors = { { 100, 280, '4' }, { 200, 380, '8' }, { 100, 180, '1' }, { 300, 180, '3' },
                { 300, 380, '6' }, { 100, 380, '4' }, { 215, 295, 0 } };
        for (int[] t : sectors) {
            assertEquals(t[2] == 0 ? "" : "" + (char) t[2], touch(ACTION_DOWN, t[0], t[1]));
            touch(ACTION_UP, t[0], t[1]);
        }
        TouchMenu.diagonalMode = true;
        assertEquals("2", touch(ACTION_DOWN, 300, 180));
        touch(ACTION_UP, 300, 180);
        // another kind taps the key on lift
        TouchMenu.instance.resetTouch(1);
        TouchMenu.instance.setOverlayShown(true);
        assertEquals("", touch(ACTION_DOWN, 300, 280));
        assertEquals("6", touch(ACTION_UP, 300, 280));
        // an id the pad does not hold is not held (the search used to loop for ever)
        Thread t = new Thread(() -> TouchMenu.instance.isSlotHeld(20000));
        t.setDaemon(true);
        t.start();
        t.join(2000);
        assertFalse(t.isAlive());
    }

    @Test
    public void swipesSendPageListAndGameKeys() {
        s.pageSwipeDistance = 60;
        for (int st : new int[] { 31, 27 }) {
            state(st);
            touch(ACTION_DOWN, 200, 240);
            assertEquals(st + " right", "4", touch(ACTION_MOVE, 400, 240));
            touch(ACTION_UP, 400, 240);
            touch(ACTION_DOWN, 600, 240);
            assertEquals(st + " left", "6", touch(ACTION_MOVE, 400, 240));
            touch(ACTION_UP, 400, 240);
        }
        // list state 11: a vertical swipe taps '2' (up) or '8' (down)
        state(11);
        touch(ACTION_DOWN, 700, 300);
        assertEquals("2", touch(ACTION_MOVE, 700, 200));
        touch(ACTION_UP, 700, 200);
        touch(ACTION_DOWN, 700, 200);
        assertEquals("8", touch(ACTION_MOVE, 700, 300));
        touch(ACTION_UP, 700, 300);
        // in game: a fast swipe along the bar taps '*'
        s.swipeBarRect = new int[] { 100, 0, 600, 60 };
        state(18);
        touch(ACTION_DOWN, 200, 30);
        assertEquals("*", touch(ACTION_MOVE, 400, 30));
        touch(ACTION_UP, 400, 30);
        // mini-game: the expected swipe taps its key
        s.miniGame = true;
        s.swipeActive = true;
        s.currentSwipe = GameScreen.swipeDown;
        game.frame();
        touch(ACTION_DOWN, 400, 100);
        assertEquals("8", touch(ACTION_MOVE, 400, 200));
        touch(ACTION_UP, 400, 200);
        assertFalse(s.swipeActive);
    }

    @Test
    public void gameHudFollowsModesAndSecondPointer() {
        // left-handed: the action button sends '7' instead of '9'
        state(18);
        assertEquals("9", touch(ACTION_DOWN, 490, 420));
        touch(ACTION_UP, 490, 420);
        GameFlags.settings.leftHanded = true;
        assertEquals("7", touch(ACTION_DOWN, 490, 420));
        touch(ACTION_UP, 490, 420);
        // second pointer on slot 10 presses '#' and its lift releases it
        touch(ACTION_DOWN, 500, 250);
        assertEquals("#", pointer1(ACTION_POINTER_DOWN));
        assertEquals("#", held());
        pointer1(ACTION_POINTER_UP);
        assertEquals("", held());
        touch(ACTION_UP, 500, 250);
        // target taps on a locked screen
        s.inputLocked = true;
        s.targetVisible = true;
        GameFlags.eventType = 1;
        s.targetX = 420;
        s.targetY = 240;
        game.frame();
        touch(ACTION_DOWN, 430, 250);
        touch(ACTION_UP, 430, 250);
        assertTrue(GameFlags.eventTargetTapped);
        assertTrue(s.targetHit);
        // a cutscene target on slot 14 sends '1' when left-handed, '3' otherwise
        s.cutscene = true;
        s.targetVisible = false;
        GameFlags.eventType = 0;
        s.targetSlot = 14;
        game.frame();
        assertEquals("1", touch(ACTION_DOWN, 430, 250));
        touch(ACTION_UP, 430, 250);
        GameFlags.settings.leftHanded = false;
        assertEquals("3", touch(ACTION_DOWN, 430, 250));
        touch(ACTION_UP, 430, 250);
        // zoom: slot 5 follows the finger, a release on the zoom button taps '#'
        s.inputLocked = s.cutscene = false;
        GameFlags.zoomMode = true;
        s.zoomButtonRect = new int[] { 760, 100, 80, 80 };
        state(18);
        assertEquals("5", touch(ACTION_DOWN, 300, 200));
        touch(ACTION_UP, 300, 200);
        touch(ACTION_DOWN, 800, 140);
        assertEquals("#", touch(ACTION_UP, 800, 140));
        // state 25 hands the touches to ViewSink
        state(25);
        touch(ACTION_DOWN, 10, 20);
        assertEquals(1, ViewSink.lastEvent);
        touch(ACTION_MOVE, 15, 25);
        assertEquals(3, ViewSink.lastEvent);
        assertEquals("", touch(ACTION_UP, 15, 25));
        assertEquals(2, ViewSink.lastEvent);
        assertEquals(15, ViewSink.lastX);
        // a locked mini-game puts its random target on the screen
        s.inputLocked = s.miniGame = s.randomizeTarget = true;
        for (int i = 0; i < 20; i++) {
            state(21);
            state(18);
            assertTrue("target y " + s.targetY, s.targetY + 50 <= 480);
        }
    }

    /** Pointer 1 goes down or up on slot 10 while pointer 0 rests at (500, 250). */
    private String pointer1(int action) {
        PointerProperties[] props = { new PointerProperties(), new PointerProperties() };
        PointerCoords[] coords = { new PointerCoords(), new PointerCoords() };
        props[1].id = 1;
        coords[0].x = 500;
        coords[0].y = 250;
        coords[1].x = 600;
        coords[1].y = 420;
        game.view().dispatchTouchEvent(MotionEvent.obtain(0, 0, action | 1 << ACTION_POINTER_INDEX_SHIFT, 2, props,
                coords, 0, 0, 1, 1, 0, 0, 0, 0));
        game.frame();
        game.frame();
        return keys(GLLib.pressedKeys);
    }
}
