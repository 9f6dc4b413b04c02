package com.solsatra.android.GAND.GloftDIH5.S854x480;

import a.a.b.y;
import a.a.b.z;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public abstract class GLLib extends a.a.b.d implements Runnable {
    static int bitsA;
    static int bitsB;
    private static Hashtable keyCodeMapA;       // <Integer, Integer>
    private static Hashtable fallbackByteTable; // <Integer, Integer>
    private static String[] logMessages;
    private static long[] logTimes;
    private static int logCount;
    private static int logSkipped;
    static GLLib instance;
    static byte[] keyHeldTicks;
    static int bitsC;
    static byte[][] sectionData;
    static byte[] compressedData;
    /**
     * These are kept as long so that shifting left by 8 during renormalisation cannot overflow.
     */
    static long rangeRange;
    static long rangeCode;
    static int rangeInputPos;
    private static short[] bitProbs;
    private static int cacheNext;
    private static int[] cacheKeys;
    private static int[][] cachePixels;
    private static z[] cacheImages;
    private static InputStream dataStream2;
    private static byte[] stringData;
    private static int[] stringOffsets;
    private static String[] strings;
    private static String[] cacheStrings;
    private static int[] cacheKeys2;
    private static byte[] cacheFlags;
    private static int cacheCursor;
    private static int[] chunkSlots;
    private static byte[][] chunkData;
    static int[] chunkCounts;
    private static int[][] chunkOffsets2;
    private static String[][] chunkStrings;
    private static a.a.f.f recordStore;
    public static y graphics = null;
    static int screenHeight2 = 480;
    private static int logCapacity = 500;
    private static int logLag = 5;
    private static boolean logTimestamps = false;
    private static boolean logSkipping = true;
    static final int angleBias = 64;
    private static int dataStreamPos;
    private static int bytesRead2;
    static String encoding;
    static int dirtyFlags;
    static int[][] clipTable;
    static int dirtyFlags2;
    static boolean flagged;

    static String getUtf8String(int k) {
        String str = "";

        // An index out of range, a null entry or a failed decode all give an empty string, never
        // an exception.
        if (k < sectionData.length) {
            try {
                str = new String(sectionData[k], "UTF-8");
            } catch (Exception e) {
            }
        }

        return str;
    }

    // Range decoder: decodes one bit using the adaptive probability at the given index
    private static int decodeBit(int index) {
        // Probabilities are 11-bit, out of 2048. With range 0x80000000 and prob 1024, bound is
        // 0x40000000, which splits the range in half.
        long bound = (rangeRange >> 11) * bitProbs[index];
        int bit;
        if (rangeCode < bound) {
            rangeRange = bound;
            // After a 0 the probability moves 1/32 of the way toward 2048, so 1024 becomes 1056.
            // The shift binds after the subtraction.
            bitProbs[index] += 2048 - bitProbs[index] >> 5;
            // Once range falls below 2^24, one more input byte is shifted in. This keeps 24 to 32
            // bits of precision. It needs compressedData to hold a byte at rangeInputPos, or it
            // throws.
            if (rangeRange < 16777216L) {
                rangeCode = rangeCode << 8 | compressedData[rangeInputPos++] & 0xff;
                rangeRange <<= 8;
            }
            bit = 0;
        } else {
            rangeRange -= bound;
            rangeCode -= bound;
            // After a 1 the probability drops by 1/32, so 1024 becomes 992.
            bitProbs[index] -= bitProbs[index] >> 5;
            if (rangeRange < 16777216L) {
                rangeCode = rangeCode << 8 | compressedData[rangeInputPos++] & 0xff;
                rangeRange <<= 8;
            }
            bit = 1;
        }
        return bit;
    }

    // Decodes an 8-bit symbol from a bit tree starting at the given probability offset
    private static int decodeBitTree(int base) {
        // The symbol starts at 1 as the tree root and gains one bit per step. The loop stops once
        // it reaches 256, so the result is 256..511 and still carries the leading 1. It uses
        // probabilities base+1..base+255.
        int symbol = 1;

        do {
            int shifted = symbol << 1;
            symbol = decodeBit(symbol + base) | shifted;
        } while (symbol < 256);

        return symbol;
    }

    // Decodes the given number of bits with fixed probability
    private static int decodeDirectBits(int count) {
        // This works on local copies and writes them back at the end. Each bit halves the range
        // and uses no adaptive probability.
        long range = rangeRange;
        long code = rangeCode;
        int result = 0;
        for (; count > 0; count--) {
            range >>= 1;
            result <<= 1;
            if (code >= range) {
                code -= range;
                result |= 1;
            }
            if (range < 16777216L) {
                range <<= 8;
                code = code << 8 | compressedData[rangeInputPos++] & 0xff;
            }
        }

        rangeRange = range;
        rangeCode = code;
        return result;
    }

    private static final int adjustFlags(int flags) {
        if ((flags & 2) != 0) {
            y current = graphics;
            // Bit 2 is replaced by 0x40, so flags 3 becomes 0x41.
            flags = flags & ~2 | 0x40;
        }

        return flags;
    }

    static final int mapColor(int color) {
        // The first condition is constant false, so the result is always graphics.gv(color).
        return -1 != -1 && (0xffffff & color) == 16711935 ? -1 : graphics.gv(color);
    }

    protected static Object loadDataAt(int offset) {
        Object result = null;

        try {
            // The stream only moves forward, so an offset behind the current position reopens it
            // from 0.
            if (dataStream2 == null || offset < dataStreamPos) {
                if (dataStream2 != null) {
                    dataStream2.close();
                }
                dataStream2 = instance.r("/888");
                dataStreamPos = 0;
            }

            dataStream2.skip(offset - dataStreamPos);
            int available = dataStream2.available();
            result = a(dataStream2);
            // This is the position after the read: the bytes consumed, measured through
            // available(), plus offset. With offset 100 and 900 bytes available before and 860
            // after, it becomes 140. An IOException returns null.
            dataStreamPos = available - dataStream2.available() + offset;
        } catch (IOException exception) {
        }

        return result;
    }

    // The upper bits of the id select a chunk, the lower 10 bits the string inside it
    static String getString(int id) {
        String str;
        if (1 != 0) {
            // For example, id 2053 gives chunk 2 and index 5.
            int chunk = id >> 10;
            int mask = (1 << 10) - 1;
            int index = id & 0x3ff;

            if (1 != 0 && chunkStrings != null && chunkStrings[chunk] != null) {
                str = chunkStrings[chunk][index];
            } else {
                str = null;
                try {
                    // The offsets table holds count+1 entries. Zero length gives null, not an
                    // empty string, and any exception also gives null.
                    int length = chunkOffsets2[chunk][index + 1] - chunkOffsets2[chunk][index];
                    if (length == 0) {
                        str = null;
                    } else if (1 != 0) {
                        if (!encoding.equals("UTF-8")) {
                            str = new String(chunkData[chunk], chunkOffsets2[chunk][index], length, encoding);
                        } else {
                            str = decodeUtf8(chunkData[chunk], chunkOffsets2[chunk][index], length);
                        }
                    } else {
                        str = new String(chunkData[chunk], chunkOffsets2[chunk][index], length, encoding);
                    }
                } catch (Exception exception) {
                }
            }
        } else if (1 != 0 && strings != null) {
            str = strings[id];
        } else if (0 != 0 && cacheFlags[id] != -1) {
            str = cacheStrings[cacheFlags[id] & 0xff];
        } else {
            try {
                int length = stringOffsets[id + 1] - stringOffsets[id];
                if (length == 0) {
                    str = null;
                } else {
                    if (1 != 0) {
                        if (!encoding.equals("UTF-8")) {
                            str = new String(stringData, stringOffsets[id], length, encoding);
                        } else {
                            str = decodeUtf8(stringData, stringOffsets[id], length);
                        }
                    } else {
                        str = new String(stringData, stringOffsets[id], length, encoding);
                    }

                    if (0 != 0) {
                        cacheStrings[cacheCursor] = str;
                        if (cacheKeys2[cacheCursor] != -1) {
                            cacheFlags[cacheKeys2[cacheCursor]] = -1;
                        }

                        cacheFlags[id] = (byte) cacheCursor;
                        cacheKeys2[cacheCursor] = id;
                        cacheCursor++;
                        if (cacheCursor >= 50) {
                            cacheCursor = 0;
                        }
                    }
                }
            } catch (Exception exception) {
                str = null;
            }
        }

        return str;
    }

    static void loadChunk(int chunk) {
        if (1 != 0 && chunkCounts[chunk] != 0) {
            // The strings are converted before chunkStrings[chunk] is set, so getString still
            // reads the raw bytes. Setting it first would make every entry null. The raw data is
            // dropped only afterwards, and from then on getString uses only the cached array. A
            // chunk with count 0 is left as is, and the count must not exceed 1024.
            String[] converted = new String[chunkCounts[chunk]];

            for (int i = 0; i < chunkCounts[chunk]; i++) {
                converted[i] = getString((chunk << 10) + i);
            }

            chunkStrings[chunk] = converted;
            chunkOffsets2[chunk] = null;
            chunkData[chunk] = null;
        }

    }

    static void unloadChunk(int slot) {
        if (1 != 0 && chunkSlots != null) {
            // -1 marks an empty slot, so unloading the same slot twice does nothing.
            int k = chunkSlots[slot];
            if (k != -1) {
                if (1 != 0 && chunkStrings[k] != null) {
                    for (int j = 0; j < chunkCounts[k]; j++) {
                        chunkStrings[k][j] = null;
                    }

                    chunkStrings[k] = null;
                }

                chunkOffsets2[k] = null;
                chunkData[k] = null;
                chunkCounts[k] = 0;
                chunkSlots[slot] = -1;
            }
        }

    }

    private static int findCacheIndex(int color) {
        for (int i = 0; i < cacheKeys.length; i++) {
            if (cacheKeys[i] == color) {
                return i;
            }
        }

        return -1;
    }

    // Keeps an 80x80 image filled with a single color
    static void cacheImage(int color) {
        if (cacheKeys == null) {
            cacheKeys = new int[1];
            cachePixels = new int[1][];
            if (1 != 0) {
                cacheImages = new z[1];
            }
        }

        int slot = findCacheIndex(color);
        if (slot == -1 || 1 != 0 && cacheImages == null || 1 == 0 && cachePixels == null) {
            // There is one slot, so this is always 0, and a hit keeps the existing image.
            slot = ++cacheNext % 1;
            cacheKeys[slot] = color;
            if (1 != 0 && 80 * 80 < 40000) {
                // Because 6400 is below 40000, the shared ScreenBuffer.pixelBuffer becomes the
                // pixel store. Filling it overwrites whatever that buffer held. A new array is
                // made only when that buffer is null.
                cachePixels[slot] = ScreenBuffer.pixelBuffer;
            }

            if (cachePixels[slot] == null) {
                cachePixels[slot] = new int[80 * 80];
            }

            for (int i = 80 * 80; i > 0; i--) {
                cachePixels[slot][i - 1] = color;
            }

            if (1 != 0) {
                cacheImages[slot] = a(cachePixels[slot], 80, 80, true);
            }
        }

        cacheNext = slot;
    }

    static final int swapRedBlue(int color) {
        // Alpha and red are kept, and green and blue are both replaced by the red byte, so
        // 0xFF112233 becomes 0xFF111111.
        int red = color & 16711680;
        int high = color & -65536;
        red = (red >> 16) & 255;
        red |= high | red << 8;
        return red;
    }

    private byte lookupByte(int keyCode) {
        int key = 0 != 0 && keyCode < 0 ? keyCode * -1 : keyCode;

        Integer kkey = new Integer(key);
        byte b;
        if (keyCodeMapA == null) {
            b = 0;
        } else {
            Integer value = (Integer) keyCodeMapA.get(kkey);
            // fallbackByteTable is consulted only when keyCodeMapA is loaded and has no entry for
            // the key. Otherwise the result is 0.
            if (value != null) {
                b = value.byteValue();
            } else {
                Integer fallback = (Integer) fallbackByteTable.get(kkey);
                b = fallback != null ? fallback.byteValue() : (byte) 0;
            }
        }

        return b;
    }

    public static boolean isFlag1(int key) {
        // The first branch is constant false, so these are always bit tests. A key of 32 wraps to
        // bit 0.
        return 0 != 0 ? keyHeldTicks[key] > 0 : (bitsB & 1 << key) != 0;
    }

    public static boolean isFlag2(int key) {
        return 0 != 0 ? keyHeldTicks[key] == 1 : (bitsC & 1 << key) != 0;
    }

    public static boolean isFlag3(int key) {
        return 0 != 0 ? keyHeldTicks[key] < 0 : (bitsA & 1 << key) != 0;
    }

    static final int roundDiv256(int value) {
        int shift = 8;
        int one = 1;
        // This adds half of 256 before shifting, so it rounds to nearest with halves going up: 384
        // gives 2 and 383 gives 1.
        value += (one << shift - 1);
        return (value >> shift);
    }

    // Blends each pixel toward the running color by the given factor (out of 128)
    private static final int blendColors(int count, int[] pixels, int factor, int color) {
        // factor is out of 128. 128 keeps the running colour, and 0 copies the pixel. Each result
        // becomes the colour blended into the next pixel, so the effect trails along the array.
        // The red-blue product peaks at 0xFF00FF * 128 = 2139127680, just under 2^31, so a factor
        // above 128 overflows. Alpha is always forced to 0xFF, and the last colour is returned so
        // a later call can continue from it.
        int green = color & 0xFF00;
        int redBlue = color & 0xFF00FF;
        for (int i = 0; i < count; i++) {
            int pixel = pixels[i];
            int pixelRedBlue = pixel & 0xFF00FF;
            int pixelGreen = pixel & 0xFF00;
            redBlue = ((redBlue - pixelRedBlue) * factor >> 7) + pixelRedBlue & 0xFF00FF;
            green = ((green - pixelGreen) * factor >> 7) + pixelGreen & 0xFF00;
            pixels[i] = 0xFF000000 | redBlue | green;
        }

        return redBlue | green;
    }

    static final int resolveFlag(y g, boolean flip) {
        // The flip branches are constant false, so the result is the stored clipY under a layer
        // and g.qX() otherwise.
        if (1 != 0 && ScreenBuffer.clipLayer != null) {
            if (0 != 0 && flip) {
                return ScreenBuffer.layerWidth - ScreenBuffer.clipX - ScreenBuffer.clipWidth;
            } else {
                return ScreenBuffer.clipY;
            }
        } else if (0 != 0 && flip) {
            return ScreenBuffer.layerWidth - g.qW() - g.qV();
        } else {
            return g.qX();
        }
    }

    static int readByteCounted(InputStream stream) throws IOException {
        int c = stream.read();
        // End of stream (-1) is not counted.
        if (c >= 0) {
            bytesRead2++;
        }
        return c;
    }

    static int readFully(InputStream stream, byte[] buffer, int offset, int length) {
        int remaining = length;
        while (remaining > 0) {
            try {
                int n = stream.read(buffer, offset, remaining);
                remaining -= n;
                // The counter and the return value always carry the requested length, even when an
                // exception ends the loop early.
                offset += n;
            } catch (Exception e) {
                break;
            }
        }
        bytesRead2 += length;
        return length;
    }

    private static InputStream openStream(String resource, int data) {
        return a(resource, data, null, 0);
    }

    // Fills a rectangle with a gradient from one color to the other; direction 4/8 varies along x, 16/32 along y
    static void scaleImageRows(int left, int top, int width, int height, int color1, int color2, int direction) {
        int steps;
        int lineCount;
        if (direction != 16 && direction != 32) {
            lineCount = height;
            steps = width;
        } else {
            lineCount = width;
            steps = height;
        }

        if (direction != 4 && direction != 16) {
            int swap = color2;
            color2 = color1;
            color1 = swap;
        }

        int[] buffer = ScreenBuffer.getBuffer((int[]) null);
        int chunk;
        // chunk is how many lines fit in the shared buffer; a 6400-int buffer with a width of 200
        // gives 32. The first line uses the start colour unchanged.
        if (lineCount < buffer.length / steps) {
            chunk = lineCount;
        } else {
            chunk = buffer.length / steps;
        }

        int startAlpha = color2 >> 24 & 0xff;
        int startRed = color2 >> 16 & 0xff;
        int startGreen = color2 >> 8 & 0xff;
        int startBlue = color2 >> 0 & 0xff;
        int endRed = color1 >> 16 & 0xff;
        int endGreen = color1 >> 8 & 0xff;
        int endBlue = color1 >> 0 & 0xff;
        // The span along the gradient must be at least 2, because a span of 1 makes the divisions
        // below throw ArithmeticException. Steps are 16.16 fixed point, and one fewer step makes
        // the last pixel reach the end colour. Red 0 to 255 over 256 pixels steps by (255<<16)/255
        // = 65536, which is 1.0 per pixel.
        steps--;
        int stepAlpha = ((color1 >> 24 & 0xff) - startAlpha << 16) / steps;
        int stepRed = (endRed - startRed << 16) / steps;
        int stepGreen = (endGreen - startGreen << 16) / steps;
        int stepBlue = (endBlue - startBlue << 16) / steps;
        int count = steps + 1;
        int alpha = startAlpha << 16;
        int red = startRed << 16;
        int green = startGreen << 16;
        int blue = startBlue << 16;

        int rowSkip;
        int stride;
        // For 4 and 8, each colour fills a column chunk rows deep at stride width. rowSkip, 1 -
        // width*chunk, then returns to the top of the next column. For 16 and 32, each colour
        // fills one row chunk long.
        if (direction != 4 && direction != 8) {
            stride = 1;
            rowSkip = 0;
        } else {
            rowSkip = -(width * chunk) + 1;
            stride = width;
        }

        int pos = 0;
        int step = 0;
        while (step < count) {
            int n = chunk;
            while (--n >= 0) {
                buffer[pos] = color2;
                pos += stride;
            }
            alpha += stepAlpha;
            red += stepRed;
            green += stepGreen;
            blue += stepBlue;
            step++;
            // Only the integer part of each 16.16 channel is kept, shifted into its byte of ARGB.
            color2 = alpha << 8 & ~0xffffff | 0xff0000 & red | green >> 8 & 0xff00 | blue >> 16 & 0xff;
            pos += rowSkip;
        }

        // The one buffer is drawn repeatedly, chunk lines at a time, with the last piece cut to
        // the lines left. A direction other than 4, 8, 16 or 32 fills the buffer but draws
        // nothing.
        if (direction != 4 && direction != 8) {
            if (direction == 16 || direction == 32) {
                while (lineCount > 0) {
                    a(graphics, buffer, 0, chunk, left, top, chunk < lineCount ? chunk : lineCount, height, true, true, 0, -1, true);
                    lineCount -= chunk;
                    left += chunk;
                }
            }
        } else {
            while (lineCount > 0) {
                a(graphics, buffer, 0, width, left, top, width, chunk < lineCount ? chunk : lineCount, true, true, 0, -1, true);
                lineCount -= chunk;
                top += chunk;
            }
        }
    }

    static final void measureDelta(int cos, int sin, int width, int height, int[] out) {
        a(cos, sin, 0, height, ScreenBuffer.tempPoint);
        final int minX = ScreenBuffer.tempPoint[0];
        final int maxY = ScreenBuffer.tempPoint[1];

        a(cos, sin, width, height, ScreenBuffer.tempPoint);
        final int maxX = ScreenBuffer.tempPoint[0];
        final int minY = ScreenBuffer.tempPoint[1];

        a(cos, sin, width, 0, ScreenBuffer.tempPoint);
        final int minX2 = ScreenBuffer.tempPoint[0];
        final int maxY2 = ScreenBuffer.tempPoint[1];
        // Each result is the larger span between opposite corner results. ScreenBuffer.tempPoint
        // is shared scratch space that every call overwrites.
        out[0] = Math.max(Math.abs(maxX - 0), Math.abs(minX2 - minX));
        out[1] = Math.max(Math.abs(minY - 0), Math.abs(maxY2 - maxY));
    }

    static final void measureBounds(int angle, int width, int height, int[] out) {
        // sin(angleBias - angle) is passed as the cosine, which holds when angleBias is a quarter
        // turn in these angle units.
        measureDelta(sin(angleBias - angle), sin(angle), width, height, out);
    }

    static final void setFlag(int i, boolean flag) {
        // For index 0, unless its state is 3, this only raises clipTable[0][3] to at least 2 and
        // clears no flags. Indices 0..4 also clear dirtyFlags2. Shifts use only the low 5 bits of
        // i, so 32 acts like 0.
        if (1 != 0 && i == 0 && clipTable[0][3] != 3) {
            if (clipTable[0][3] < 2) {
                clipTable[0][3] = 2;
            }
        } else {
            dirtyFlags &= ~(1 << i);
            if ((1 << i & 31) != 0) {
                clearDirty(i);
            }

            if (1 != 0 && i == 1) {
                flagged = false;
            }
        }

        if (flag) {
            resetConfig(i);
        }
    }

    static final void drawQuad(y g, int left, int top, int width, int height, int arcWidth, int arcHeight, boolean flip) {
        int drawX;
        int drawY;
        int drawWidth;
        int drawHeight;
        int arcX;
        int arcY;
        if (0 != 0 && flip) {
            drawX = screenHeight2 - top - height;
            drawY = left;
            drawWidth = height;
            drawHeight = width;
            arcX = arcHeight;
            arcY = arcWidth;
        } else {
            drawX = left;
            drawY = top;
            drawWidth = width;
            drawHeight = height;
            arcX = arcWidth;
            arcY = arcHeight;
        }

        if (0 != 0 && ScreenBuffer.scaled) {
            drawX = ScreenBuffer.scaleX(drawX);
            drawY = ScreenBuffer.scaleY(drawY);
            drawWidth = ScreenBuffer.scaleX(drawWidth);
            drawHeight = ScreenBuffer.scaleY(drawHeight);
        }

        g.l(drawX, drawY, drawWidth, drawHeight, arcX, arcY);
    }

    // Sets the clip on the graphics, or stores it while a layer is active
    static final void applyClip(y g, int left, int top, int width, int height, boolean flip) {
        int clipX;
        int clipY;
        int clipWidth;
        int clipHeight;
        if (0 != 0 && flip) {
            clipX = ScreenBuffer.layerWidth - top - height;
            clipY = left;
            clipWidth = height;
            clipHeight = width;
        } else {
            clipX = left;
            clipY = top;
            clipWidth = width;
            clipHeight = height;
        }

        if (0 != 0 && ScreenBuffer.scaled) {
            clipX = ScreenBuffer.scaleX(clipX);
            clipY = ScreenBuffer.scaleY(clipY);
            clipWidth = ScreenBuffer.scaleX(clipWidth);
            clipHeight = ScreenBuffer.scaleY(clipHeight);
        }

        // While a clip layer is active, the graphics clip is left alone, and resolveFlag later
        // returns the stored clipY.
        if (1 != 0 && ScreenBuffer.clipLayer != null) {
            ScreenBuffer.clipX = clipX;
            ScreenBuffer.clipY = clipY;
            ScreenBuffer.clipWidth = clipWidth;
            ScreenBuffer.clipHeight = clipHeight;
        } else {
            g.B(clipX, clipY, clipWidth, clipHeight);
            if (0 != 0) {
                g.C(clipX, clipY, clipWidth, clipHeight);
            }
        }
    }

    static void logValue(Object value) {
        if (0 != 0) {
            if (logMessages == null) {
                initLog();
            }

            if (logCount == logCapacity) {
                initLog();
            }

            if (logTimestamps) {
                logTimes[logCount] = System.currentTimeMillis();
            }

            logMessages[logCount++] = value.toString();
            if (logSkipping && logCount - logSkipped > logLag) {
                logSkipped++;
            }

        }
    }

    private static void sendRecord(String filename, byte[] data, int offset, int length, byte[] key) {
        byte[] buffer;
        if (0 != 0 && key != null) {
            buffer = a(data, key);
            length = buffer.length;
        } else {
            buffer = data;
        }

        try {
            openResource(filename);
            // If the store holds a record, record 1 is overwritten; otherwise this data is added
            // as the first. closePlayer runs even after an a.a.f.h.
            if (recordStore.sz() > 0) {
                recordStore.d(1, buffer, offset, length);
            } else {
                recordStore.k(buffer, offset, length);
            }
        } catch (a.a.f.h exception) {
        }

        closePlayer();
    }

    // Brightens destination pixels by the source pixels and sets the given alpha
    private static final void blendLayers(int[] pixels, int src, int srcOffset, int srcRowStride, int[] dest, int row, int rowStep, int rowEnd, int count, int srcStep, int alpha) {
        // Each channel becomes d + s*d/64, capped at 255. Source 64 on dest 100 gives 200, and
        // source 128 on dest 200 caps at 255. The inner loop writes count+1 pixels per row, and
        // dest is filled contiguously across rows. row must land exactly on rowEnd, or the loop
        // does not end.
        int alphaBits = (alpha & 0xff) << 24;
        int pos = 0;
        while (row != rowEnd) {
            int k = src + srcOffset;
            for (int l = count; l >= 0; l--) {
                int srcPixel = pixels[k];
                int destPixel = dest[pos];
                int srcGreen = (0xff00 & srcPixel) >> 8;
                int srcBlue = srcPixel & 0xff;
                int destRed = (0xff0000 & destPixel) >> 16;
                int destGreen = (0xff00 & destPixel) >> 8;
                int destBlue = destPixel & 0xff;
                int red = (((0xff0000 & srcPixel) >> 16) * destRed >> 6) + destRed;
                if (red > 255) {
                    red = 255;
                }
                int green = (srcGreen * destGreen >> 6) + destGreen;
                if (green > 255) {
                    green = 255;
                }
                int blue = (srcBlue * destBlue >> 6) + destBlue;
                if (blue > 255) {
                    blue = 255;
                }
                dest[pos] = blue | (red << 16 | alphaBits | green << 8);
                k += srcStep;
                pos++;
            }
            row += rowStep;
            src += srcRowStride;
        }
    }

    static final boolean rectContains(int left, int top, int right, int bottom, int x1, int y1, int x2, int y2) {
        // Edges are inclusive, so rectangles that only touch count as overlapping.
        return right >= x1 && left <= x2 && bottom >= y1 && top <= y2;
    }

    private static final boolean resolveFlagBool(boolean cleared, int flag) {
        // 1 forces false, 2 forces true, and any other value keeps cleared.
        if (flag == 1) {
            return false;
        }
        if (flag == 2) {
            return true;
        }

        return cleared;
    }

    static final boolean containsPoint(int[] pts) {
        // pts needs at least four entries.
        return 1 != 0 ? d(pts[0], pts[1], pts[2], pts[3]) : false;
    }

    private static byte[] loadRecord(String name, byte[] key) {
        byte[] record = null;

        try {
            openResource(name);
            // An empty store or an a.a.f.h gives null.
            if (recordStore.sz() > 0) {
                record = recordStore.gR(1);
            } else {
                record = null;
            }
        } catch (a.a.f.h exception) {
        }

        byte[] result = 0 != 0 && key != null ? combineBuffers(record, key) : record;
        closePlayer();
        return result;
    }

    static byte[] combineBuffers(byte[] data, byte[] key) {
        // Null or empty data is returned as is, without decrypting.
        if (data == null || data.length == 0) {
            return data;
        }

        return a(xteaDecode(a(data, false, null), a(key, false, null)), true, null);
    }

    // XXTEA block decryption in place
    static int[] xteaDecode(int[] s, int[] k) {
        int v = s.length - 1;
        // Arrays of fewer than two words come back unchanged. Otherwise the caller's array itself
        // is decrypted and returned.
        if (v >= 1) {
            // A key shorter than four words is copied into a zero-padded array, so the caller's
            // key is not modified.
            if (k.length < 4) {
                int[] padded = new int[4];
                System.arraycopy(k, 0, padded, 0, k.length);
                k = padded;
            }

            int MX;
            int z = s[v], y = s[0];
            int DELTA = 0x9e3779b9;
            int e;
            int p;
            for (int sum = (52 / (v + 1) + 6) * DELTA; sum != 0; sum -= DELTA) {

                e = (sum >>> 2) & 3;

                for (p = v; p > 0; p--) {
                    z = s[p - 1];
                    // Each round undoes one full pass from the last word down to word 0. The total
                    // of 6 + 52/n rounds comes from the sum's start value; for n = 4 words that is
                    // 6 + 13 = 19 rounds. The sum wraps as an int and counts down by DELTA until
                    // it reaches exactly 0.
                    MX = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
                    y = s[p] - MX;
                    s[p] = y;
                }

                // Word 0 takes the last word as its left neighbour, so the pass wraps around the
                // array. p is 0 here, so the key index is e alone.
                z = s[v];
                MX = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
                y = s[0] - MX;
                s[0] = y;
            }
        }

        return s;
    }

    static final void resetConfig(int i) {
        // Unlisted indices, and 7, 8, 15 and 17 whose branches are constant false, change nothing.
        switch (i) {
            case 0:
                if (1 != 0) {
                    clipTable[0][4] = 250;
                }
                break;
            case 1:
                if (1 != 0) {
                    clipTable[1][3] = 250;
                }
                break;
            case 5:
                if (1 != 0) {
                    clipTable[5][0] = 255;
                }
                break;
            case 6:
                if (1 != 0) {
                    clipTable[6][0] = 255;
                }
                break;
            case 7:
                if (0 != 0) {
                    clipTable[7][0] = 255;
                    clipTable[7][1] = 0;
                }
                break;
            case 8:
                if (0 != 0) {
                    clipTable[8][0] = 255;
                }
                break;
            case 9:
                if (1 != 0) {
                    clipTable[9][1] = -1;
                    clipTable[9][0] = -1;
                    clipTable[9][2] = 0;
                }
                break;
            case 10:
                if (1 != 0) {
                    clipTable[10][1] = 0;
                    clipTable[10][2] = 40;
                    clipTable[10][3] = 16777215;
                    clipTable[10][4] = 0;
                    clipTable[10][5] = 8;
                    clipTable[10][0] = -1;
                }
                break;
            case 11:
                if (1 != 0) {
                    clipTable[11][0] = 172;
                    clipTable[11][1] = 104;
                    clipTable[11][2] = 2;
                    clipTable[11][3] = 0;
                    clipTable[11][4] = 0;
                    clipTable[11][5] = 0;
                    clipTable[11][6] = 256;
                    clipTable[11][7] = 512;
                    clipTable[11][8] = 4;
                    clipTable[11][9] = 4;
                    clipTable[11][10] = 16;
                    clipTable[11][11] = 112;
                    clipTable[11][12] = 64;
                    clipTable[11][13] = 72;
                    clipTable[11][14] = 3;
                }
                break;
            case 12:
                if (1 != 0) {
                    clipTable[12][1] = 255;
                    clipTable[12][0] = -1;
                }
                break;
            case 13:
                if (1 != 0) {
                    clipTable[13][1] = 100;
                    clipTable[13][2] = -1;
                    clipTable[13][0] = -1;
                    clipTable[13][3] = 100;
                    clipTable[13][4] = 100;
                }
                break;
            case 14:
                if (1 != 0) {
                    clipTable[14][0] = -16777216;
                }
                break;
            case 15:
                if (0 != 0) {
                    clipTable[15][0] = 0;
                    clipTable[15][1] = -1;
                    clipTable[15][2] = -1;
                    clipTable[15][3] = -1;
                    clipTable[15][4] = -1;
                    clipTable[15][5] = -1;
                    clipTable[15][6] = -1;
                }
                break;
            case 16:
                if (1 != 0) {
                    clipTable[16][0] = 0;
                }
                break;
            case 17:
                if (0 != 0) {
                    clipTable[17][1] = 100;
                    clipTable[17][2] = -1;
                    clipTable[17][0] = -1;
                    clipTable[17][3] = 100;
                    clipTable[17][4] = 100;
                    clipTable[17][5] = 0;
                }
                break;
            default:
                break;
        }

    }

    static final void setDirty(int i) {
        dirtyFlags2 |= 1 << i;
    }

    static final void clearDirty(int i) {
        dirtyFlags2 &= ~(1 << i);
    }

    /**
     * This tests dirtyFlags, which setFlag clears. setDirty and clearDirty work on dirtyFlags2
     * instead.
     */
    static final boolean isDirty(int i) {
        return (dirtyFlags & 1 << i) != 0;
    }
}
