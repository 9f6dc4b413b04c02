package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static org.junit.Assert.assertEquals;

import a.a.b.y;
import a.a.b.z;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The placeholder glyph sheet: capitals and digits 7 wide, small letters 5, others 3, all 12 high. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapFontTest {
    @Test
    public void drawsGlyphsFromTheSheetAndAdvances() throws Exception {
        BitmapFont font = new BitmapFont("/font.bin");
        z img = z.bE(40, 20);
        y g = img.ra();
        font.setFillColor(0x0000FF);
        assertEquals(7, font.drawChar(g, 'A', 2, 2));
        // the box fills columns 0..5 and rows 1..9; its shadow stays off until a colour is set
        assertEquals(0xFFFFFFFF, img.getBitmap().getPixel(2, 2));
        assertEquals(0xFF0000FF, img.getBitmap().getPixel(2, 3));
        assertEquals(0xFF0000FF, img.getBitmap().getPixel(7, 11));
        assertEquals(0xFFFFFFFF, img.getBitmap().getPixel(8, 5));
        font.setShadowColor(0x808080);
        assertEquals(5, font.drawChar(g, 'a', 12, 2));
        assertEquals(0xFFFFFFFF, img.getBitmap().getPixel(12, 5));
        assertEquals(0xFF0000FF, img.getBitmap().getPixel(15, 6));
        assertEquals(0xFF808080, img.getBitmap().getPixel(16, 7));
        assertEquals(0xFFFFFFFF, img.getBitmap().getPixel(17, 7));
        // space and the ignored char advance without drawing; a char outside the sheet draws nothing
        assertEquals(4, font.drawChar(g, ' ', 20, 2));
        assertEquals(0, font.drawChar(g, TextRenderer.ignoredChar, 20, 2));
        assertEquals(0, font.drawChar(g, '\u00e9', 20, 2));
        for (int x = 18; x < 40; x++) {
            assertEquals(0xFFFFFFFF, img.getBitmap().getPixel(x, 8));
        }
        // letters get 2 pixels of spacing, digits and signs do not
        assertEquals(7, font.charAdvance('a'));
        assertEquals(7, font.charAdvance('0'));
        assertEquals(3, font.charAdvance('.'));
        assertEquals(4, font.charAdvance(' '));
        assertEquals(0, font.charAdvance('\u00e9'));
        assertEquals(12, font.getGlyphHeight());
    }
}
