/*
 * Draws through GLLib's static calls into a fresh image and checks chosen pixels. It covers
 * anchors, regions and transforms of images, RGB arrays with offsets, translation and clipping,
 * and flag-driven effect pipelines that scale, fade, grey, tint and add. Gradients and shapes, a
 * screen transition with its overlay, and system-font text are checked too.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import a.a.b.y;
import a.a.b.z;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each drawing job draws into a white 40x30 image; pixels are read back where it must and must not draw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {
    static final int W = 0xFFFFFFFF, R = 0xFFFF0000, B = 0xFF0000FF, G = 0xFF00FF00;
    private z img;
    private y g;

    @Before
    public void setUp() {
        img = z.bE(40, 30);
        g = img.ra();
        // The image is bound as GLLib's current canvas, which the calls below that take no
        // Graphics, such as drawString and fillGradientRect, draw on.
        GLLib.setCurrentCanvas(g);
        GLLib.initRenderState();
    }

    private void px(int color, int x, int y) {
        assertEquals("pixel " + x + "," + y, Integer.toHexString(color), Integer.toHexString(img.getBitmap().getPixel(x, y)));
    }

    private static z image(int w, int h, int... rgb) {
        return GLLib.createImageFromRgb(rgb, w, h, true);
    }

    @Test
    public void imagesByAnchorAndRegion() {
        // Anchor 1 | 32 centres on x and puts the bottom at y: the 4x2 image at (20, 10) covers x
        // 18..21 and y 8..9.
        GLLib.paintImage(g, image(4, 2, R, R, R, B, R, R, R, B), 20, 10, 1 | 32, false);
        px(R, 18, 8);
        px(B, 21, 9);
        px(W, 17, 8);
        px(W, 18, 10);
        // region (2,0) 2x1 of [R G B W] turned a quarter clockwise: G above B
        GLLib.paintRegion(image(4, 1, R, G, B, W), 1, 0, 2, 1, 5, 0, 0, 20);
        px(G, 0, 0);
        px(B, 0, 1);
        px(W, 1, 0);
        // half-transparent red over white; magenta becomes transparent in the copy
        GLLib.paintImage(g, image(1, 1, 0x80FF0000), 30, 0, 20, false);
        // Red with alpha 0x80 over white leaves green at 255 * 127 / 255 = 127, with a slack of 1
        // for rounding, and red at 255.
        assertEquals(0x7F, img.getBitmap().getPixel(30, 0) >> 8 & 0xFF, 1);
        assertEquals(0xFF, img.getBitmap().getPixel(30, 0) >> 16 & 0xFF);
        GLLib.paintImage(g, GLLib.makeTransparentCopy(image(2, 1, 0xFFFF00FF, G)), 30, 5, 20, false);
        px(W, 30, 5);
        px(G, 31, 5);
    }

    @Test
    public void rgbArraysWithOffsetTransformAndTranslation() {
        int[] rgb = {R, G, B, W, B, G};
        GLLib.paintRgb(g, rgb, 3, 1, 1, 10, 10, 2, 1, false, false);
        px(B, 10, 10);
        px(G, 11, 10);
        px(W, 12, 10);
        px(W, 10, 11);
        // mirrored in x; turned a quarter clockwise (left end on top)
        GLLib.paintRgbEx(g, new int[] {R, G, B}, 0, 3, 0, 0, 3, 1, false, true, 1, -1, true);
        px(B, 0, 0);
        px(R, 2, 0);
        GLLib.paintRgbEx(g, new int[] {R, G, B}, 0, 3, 0, 2, 3, 1, false, true, 4, -1, true);
        px(R, 0, 2);
        px(B, 0, 4);
        px(W, 1, 2);
        g.translate(20, 20);
        // Drawn at (1, 1), it lands at (21, 21) through the translation; the fully transparent
        // second pixel leaves the white.
        GLLib.paintRgbEx(g, new int[] {R, 0x00000000}, 0, 2, 1, 1, 2, 1, true, true, 0, -1, true);
        g.translate(-20, -20);
        px(R, 21, 21);
        px(W, 22, 21);
        // Placed at x = -1, so red falls off the left edge while green and blue land at 0 and 1.
        GLLib.paintRgbClipped(g, 40, 30, new int[] {R, G, B}, 3, 0, 0, -1, 25, 3, 1, false);
        px(G, 0, 25);
        px(B, 1, 25);
    }

    @Test
    public void effectPipelines() {
        int[] rgb = {R, G, B, 0xFF808080};
        // scaling to 200 % through the flags: mirrored in x, then turned a quarter clockwise
        GLLib.setDirtyFlag(13, true);
        GLLib.clipTable[13][1] = 200;
        // With scaling set, the call draws and returns null; the effect-only calls below return
        // the processed pixels instead.
        assertNull(GLLib.renderByFlags(g, rgb.clone(), 4, 4, 2, 2, 1, false, false, true));
        // Mirroring [R G; B grey] gives [G R; grey B], and doubling makes each pixel a 2x2 block
        // starting at (4, 4).
        px(G, 4, 4);
        px(G, 5, 5);
        px(R, 6, 4);
        px(0xFF808080, 4, 7);
        px(B, 7, 7);
        px(W, 8, 4);
        // Flag 13 is still set, so this call is doubled too; the quarter turn gives [B R; grey G].
        GLLib.renderByFlags(g, rgb.clone(), 10, 0, 2, 2, 4, false, false, true);
        px(B, 10, 0);
        px(R, 13, 1);
        px(0xFF808080, 10, 2);
        px(G, 13, 3);
        px(W, 14, 0);
        // the indexed pipeline does the same with palette indices
        GLLib.renderEffect(g, new byte[] {0, 1}, new int[] {R, B}, 30, 20, 2, 1, 1, false, false, true);
        px(B, 30, 20);
        px(R, 33, 21);
        px(W, 34, 20);
        // alpha scales every pixel's opacity (here of the source mirrored in x); grey copies red into green and blue, tint goes part way
        GLLib.dirtyFlags = 0;
        GLLib.setDirtyFlag(12, true);
        GLLib.clipTable[12][1] = 128;
        // The mirrored first pixel is green, and 255 * 128 / 255 gives alpha 0x80.
        assertEquals(0x8000FF00, GLLib.renderByFlags(g, rgb.clone(), 0, 0, 2, 2, 1, false, false, true)[0]);
        GLLib.dirtyFlags = 0;
        GLLib.setDirtyFlag(9, true);
        int[] grey = GLLib.renderByFlags(g, rgb.clone(), 0, 0, 2, 2, 0, false, false, true);
        assertEquals(0xFFFFFFFF, grey[0]);
        assertEquals(0xFF000000, grey[1]);
        assertEquals(0xFF808080, grey[3]);
        GLLib.clipTable[9][2] = 128;
        // Green 200 moves half way towards the grey level of 100 taken from red, giving 150
        // (0x96); red and blue are already 100.
        assertEquals(0xFF649664, GLLib.renderByFlags(g, new int[] {0xFF64C864}, 0, 0, 1, 1, 0, false, false, true)[0]);
        // additive blend over what the overlay holds, the source mirrored in x
        GLLib.dirtyFlags = 0;
        y overlay = GLLib.overlayImage.ra();
        overlay.setColor(0x000080);
        overlay.fillRect(0, 0, 2, 2);
        GLLib.setDirtyFlag(5, true);
        // The 2x2 overlay holds blue 0x80. Adding it to the mirrored source puts blue 0x80 on
        // green and on red, while blue 0xFF plus 0x80 clamps at 0xFF.
        int[] sum = GLLib.renderByFlags(g, rgb.clone(), 0, 0, 2, 2, 1, false, false, true);
        assertEquals(0xFF00FF80, sum[0]);
        assertEquals(0xFFFF0080, sum[1]);
        assertEquals(0xFF0000FF, sum[3]);
    }

    @Test
    public void gradientsLinesAndShapes() {
        // Black to red over 11 columns: x 0 is black, x 10 full red, and x 11 is left untouched.
        GLLib.drawGradientSpan(g, 0, 0, 11, 2, 0x000000, 0xFF0000, 8);
        px(0xFF000000, 0, 0);
        px(0xFFFF0000, 10, 1);
        px(W, 11, 0);
        // one line wide: just the start colour
        GLLib.drawGradientSpan(g, 12, 0, 1, 2, 0xFF0000, 0x0000FF, 8);
        px(R, 12, 1);
        GLLib.fillGradientRect(0, 5, 3, 11, 0xFF0000FF, 0xFF000000, 32);
        px(B, 0, 5);
        px(0xFF000000, 2, 15);
        px(W, 3, 5);
        GLLib.drawThickLine(g, 20, 2, 30, 2, 0xFF0000, 255, 255);
        // Checks only that the line's row got paint, not its exact colour, and that y 4 stayed
        // clear.
        assertNotEquals(W, img.getBitmap().getPixel(25, 2));
        px(W, 25, 4);
        g.setColor(0x00FF00);
        GLLib.fillRect(g, 20, 10, 3, 2, false);
        px(G, 22, 11);
        px(W, 23, 11);
        GLLib.drawRoundRect(g, 30, 10, 6, 6, 0, 0, false);
        px(G, 30, 10);
        px(W, 33, 13);
        // The 0 to 90 degree slice of the circle centred on (24, 24) is the upper-right quarter,
        // which holds (25, 22) but not (21, 26).
        GLLib.fillArc(g, 20, 20, 8, 8, 0, 90, false);
        px(G, 25, 22);
        px(W, 21, 26);
        // Filled, not outlined: (32, 22) inside the triangle is painted, while (37, 27) beyond the
        // long side is not.
        GLLib.drawTriangle(g, 30, 20, 38, 20, 30, 28, false);
        px(G, 32, 22);
        px(W, 37, 27);
    }

    @Test
    @Config(qualifiers = "w854dp-h480dp-land-mdpi")
    public void transitionRunsAndItsOverlayIsLaidOverTheFrame() {
        GameHarness game = new GameHarness(true);
        try {
            GLLib.initRenderState();
            GLLib.setCameraQuad(0, 64, 0);
            GLLib.setDirtyFlag(0, false);
            // A 16 ms step raises clipTable[0][2] to 4000; a further 1000 ms caps it at 64 << 10 =
            // 65536.
            GLLib.updateTransitions(16);
            assertEquals(4000, GLLib.clipTable[0][2]);
            GLLib.updateTransitions(1000);
            assertEquals(64 << 10, GLLib.clipTable[0][2]);
            assertEquals(1, GLLib.clipTable[0][3]);
            // while it runs the game draws into the overlay, which is laid over the view's frame
            game.screen.getFrame().eraseColor(G);
            game.frame();
            // 0x101820 is GameScreen.render's background, so the frame drawn into the overlay
            // reaches the view's frame over its green fill.
            assertEquals(0xFF101820, GLLib.overlayImage.getBitmap().getPixel(400, 5));
            assertEquals(0xFF101820, game.screen.getFrame().getPixel(400, 5));
            // shrinking back to 0 switches the effect and the overlay off
            GLLib.setFlag(0, false);
            GLLib.updateTransitions(1000);
            assertEquals(0, GLLib.clipTable[0][2]);
            assertEquals(0, GLLib.dirtyFlags & 1);
            GLLib.overlayImage.getBitmap().eraseColor(R);
            game.screen.getFrame().eraseColor(G);
            game.frame();
            assertEquals(R, GLLib.overlayImage.getBitmap().getPixel(400, 5));
            assertEquals(0xFF101820, game.screen.getFrame().getPixel(400, 5));
        } finally {
            game.stop();
        }
    }

    @Test
    public void systemFontText() {
        g.setColor(0);
        // Anchor 1 | 2 centres the text on (20, 20). Any ink must stay inside a box around that
        // point, and there must be more than 20 pixels of it, without fixing the glyph shapes.
        GLLib.drawString("MW", 20, 20, 1 | 2);
        int ink = 0;
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                if (img.getBitmap().getPixel(x, y) != W) {
                    ink++;
                    assertEquals(true, x >= 5 && x < 36 && y > 4 && y <= 21);
                }
            }
        }
        assertEquals(true, ink > 20);
    }

    @Test
    public void clipLimitsLaterDrawing() {
        // The clip covers x and y 5..14: the edges at 5 and 14 are painted, 4 and 15 are not.
        GLLib.setClipRect(g, 5, 5, 10, 10, false);
        g.setColor(0xFF0000);
        GLLib.fillRect(g, 0, 0, 40, 30, false);
        px(R, 5, 5);
        px(R, 14, 14);
        px(W, 4, 5);
        px(W, 15, 14);
        assertEquals(10, GLLib.getClipWidth(g, true));
        // applyClip replaces the earlier clip rather than meeting it, since (21, 1) lies outside
        // 5..14 yet is painted; only x 20..21, y 0..1 of the 3x3 block lands.
        GLLib.applyClip(g, 20, 0, 2, 2, true);
        GLLib.paintRgbEx(g, new int[] {B, B, B, B, B, B, B, B, B}, 0, 3, 19, 0, 3, 3, false, true, 0, -1, true);
        px(B, 21, 1);
        px(W, 19, 0);
        px(W, 21, 2);
    }
}
