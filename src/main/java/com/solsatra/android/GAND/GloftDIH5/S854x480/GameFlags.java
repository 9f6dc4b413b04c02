package com.solsatra.android.GAND.GloftDIH5.S854x480;

/** Game-wide flags that TouchMenu reads to lay out its touch slots. */
public class GameFlags {
    static boolean zoomMode;
    static Settings settings = new Settings();
    // Scripted tap-the-target event: type 1 or 2, its phase, and whether the target was tapped
    static int eventType, eventPhase;
    static boolean eventTargetTapped;
    static boolean primaryBusy, secondaryBusy;

    /** The user's settings. */
    static class Settings {
        boolean leftHanded;

        boolean isLeftHanded() {
            return leftHanded;
        }
    }

    // TouchMenu tests the busy flags itself; nothing else in the project forbids a pause
    static boolean canPause() {
        return true;
    }
}
