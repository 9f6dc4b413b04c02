/*
 * Draws text one character at a time from a glyph sheet packed at 1 << pixelShift bits per pixel.
 * The constructor loads the sheet and each glyph's widths and data offset. drawChar and
 * charAdvance handle ' ' and TextRenderer.ignoredChar themselves; any other char is looked up in
 * charset, and a char not found there gives 0. Drawing turns a glyph's packed bits into pixels
 * coloured with fillColor and, when hasShadow is set, shadowColor, so setFillColor and
 * setShadowColor must run before drawing. The static cache fields form one ring of pre-built glyph
 * images shared by every instance.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import a.a.b.y;
import a.a.b.z;
import java.io.DataInputStream;
import java.io.IOException;

public class BitmapFont {
    /**
     * Slot written by the latest cache miss; each miss advances it by one modulo cacheSize, so
     * slots are overwritten round-robin.
     */
    static int cacheIndex;
    /**
     * cacheGlyphs, cacheKeys and cacheChars are parallel: slot i holds an image, its style key and
     * its char. cacheChars must be at least cacheSize long, because a miss calls setCharAt on it.
     */
    static z[] cacheGlyphs;
    static int[] cacheKeys;
    static int cacheSize = 0;
    static String cacheChars;
    private static int unusedCount = 0;
    int styleIndex;
    /**
     * Advances returned for ' ' without touching charset; spaceWidth is the one used while altFlag
     * is 0.
     */
    byte spaceAltWidth;
    int spaceWidth;
    int glyphHeight;
    private String charset;
    private byte glyphData[];
    private int glyphOffsets[];
    private byte glyphWidths[];
    private byte alternateWidths[];
    /**
     * These four are derived from pixelShift: a byte holds 1 << rowShift pixels, columnMask picks
     * a pixel's place within its byte, and pixelMask extracts one pixel's bits. For pixelShift 1
     * that is 4 pixels of 2 bits, rowShift 2, columnMask 3, pixelMask 3.
     */
    private int columnMask;
    private int rowShift;
    private int pixelMask;
    private int pixelShift;
    private boolean loaded;
    int fillColor;
    boolean hasShadow;
    int shadowColor;
    /**
     * Combined with styleIndex << 8 to form the cache key; drawChar takes the cache path only for
     * a styleKey of 0 or more.
     */
    private int styleKey;
    /**
     * Scratch buffer reused by every decode, so its contents are valid only until the next draw.
     */
    private int pixelBuffer[];

    /**
     * Reads a glyph sheet: the bits-per-pixel shift (0 or 1), glyph height, space widths, the
     * charset (UTF), each glyph's width and alternate width, then every glyph's pixels packed
     * row by row, each glyph starting on a new byte. The game's font art is missing: the shipped
     * /font.bin is a placeholder whose glyphs are plain boxes with a drop shadow.
     */
    BitmapFont(String name) throws IOException
    {
        DataInputStream in = new DataInputStream(GLLib.openResource(BitmapFont.class, name));
        pixelShift = in.readByte();
        // Example: pixelShift 0 gives rowShift 3, columnMask 7 and pixelMask 1, i.e. eight one-bit
        // pixels per byte.
        rowShift = 3 - pixelShift;
        columnMask = (1 << rowShift) - 1;
        pixelMask = (1 << (1 << pixelShift)) - 1;
        glyphHeight = in.readByte();
        spaceWidth = in.readByte();
        spaceAltWidth = in.readByte();
        charset = in.readUTF();
        int count = charset.length(), size = 0, widest = 0;
        glyphWidths = new byte[count];
        alternateWidths = new byte[count];
        glyphOffsets = new int[count];
        for(int i = 0; i < count; i++)
        {
            glyphWidths[i] = in.readByte();
            alternateWidths[i] = in.readByte();
            glyphOffsets[i] = size;
            // Pixel count rounded up to whole bytes, since + binds tighter than >>. A 5x8 glyph
            // takes (40 + 7) >> 3 = 5 bytes at 1 bit per pixel, or (40 + 3) >> 2 = 10 bytes at 2
            // bits.
            size += glyphWidths[i] * glyphHeight + columnMask >> rowShift;
            widest = Math.max(widest, glyphWidths[i]);
        }
        glyphData = new byte[size];
        // readFully throws EOFException if the stream holds fewer bytes than the widths require.
        in.readFully(glyphData);
        in.close();
        // Sized for the widest glyph, so any glyph decodes into this one shared buffer.
        pixelBuffer = new int[widest * glyphHeight];
        loaded = true;
    }

    /**
     * Position of c in charset and in all per-glyph arrays; -1 when c is absent, and the first
     * occurrence wins if charset repeats a char.
     */
    private int indexOfChar(char c)
    {
        return charset.indexOf(c);
    }

    /**
     * Draws c from the shared image cache, building and storing the image on a miss, and returns
     * the glyph width. Returns 0 when the font isn't loaded or c isn't in charset.
     */
    private int drawCachedChar(y g, char c, int px, int py)
    {
        if(!loaded)
            return 0;
        int glyph = indexOfChar(c);
        if(glyph == -1)
            return 0;
        int width = glyphWidths[glyph];
        int slot = cacheChars.indexOf(c);
        // Example: styleKey 3 and styleIndex 2 give 3 | 512 = 515.
        int key = styleKey | styleIndex << 8;
        // The same char can sit in several slots with different keys, so a slot counts as a hit
        // only when its key matches.
        if(slot >= 0 && cacheKeys[slot] != key)
        {
            // look further for a cached copy of this char drawn with the same style
            while(true)
            {
                boolean notFound;
                if(slot >= 0 && slot < cacheSize)
                {
                    // Searches from the current slot; a mismatch bumps slot past it, so each pass
                    // reaches the next occurrence. A result of -1, or a slot at or beyond
                    // cacheSize, ends the search as a miss.
                    slot = cacheChars.indexOf(c, slot);
                    if(slot < 0)
                        continue;
                    if(cacheKeys[slot] != key)
                    {
                        slot++;
                        continue;
                    }
                    notFound = false;
                } else
                {
                    notFound = true;
                }
                if(notFound)
                    slot = -1;
                break;
            }
        }
        if(slot < 0)
        {
            // Needs cacheSize > 0, which drawChar checks, or the modulo divides by zero.
            cacheIndex = (cacheIndex + 1) % cacheSize;
            String chars = cacheChars;
            StringBuffer buffer = new StringBuffer(chars);
            buffer.setCharAt(cacheIndex, c);
            chars = buffer.toString();
            cacheChars = chars;
            cacheKeys[cacheIndex] = key;
            decodeGlyph(glyph, pixelBuffer);
            try
            {
                int pixels[] = pixelBuffer;
                // If image creation throws, the exception is dropped and the slot keeps its
                // earlier image, while cacheChars and cacheKeys already name the new char.
                cacheGlyphs[cacheIndex] = GLLib.createImageFromRgb(pixels, width, glyphHeight, true);
            }
            catch(Exception e)
            {
            }
            int index = cacheIndex;
            z[] glyphs = cacheGlyphs;
            z image = glyphs[index];
            g.drawImage(image, px, py, 0);
        } else
        {
            int index = slot;
            z[] glyphs = cacheGlyphs;
            z image = glyphs[index];
            g.drawImage(image, px, py, 0);
        }
        byte altFlag = 0;
        if(altFlag != 0)
            return alternateWidths[glyph];
        else
            return width;
    }

    /**
     * Expands a glyph into ARGB ints in row-major order, glyphWidths[glyph] per row, allocating a
     * new array when target is null. A stored 0 becomes 0, a 1 becomes opaque fillColor, and 2 or
     * more becomes opaque shadowColor when hasShadow is set, otherwise 0.
     */
    private void decodeGlyph(int glyph, int target[])
    {
        int count = glyphHeight * glyphWidths[glyph];
        int buf[];
        if(target == null)
            buf = new int[count];
        else
            buf = target;
        do
        {
            if(--count < 0)
                break;
            // Example at 2 bits per pixel, pixel 10: byte 10 >> 2 = 2 of the glyph, shift (10 & 3)
            // << 1 = 4, so bits 4-5; a byte's first pixel sits in its lowest bits.
            int byteIndex = count >> rowShift;
            int shift = columnMask & count;
            shift <<= pixelShift;
            byte packed = glyphData[byteIndex + glyphOffsets[glyph]];
            // The & pixelMask discards the byte's sign extension, so value runs from -1 to
            // pixelMask - 1.
            int value = (packed >> shift & pixelMask) - 1;
            if(value == 0)
            {
                buf[count] = fillColor | 0xff000000;
            } else
            if(hasShadow && value > 0)
            {
                buf[count] = shadowColor | 0xff000000;
            } else
            {
                buf[count] = 0;
            }
        } while(true);
    }

    /**
     * Decodes into pixelBuffer, hands it to GLLib.paintRgbEx with a scan length equal to the glyph
     * width, and returns that width.
     */
    private int drawPlainChar(y g, char c, int px, int py)
    {
        if(!loaded)
            return 0;
        int glyph = indexOfChar(c);
        if(glyph == -1)
            return 0;
        decodeGlyph(glyph, pixelBuffer);
        byte width = glyphWidths[glyph];
        int pixels[] = pixelBuffer;
        GLLib.paintRgbEx(g, pixels, 0, width, px, py, width, glyphHeight, true, true, 0, -1, true);
        return 0 == 0 ? width : alternateWidths[glyph];
    }

    /**
     * Plots the glyph point by point straight from the packed bits, with no decode buffer,
     * skipping pixels whose stored value is 0, then restores g's previous colour.
     */
    private int drawOutlinedChar(y g, char c, int px, int py)
    {
        if(!loaded)
            return 0;
        int glyph = indexOfChar(c);
        if(glyph == -1)
            return 0;
        byte width = glyphWidths[glyph];
        int count = width * glyphHeight;
        int oldColor = g.getColor();
        g.setColor(fillColor);
        int cx = px;
        for(int p = 0; p < count; p++)
        {
            int byteIndex = p >> rowShift;
            int shift = columnMask & p;
            shift <<= pixelShift;
            byte packed = glyphData[byteIndex + glyphOffsets[glyph]];
            int value = (packed >> shift & pixelMask) - 1;
            if(value == 0)
                g.y(cx, py, cx, py);
            else
            if(hasShadow && value > 0)
            {
                // Switches back to fillColor right away so the next fill pixel isn't drawn in the
                // shadow colour.
                g.setColor(shadowColor);
                g.y(cx, py, cx, py);
                g.setColor(fillColor);
            }
            // After width points, cx returns to px and py moves down a row, which matches
            // decodeGlyph's row-major order.
            if(++cx - px >= width)
            {
                cx = px;
                py++;
            }
        }

        g.setColor(oldColor);
        byte altFlag = 0;
        if(altFlag != 0)
            return alternateWidths[glyph];
        else
            return width;
    }

    void setStyleKey(int key)
    {
        styleKey = key;
    }

    /**
     * Horizontal advance for c without drawing: spaceWidth for ' ', and 0 for
     * TextRenderer.ignoredChar or a char not in charset.
     */
    int charAdvance(char c)
    {
        byte altFlag = 0;
        if(c == ' ')
        {
            if(altFlag != 0)
                return spaceAltWidth;
            else
                return spaceWidth;
        }
        if(c == TextRenderer.ignoredChar)
            return 0;
        int glyph = indexOfChar(c);
        if(glyph == -1)
            return 0;
        // && binds tighter than ||, so this reads (altFlag != 0 && digit) || upper || lower. With
        // altFlag 0, ASCII letters get glyphWidths + 2, while digits and other glyphs get
        // glyphWidths alone.
        if(altFlag != 0 && c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')
            if(altFlag != 0)
                return alternateWidths[glyph] + 2;
            else
                return glyphWidths[glyph] + 2;
        if(altFlag != 0)
            return alternateWidths[glyph];
        else
            return glyphWidths[glyph];
    }

    /**
     * Draws c and returns its advance; ' ' and TextRenderer.ignoredChar draw nothing. With altFlag
     * 0, every other char goes to drawPlainChar.
     */
    int drawChar(y g, char c, int px, int py)
    {
        byte altFlag = 0;
        if(c == ' ')
        {
            if(altFlag != 0)
                return spaceAltWidth;
            else
                return spaceWidth;
        }
        if(c == TextRenderer.ignoredChar)
            return 0;
        if(altFlag != 0 && cacheSize > 0 && styleKey >= 0)
            return drawCachedChar(g, c, px, py);
        if(altFlag != 0)
            return drawOutlinedChar(g, c, px, py);
        else
            return drawPlainChar(g, c, px, py);
    }

    int getGlyphHeight()
    {
        return glyphHeight;
    }

    void setFillColor(int color)
    {
        // ORs in full alpha, so a 24-bit RGB argument still gives opaque pixels.
        fillColor = 0xff000000 | color;
    }

    void setShadowColor(int color)
    {
        // Turns on shadow pixels, those with a stored value of 2 or more, in decodeGlyph and
        // drawOutlinedChar.
        hasShadow = true;
        shadowColor = 0xff000000 | color;
    }
}
