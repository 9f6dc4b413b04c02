/*
 * Ties the lifecycle callbacks inherited from a_2 to one GameScreen held in a static field. ea
 * publishes this object as instance on its first call after construction or after h. It builds and
 * initializes a GameScreen only while none exists, and resumes it on every call. eb pauses that
 * screen, so eb needs an earlier ea.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import a.a.b.s;
import a.a.d.a_2;
import com.solsatra.android.wrapper.ResourceLoader;

import java.io.InputStream;

public class GloftDIH5 extends a_2 {
    public static GloftDIH5 instance = null;
    public static GameScreen gameScreen = null;
    private boolean initialized = false;

    public static final InputStream openResource(Class cls, String str) {
        return ResourceLoader.getResourceAsStream(str);
    }

    private static void prepare() {
    }

    private void bindInstance() {
        prepare();
        instance = this;
    }

    @Override
    public void ea() {
        if (!this.initialized) {
            this.initialized = true;
            bindInstance();
        }
        if (gameScreen == null) {
            gameScreen = new GameScreen(this, s.b(this));
            gameScreen.initialize();
        }
        gameScreen.resume();
    }

    @Override
    public void eb() {
        gameScreen.pause();
    }

    @Override
    public void h(boolean z) {
        this.initialized = false;
        // gameScreen stays set, so the next ea skips construction and initialize and only resumes
        // the existing screen.
        GameScreen.destroy();
        if (gameScreen != null) {
            GLLib.errorState = -1;
        }
    }
}
