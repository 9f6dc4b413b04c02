package com.solsatra.android.GAND.GloftDIH5.S854x480;

/** Takes TouchMenu's touches while state 25's view is shown; keeps the last one. */
public class ViewSink {
    // lastEvent: 1 press, 2 release, 3 drag
    static int lastX, lastY, lastEvent;

    static void pointerPressed(int x, int y) {
        set(x, y, 1);
    }

    static void pointerReleased(int x, int y) {
        set(x, y, 2);
    }

    static void pointerDragged(int x, int y) {
        set(x, y, 3);
    }

    private static void set(int x, int y, int event) {
        lastX = x;
        lastY = y;
        lastEvent = event;
    }
}
