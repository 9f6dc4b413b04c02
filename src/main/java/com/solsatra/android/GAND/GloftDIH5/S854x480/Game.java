package com.solsatra.android.GAND.GloftDIH5.S854x480;

/** The game's side of the engine loop. */
public class Game {
    static int pauseCount;

    // Called once per change from running to paused
    static void onPause() {
        pauseCount++;
    }
}
