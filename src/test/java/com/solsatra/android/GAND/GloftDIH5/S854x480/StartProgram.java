package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import com.solsatra.android.launcher.LauncherActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the launcher on an 854x480 screen, follows it into the game
 * activity it starts, lets the engine run some frames and saves the game view to target/game.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    @Config(qualifiers = "w854dp-h480dp-land-mdpi")
    public void start() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent game = shadowOf(launcher).getNextStartedActivity();
        Robolectric.buildActivity(GloftDIH5.class, game).setup();
        for (int i = 0; i < 50 || GLLib.frameCount < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Bitmap frame = GloftDIH5.gameScreen.getFrame();
        try (FileOutputStream out = new FileOutputStream("target/game.png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("frames: " + GLLib.frameCount + ", saved target/game.png");
    }
}
