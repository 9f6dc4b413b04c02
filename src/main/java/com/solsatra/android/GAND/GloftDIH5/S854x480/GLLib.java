package com.solsatra.android.GAND.GloftDIH5.S854x480;

import a.a.b.s;
import a.a.b.y;
import a.a.b.z;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Random;

/**
 * Engine state lives in static fields. The constructor points instance at the newest object, so
 * the statics serve one live instance at a time.
 */
public abstract class GLLib extends a.a.b.d implements Runnable {
    static boolean paused;
    static int errorState;
    static long frameTime;
    static long lastTime;
    static boolean closing;
    static int currentKey;
    static int pressedKey;
    static int releasedKey;
    static int heldKey;
    static int keyRepeatCount;
    static int keyHoldFrames;
    private static Hashtable keyCodeMap;
    private static Hashtable keyNameMap;
    private static boolean flushed;
    private static String[] logMessages;
    private static long[] logTimes;
    private static int logCount;
    private static int logSkipped;
    private static long sessionStart;
    private static long sessionEnd;
    private static int[][] pixelTable;
    private static String[] logBuffer;
    static s host;
    private static boolean initialized;
    static a.a.d.a_2 connectionManager;
    static int frameDelta;
    private static long lastFrameStamp;
    static int totalFrameTime;
    static int fpsValue;
    static int frameCount;
    static GLLib instance;
    static byte[] keyHeldTicks;
    static byte[] keyHeldCount;
    static int lastKeyPressed;
    static int lastKeyReleased;
    static long lastPressTime;
    static int keyRepeatDelay;
    private static InputStream chunkStream;
    private static int chunkStreamPos;
    private static byte[] cachedBytes;
    private static int dataBufferOffset;
    private static int bytesRead;
    static short entryCount;
    private static int[] chunkOffsets;
    private static short chunkCount;
    private static short[] chunkStarts;
    private static int chunkIndex;
    static int lastValue;
    private static boolean extendedFlag;
    private static byte[] skipBuffer;
    static byte[][] chunkData;
    private static byte[][] chunkCache;
    private static Hashtable resourceTable;
    private static Hashtable resourceSizeTable;
    static byte[] lastReadData;
    static int lastReadSize;
    static long loadStartTime;
    static long loadEndTime;
    static int loadProgress;
    static byte[] readBuffer;
    static int readBufferPos;
    private static short[] shortBuffer;
    private static int logLineCount;
    static Random random;
    static int tempValue;
    static int tempResult;
    private static int[] angleTable;
    private static int[] ratioTable;
    private static InputStream archiveStream;
    private static boolean canReset;
    private static String archiveName;
    private static int streamIndex;
    private static int blockSize;
    private static int[] blockOffsets;
    private static byte[][] chunkTable;
    static String baseName;
    private static short[] profileDepthEvents;
    private static int profileEventCount;
    private static int profileDepth;
    private static boolean profilingEnabled;
    static boolean profileActive;
    static int profileSlotCount;
    static long[][] profileStats;
    static String[] profileNames;
    static int profileNameCount;
    static int overlayY;
    static int lineHeight;
    static int overlayColor;
    static boolean scrollUp;
    static boolean scrollStep;
    static long scrollStartTime;
    static long scrollElapsed;
    static boolean detailMode;
    static boolean debugRender;
    static long scrollIdleTime;
    static long scrollLastTime;
    static boolean scrolling;
    private static int cacheNext;
    private static int[] cacheKeys;
    private static int[][] cachePixels;
    private static z[] cacheImages;
    private static InputStream textStream;
    static int stringCount;
    private static byte[] stringData;
    private static int[] stringOffsets;
    private static String[] strings;
    private static String[] cachedStrings;
    private static int[] stringCacheKeys;
    private static byte[] cacheFlags;
    private static int cacheCursor;
    private static int[] chunkSlots;
    private static byte[][] chunkBlocks;
    static int[] chunkCounts;
    private static int[][] chunkOffsetTable;
    private static String[][] chunkStrings;
    private static a.a.f.f player;
    private static byte[] loadedBytes;
    private static String resourcePrefix;
    private static String resourceSuffix;
    private static String[] profileEventNames;
    private static long[] profileEventTimes;
    private static long[] profileStartTimes;
    private static short[] profileEventDepths;
    static int dirtyStamp;
    private static int clipCount;
    private static int clipDepth;
    private static boolean touchPressed;
    private static boolean touchReleased;
    private static boolean touchDragged;
    static int currentPointerIndex;
    static int[] pointerXs;
    static int[] pointerYs;
    static int[] pointerIds;
    static int[] pointerZs;
    static int[] pointerStates;
    private static int[] touchSlots;
    private static int[] touchIds;
    private static boolean[] touchDownFlags;
    private static boolean[] touchUpFlags;
    private static boolean[] touchMoveFlags;
    static boolean pointerEnabled;
    static int pointerX;
    static int pointerY;
    static int pointerPressedX;
    static int pointerPressedY;
    static int pointerReleasedX;
    static int pointerReleasedY;
    private static int clipRectX;
    private static int clipRectY;
    private static int clipRectWidth;
    private static int clipRectHeight;
    private static int clipSaveDepth;
    static int touchState;
    static int touchX;
    static int touchY;
    static int touchId;
    public static y graphics = null;
    private static y mainGraphics = null;
    public static y renderTarget = null;
    static int screenWidth2 = 854;
    static int screenHeight2 = 480;
    /**
     * Integer division gives 66 ms per frame, not 66.67.
     */
    private static int frameDelay = 1000 / 15;
    static int pendingState = -1;
    private static z backBuffer = null;
    private static y fallbackGraphics = null;
    static boolean useLoadingScreen = true;
    static boolean repaintPending = false;
    private static String statusMessage = null;
    static int firstHeldKey = -9999;
    static int lastKey = -9999;
    private static int logLineHeight = 25;
    private static int logDisplayTime = 500;
    private static int logMaxLines = 5;
    private static int logTextColor = 65280;
    private static int logScroll = 0;
    private static boolean logVisible = false;
    private static boolean logEnabled = true;
    private static int logCursor = -1;
    static final int fixedOffset;
    static final int halfFixed;
    static final int degreesInCircle;
    static final int quarterTurn;
    static final int halfTurn;
    static final int threeQuarterTurn;
    static final int fullTurn;
    static final int sinFactor;
    static final int cosFactor;
    static final int piFixed;
    static final int degreeFixed;
    static int[][] rotationMatrix;
    private static int textStreamPos;
    private static int textDataSize;
    static final char[] hexDigits;
    static String textEncoding;
    static final int maxProfileEvents;
    static final boolean debugEnabled;
    static final boolean debugEnabled2;
    static boolean hasOverlay;
    static int clipTableSize;
    static int[][] clipTable;
    static z overlayImage;
    static y baseScreen;
    static z hardwareRenderer;
    static int overlayIndex;
    static int overlayOffset;
    static boolean overlayVisible;
    private long lastFrameTime;

    static {
        // Fixed-point values carry 8 fractional bits, so 256 stands for 1.0 and halfFixed, 128,
        // for 0.5.
        fixedOffset = 1 << 8;
        halfFixed = fixedOffset >> 1;
        // A full circle is 256 angle units, so quarterTurn is 64, halfTurn 128, threeQuarterTurn
        // 192 and fullTurn 256.
        degreesInCircle = 1 << 8;
        quarterTurn = 90 * degreesInCircle / 360;
        halfTurn = 180 * degreesInCircle / 360;
        threeQuarterTurn = 270 * degreesInCircle / 360;
        fullTurn = 360 * degreesInCircle / 360;
        int precisionShift = 29 - 8;
        sinFactor = 1686629713 >> 21;
        int precisionShiftAgain = 29 - 8;
        cosFactor = 1459366444 >> 21;
        piFixed = fixedDiv(180 << 8, sinFactor);
        // fixedDiv(256, 360) works out as 131072 / 360 = 364, plus 1, halved = 182.
        degreeFixed = fixedDiv(1 << 8, 360);
        int[] dimensions = {2, 2};
        // This builds a 2x2 int array, the same as new int[2][2].
        rotationMatrix = (int[][]) Array.newInstance(int.class, dimensions);
        textStreamPos = 0;
        textDataSize = 0;
        hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        textEncoding = "UTF-8";
        maxProfileEvents = 200;
        // Both debug flags evaluate to true.
        debugEnabled = 1 != 0 && (1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0);
        debugEnabled2 = 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 0 != 0 || 0 != 0;
        hasOverlay = false;
        clipTableSize = 0;
        clipTable = (int[][]) null;
        overlayImage = null;
        baseScreen = null;
        hardwareRenderer = null;
        overlayIndex = 0;
        overlayOffset = 0;
        overlayVisible = false;
    }

    /**
     * Both arguments are cast without checks, so an object of another type throws
     * ClassCastException before attachHost runs.
     */
    public GLLib(Object midlet, Object display) {
        instance = this;
        errorState = -1;
        initialized = true;
        connectionManager = (a.a.d.a_2) midlet;
        host = (s) display;
        attachHost();
        initKeyMap();
        lastFrameStamp = System.currentTimeMillis();
        // lastFrameTime starts equal to lastFrameStamp, so the first measured frame counts from
        // construction.
        lastFrameTime = lastFrameStamp;
    }

    // Returns a random value in [min, max); returns max when both bounds are equal.
    static int randomRange(int min, int max) {
        if (max != min) {
            int nextInt = random.nextInt();
            max = (nextInt < 0 ? nextInt * -1 : nextInt) % (max - min) + min;
        }
        return max;
    }

    static void profileEventStart(String name) {
        if (profilingEnabled) {
            // When the table is full the event is only logged. Neither the count nor the depth
            // moves, so every later event is dropped as well.
            if (profileEventCount >= maxProfileEvents) {
                debugLog(new StringBuffer().append("Profiler: Too many events ").append(profileEventCount).toString());
            } else {
                profileEventNames[profileEventCount] = name;
                profileEventTimes[profileEventCount] = System.currentTimeMillis();
                profileEventDepths[profileEventCount] = (short) profileDepth;
                // This records which event opened the current nesting level.
                profileDepthEvents[profileDepth] = (short) profileEventCount;
                profileEventCount++;
                profileDepth++;
            }
        }
    }

    // Fixed-point (8 fractional bits) multiplication with rounding.
    static final int fixedMul(int a, int b) {
        int roundingShift = 8 - 1;
        // The product is formed in long so it cannot overflow before the shift; adding 128 rounds
        // half up. Example: 1.5 * 2.0 is 384 * 512 = 196608, plus 128, shifted right by 8 = 768,
        // which is 3.0.
        return (int) ((long) a * b + (1 << 7) >> 8);
    }

    static void profileSlotStart(String name) {
        if (1 == 0 && profileActive && profileSlotCount > 0) {
            int slot = profileSlotCount - 1;
            int freeSlot = -1;
            for (; slot > 0; slot--) {
                if (profileNames[slot] == name) {
                    profileStats[slot][5] = System.currentTimeMillis();
                    return;
                }
                if (profileNames[slot] == null) {
                    freeSlot = slot;
                }
            }
            if (freeSlot != -1) {
                profileNames[freeSlot] = name;
                profileStats[freeSlot][5] = System.currentTimeMillis();
                profileNameCount++;
            }
            return;
        }
    }

    // Fixed-point (8 fractional bits) division with rounding.
    static final int fixedDiv(int a, int b) {
        // Shifting one bit further and adding 1 before halving rounds to nearest. Example: 2.0 /
        // 1.0 is (512 << 9) / 256 = 1024, plus 1, halved = 512. The long is cast to int before the
        // final shift, so twice the quotient must fit in int. A b of 0 throws ArithmeticException.
        return (int) (((long) a << 8 << 1) / b + 1L) >> 1;
    }

    static void profileSlotEnd(String name) {
        if (1 == 0 && profileActive && profileSlotCount > 0) {
            for (int slot = profileSlotCount - 1; slot > 0; slot--) {
                if (profileNames[slot] == name) {
                    long elapsed = System.currentTimeMillis() - profileStats[slot][5];
                    if (elapsed < profileStats[slot][12]) {
                        profileStats[slot][12] = elapsed;
                    }
                    if (elapsed > profileStats[slot][13]) {
                        profileStats[slot][13] = elapsed;
                    }
                    long[] stats = profileStats[slot];
                    stats[6] = elapsed + stats[6];
                    profileStats[slot][2] += 1L;
                    profileStats[slot][3] += 1L;
                    return;
                }
            }
            return;
        }
    }

    // Decodes a bit tree of the given depth from the range decoder.
    private static int decodeBitRun(int base, int bitCount) {
        // value starts at 1 as the tree root and each decoded bit is appended below it, so it also
        // indexes the next probability slot from base. After bitCount bits it lies in [2^bitCount,
        // 2^(bitCount+1)). Example: bitCount 3 with bits 1,0,1 gives 1, 3, 6, 13, and 13 - 8 = 5.
        int value = 1;
        for (int remaining = bitCount; remaining > 0; remaining--) {
            value = decodeBit(value + base) + (value << 1);
        }
        return value - (1 << bitCount);
    }

    private static int decodeLength(int base, int posState) {
        // A first choice bit of 0 selects a 3-bit tree per posState at base + 2, with 8 slots
        // each, giving 0..7. A second choice bit of 0 selects the 3-bit tree at base + 130, giving
        // 8..15. Otherwise the 8-bit tree at base + 258 gives 16..271. These offsets must match
        // the layout of the probability table.
        return decodeBit(base + 0) == 0 ? decodeBitRun(base + 2 + (posState << 3), 3)
                : decodeBit(base + 1) == 0 ? decodeBitRun(base + 130 + (posState << 3), 3) + 8 : decodeBitRun(base + 258, 8) + 16;
    }

    // Decodes a bit tree whose bits are stored least significant first.
    private static int readBitsLsb(int base, int bitCount) {
        // node walks the tree as in decodeBitRun, but the first decoded bit lands in bit 0 of the
        // result. Example: bits 1,1,0 with bitCount 3 give node 1, 3, 7, 14 and result 3.
        int result = 0;
        int node = 1;
        for (int bit = 0; bit < bitCount; bit++) {
            int decoded = decodeBit(base + node);
            node = (node << 1) + decoded;
            result |= decoded << bit;
        }
        return result;
    }

    static void notifyPointerState(int previousState, int state) {
        // With 30 pointers the condition always holds, so the change is reported for pointer 0.
        if (1 != 0 && 30 > 1) {
            onPointerMove(0, previousState, state);
        }
    }

    private static void setPointerState(int index, int state) {
        if (1 != 0) {
            if (30 > 1) {
                // The listener is called before pointerStates is overwritten, so it receives the
                // old and the new state. Pointer 0 is mirrored into touchState.
                onPointerMove(index, pointerStates[index], state);
                pointerStates[index] = state;
                if (index == 0) {
                    touchState = state;
                }
            } else {
                notifyPointerState(touchState, state);
                touchState = state;
            }
        }
    }

    protected static int Pointer_GetNumPointers() {
        return 30;
    }

    protected static void Pointer_SetCurrentPointer(int index) {
        if (1 != 0 && 30 > 1) {
            // index is stored without a range check.
            currentPointerIndex = index;
        }
    }

    // Decodes a literal byte guided by the byte at the match position.
    private static int decodeMatchedLiteral(int base, byte matchByte) {
        // While decoded bits equal the match byte's bits, probabilities come from base + 256 or
        // base + 512 (chosen by matchBit) plus the node. After the first mismatch the remaining
        // bits use the plain tree at base + symbol. symbol starts at 1, so it ends in 256..511
        // with the literal in the low 8 bits.
        int symbol = 1;
        do {
            // matchByte is a signed byte, and the & 1 discards the sign extension. The <<= narrows
            // back to byte, so bit 7 always holds the next bit to compare.
            int matchBit = matchByte >> 7 & 1;
            matchByte <<= 1;
            int bit = decodeBit((matchBit + 1 << 8) + base + symbol);
            symbol = symbol << 1 | bit;
            if (matchBit != bit) {
                for (; symbol < 256; symbol = decodeBit(symbol + base) | symbol << 1) {}
                return symbol;
            }
        } while (symbol < 256);
        return symbol;
    }

    // Blends the colors backwards from the given start color, each step weighted by factor/128.
    private static final int blendColorRun(int count, int[] colors, int factor, int color) {
        // Red and blue share one int, so a single multiply scales both channels; the masks drop
        // bits carried out of each channel's byte.
        int green = color & 0xff00;
        int redBlue = color & 0xff00ff;
        for (int k = count - 1; k >= 0; k--) {
            int current = colors[k];
            int currentRedBlue = current & 0xff00ff;
            int currentGreen = current & 0xff00;
            // A factor of 128 keeps the running color and 0 takes colors[k]. Each result becomes
            // the running color for the next lower index. Example: factor 64, running green 0x80
            // over an entry with green 0x00 gives 0x40.
            redBlue = ((redBlue - currentRedBlue) * factor >> 7) + currentRedBlue & 0xff00ff;
            green = ((green - currentGreen) * factor >> 7) + currentGreen & 0xff00;
            // Stored entries are forced opaque, while the returned value carries no alpha.
            colors[k] = 0xff000000 | redBlue | green;
        }
        return redBlue | green;
    }

    static final int getOriginX(y g, boolean vertical) {
        // The constant 0 != 0 terms mean vertical has no effect. With ScreenBuffer.surface set the
        // result is always surfaceX; otherwise it is g.qW().
        return 1 != 0 && ScreenBuffer.surface != null ? 0 != 0 && vertical ? ScreenBuffer.surfaceY : ScreenBuffer.surfaceX
                : 0 != 0 && vertical ? g.qX() : g.qW();
    }

    private static int readFully(InputStream stream, byte[] buffer, int offset, int length) {
        try {
            if (0 != 0) {
                int end = offset + length;
                for (int k = offset; k < end; k++) {
                    buffer[k] = (byte) stream.read();
                    if (buffer[k] == -1) {
                        length = k - offset;
                        return length;
                    }
                }
                return length;
            }
            // Only one read call is made, so fewer than length bytes may come back. End of stream
            // gives -1, and any exception is also reported as -1.
            length = stream.read(buffer, offset, length);
        } catch (Exception e) {
            length = -1;
        }
        return length;
    }

    static int writeByte(byte[] buffer, int offset, byte value) {
        buffer[offset] = value;
        return offset + 1;
    }

    // Writes the value little-endian and returns the offset after it.
    static int writeShort(byte[] buffer, int offset, short value) {
        // Example: 0x1234 at offset 4 stores 0x34 then 0x12 and returns 6.
        int next = offset + 1;
        buffer[offset] = (byte) (value & 0xff);
        buffer[next] = (byte) (value >>> 8 & 0xff);
        return next + 1;
    }

    // Draws a column-wise scaled span of palette-indexed pixels; returns the final source column (8.8 fixed point).
    static int renderPalettedRows(int[] dest, byte[] srcIndices, int[] palette, int destStride, int destHeight, int srcWidth,
            int srcHeight, int srcColumnFp, int startColumn, int endColumn, int clipTop, int clipBottom, int topFp,
            int bottomFp, int srcColumnStep, int topStep, int bottomStep) {
        // Only the first column's edges go through roundDiv256; later columns take topFp >> 8 and
        // bottomFp >> 8.
        int top = roundDiv256(topFp);
        int bottom = roundDiv256(bottomFp);
        int destPos = 0;
        // srcPos is a column in source row 0. The row loop moves it down by whole rows, and it is
        // recomputed from srcColumnFp after each column.
        int srcPos = srcColumnFp >> 8;
        for (int column = startColumn; column < endColumn; column++) {
            if (bottom >= clipTop && top < clipBottom) {
                if (0 != 0) {
                    int rowStart = (column - startColumn) * destHeight;
                    int remaining = clipBottom - bottom - 1;
                    int pos = rowStart;
                    while (remaining >= 0) {
                        dest[pos] = 0;
                        remaining--;
                        pos++;
                    }
                    int end = rowStart + destHeight;
                    for (int k = top - clipTop - 1; k >= 0; k--) {
                        end--;
                        dest[end] = 0;
                    }
                    destPos = end - 1;
                } else {
                    // Destination row 0 is screen row clipTop. So top - clipTop rows are cleared
                    // from the top of the column and clipBottom - bottom rows from the bottom of a
                    // destHeight-row column.
                    int pos = column - startColumn;
                    for (int k = top - clipTop - 1; k >= 0; k--) {
                        dest[pos] = 0;
                        pos += destStride;
                    }
                    int endPos = (destHeight - 1) * destStride + column - startColumn;
                    for (int k = clipBottom - bottom - 1; k >= 0; k--) {
                        dest[endPos] = 0;
                        endPos -= destStride;
                    }
                }
                if (top < bottom) {
                    if (0 == 0) {
                        destPos = column - startColumn;
                    }
                    // The step uses the unclipped span, so the clamping below does not change the
                    // scale, and top < bottom keeps the divisor positive. Example: srcHeight 16
                    // over 32 rows gives 128, half a source row per destination row.
                    int srcStep = (srcHeight << 8) / (bottom - top);
                    int srcRowFp;
                    if (top < clipTop) {
                        // A span starting above the clip skips the source rows that fall in the
                        // hidden part.
                        srcRowFp = (clipTop - top) * srcStep + 0;
                        top = clipTop;
                    } else if (0 == 0) {
                        destPos += (top - clipTop) * destStride;
                        srcRowFp = 0;
                    } else {
                        srcRowFp = 0;
                    }
                    if (bottom > clipBottom) {
                        bottom = clipBottom;
                    }
                    int srcRow;
                    int color;
                    if (0 != 0) {
                        int quotient = srcPos / srcWidth;
                        color = palette[srcIndices[srcHeight - 1 - quotient + (srcPos - quotient * srcWidth) * srcHeight] & 0xff];
                        srcRow = 0;
                    } else {
                        // Indices are signed bytes, so & 0xff maps them to palette entries 0..255.
                        color = palette[srcIndices[srcPos] & 0xff];
                        srcRow = 0;
                    }
                    for (; top < bottom; top++) {
                        int row = srcRowFp >> 8;
                        // The color is looked up again only when the source row changes, and
                        // srcPos moves by whole rows so the column is kept.
                        if (srcRow != row) {
                            srcPos = (row - srcRow) * srcWidth + srcPos;
                            if (0 != 0) {
                                int quotient = srcPos / srcWidth;
                                color = palette[srcIndices[srcHeight - 1 - quotient + (srcPos - quotient * srcWidth) * srcHeight] & 0xff];
                            } else {
                                color = palette[srcIndices[srcPos] & 0xff];
                            }
                            srcRow = row;
                        }
                        dest[destPos] = color;
                        if (0 != 0) {
                            destPos--;
                        } else {
                            destPos += destStride;
                        }
                        srcRowFp += srcStep;
                    }
                }
                topFp += topStep;
                bottomFp += bottomStep;
                srcColumnFp += srcColumnStep;
                top = topFp >> 8;
                bottom = bottomFp >> 8;
                srcPos = srcColumnFp >> 8;
                // The next source column is clamped to [0, srcWidth - 1], and srcColumnFp is reset
                // to match so later steps start from the edge.
                if (srcPos < 0) {
                    srcPos = 0;
                    srcColumnFp = 0;
                } else if (srcPos >= srcWidth) {
                    srcPos = srcWidth - 1;
                    srcColumnFp = srcPos << 8;
                }
            }
        }
        // The advanced position is returned so a following call can continue from it.
        return srcColumnFp;
    }

    // Draws a column-wise scaled span of direct-color pixels; returns the final source column (8.8 fixed point).
    static int renderTintedRows(int[] dest, int[] src, int destStride, int destHeight, int srcWidth, int srcHeight,
            int srcColumnFp, int startColumn, int endColumn, int clipTop, int clipBottom, int topFp, int bottomFp,
            int srcColumnStep, int topStep, int bottomStep) {
        // This follows the same column walk, clipping and stepping as renderPalettedRows, but src
        // holds colors directly instead of palette indices.
        int top = roundDiv256(topFp);
        int bottom = roundDiv256(bottomFp);
        int destPos = 0;
        int srcPos = srcColumnFp >> 8;
        for (int column = startColumn; column < endColumn; column++) {
            if (bottom >= clipTop && top < clipBottom) {
                if (0 != 0) {
                    int rowStart = (column - startColumn) * destHeight;
                    int remaining = clipBottom - bottom - 1;
                    int pos = rowStart;
                    while (remaining >= 0) {
                        dest[pos] = 0;
                        remaining--;
                        pos++;
                    }
                    int end = rowStart + destHeight;
                    for (int k = top - clipTop - 1; k >= 0; k--) {
                        end--;
                        dest[end] = 0;
                    }
                    destPos = end - 1;
                } else {
                    int pos = column - startColumn;
                    for (int k = top - clipTop - 1; k >= 0; k--) {
                        dest[pos] = 0;
                        pos += destStride;
                    }
                    int endPos = (destHeight - 1) * destStride + column - startColumn;
                    for (int k = clipBottom - bottom - 1; k >= 0; k--) {
                        dest[endPos] = 0;
                        endPos -= destStride;
                    }
                }
                if (top < bottom) {
                    if (0 == 0) {
                        destPos = column - startColumn;
                    }
                    // The unclipped span sets the scale, and top < bottom keeps the divisor
                    // positive.
                    int srcStep = (srcHeight << 8) / (bottom - top);
                    int srcRowFp;
                    if (top < clipTop) {
                        srcRowFp = (clipTop - top) * srcStep + 0;
                        top = clipTop;
                    } else if (0 == 0) {
                        destPos += (top - clipTop) * destStride;
                        srcRowFp = 0;
                    } else {
                        srcRowFp = 0;
                    }
                    if (bottom > clipBottom) {
                        bottom = clipBottom;
                    }
                    int srcRow;
                    int color;
                    if (0 != 0) {
                        int quotient = srcPos / srcWidth;
                        color = src[srcHeight - 1 - quotient + (srcPos - quotient * srcWidth) * srcHeight];
                        srcRow = 0;
                    } else {
                        color = src[srcPos];
                        srcRow = 0;
                    }
                    for (; top < bottom; top++) {
                        int row = srcRowFp >> 8;
                        if (srcRow != row) {
                            srcPos = (row - srcRow) * srcWidth + srcPos;
                            if (0 != 0) {
                                int quotient = srcPos / srcWidth;
                                color = src[srcHeight - 1 - quotient + (srcPos - quotient * srcWidth) * srcHeight];
                            } else {
                                color = src[srcPos];
                            }
                            srcRow = row;
                        }
                        dest[destPos] = color;
                        if (0 != 0) {
                            destPos--;
                        } else {
                            destPos += destStride;
                        }
                        srcRowFp += srcStep;
                    }
                }
                topFp += topStep;
                bottomFp += bottomStep;
                srcColumnFp += srcColumnStep;
                top = topFp >> 8;
                bottom = bottomFp >> 8;
                srcPos = srcColumnFp >> 8;
                // The source column is clamped to the row and srcColumnFp is reset to match.
                if (srcPos < 0) {
                    srcPos = 0;
                    srcColumnFp = 0;
                } else if (srcPos >= srcWidth) {
                    srcPos = srcWidth - 1;
                    srcColumnFp = srcPos << 8;
                }
            }
        }
        return srcColumnFp;
    }

    // Copies the image over a magenta background and turns magenta pixels transparent.
    static final z makeTransparentCopy(z source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int size = width * height;
        z copy = z.bE(width, height);
        y g = copy.ra();
        // Filling with 16711935 first makes every pixel the source leaves uncovered take that
        // color.
        g.setColor(16711935);
        g.A(0, 0, width, height);
        g.a(source, 0, 0, 0);
        // The shared ScreenBuffer.pixelBuffer is reused when it is large enough, so its contents
        // are overwritten; only the first size entries are used.
        int[] pixels = ScreenBuffer.pixelBuffer;
        if (pixels == null || pixels.length < size) {
            pixels = new int[width * height];
        }
        a(copy, pixels, 0, width, 0, 0, width, height);
        for (int k = size - 1; k >= 0; k--) {
            // Matching ignores the alpha byte. 16711935 has a zero top byte, so matching pixels
            // keep their RGB but get alpha 0. A source pixel of exactly that RGB also becomes
            // transparent.
            if ((pixels[k] & 0xffffff) == 16711935) {
                pixels[k] = 16711935;
            }
        }
        return z.b(pixels, width, height, true);
    }

    static final z createImageFromRgb(int[] rgb, int width, int height, boolean processAlpha) {
        // The 0 != 0 test is always false, so processAlpha is passed through unchanged.
        return 0 != 0 ? z.b(rgb, width, height, true) : z.b(rgb, width, height, processAlpha);
    }

    public static final InputStream openResource(Class cls, String name) {
        // cls is not used; the lookup goes by name alone.
        return com.solsatra.android.util.ResourceHelper.getResourceAsStream(name);
    }

    private static InputStream openDataStream(String name, int index, byte[] buffer, int bufferOffset) {
        // The name and target buffer are recorded on every call, even when an open stream is
        // returned as is.
        baseName = name;
        cachedBytes = buffer;
        dataBufferOffset = bufferOffset;
        // An open stream is reused only for the same name and index. The same name with another
        // index goes through rewindArchive, and any other name, or null, goes through reset. A new
        // stream is opened only if none remains after that.
        if (archiveStream != null) {
            if (name != null && name.compareTo(archiveName) == 0) {
                if (streamIndex == index) {
                    return archiveStream;
                }
                rewindArchive();
            } else {
                reset();
            }
        }
        if (archiveStream == null) {
            try {
                String fileName;
                // Index 0 opens the named file itself; index 3 of "data" opens "data.3".
                if (index > 0) {
                    fileName = new StringBuffer().append(name).append(".").append(index).toString();
                } else {
                    fileName = name;
                }
                InputStream stream = openStream(fileName);
                streamIndex = index;
                canReset = stream.markSupported();
                if (index == 0) {
                    // archiveName is set only for index 0, so later matches compare against the
                    // base name.
                    archiveName = fileName;
                    // blockSize is what available() reported before the header was read.
                    blockSize = stream.available();
                    // Header: 16-bit entry count followed by one 32-bit little-endian offset per entry.
                    int count = (stream.read() & 0xff) + ((stream.read() & 0xff) << 8);
                    entryCount = (short) count;
                    int tableSize = count << 2;
                    int headerSize = tableSize + 2;
                    int dataSize = stream.available() - tableSize;
                    // With a count of 0, the read of blockOffsets[0] below throws. The catch then
                    // leaves archiveStream unset, so null is returned.
                    blockOffsets = new int[count];
                    for (int entry = 0; entry < count; entry++) {
                        int offset = (stream.read() & 0xff) + ((stream.read() & 0xff) << 8) + ((stream.read() & 0xff) << 16)
                                + ((stream.read() & 0xff) << 24);
                        blockOffsets[entry] = offset;
                    }
                    // Reading starts at the first entry's offset for the base file and at 0 for
                    // numbered files.
                    bytesRead = blockOffsets[0];
                } else {
                    bytesRead = 0;
                }
                archiveStream = stream;
            } catch (Throwable e) {}
        }
        // Failures while opening are swallowed, so the result may be null.
        return archiveStream;
    }

    // Reads a serialized array; the header byte holds the element size (high nibble) and the array type (low bits).
    static Object readObject(InputStream stream) {
        Object result;
        try {
            int header = readByteCounted(stream);
            int elementSize = header >> 4;
            int type = header & 7;
            int length;
            // Bit 3 selects a 16-bit length; otherwise the length is one byte. Example: header
            // 0x1A means elementSize 1, a 16-bit length and type 2, an int[] of sign-extended
            // 16-bit values.
            if ((header & 8) != 0) {
                length = readUnsignedShort(stream);
            } else {
                length = readByteCounted(stream);
            }
            switch (type) {
                case 0:
                    {
                        byte[] bytes = new byte[length];
                        result = bytes;
                        for (int k = 0; k < length; k++) {
                            bytes[k] = (byte) readByteCounted(stream);
                        }
                        break;
                    }
                case 1:
                    {
                        short[] shorts = new short[length];
                        result = shorts;
                        if (elementSize == 0) {
                            for (int k = 0; k < length; k++) {
                                // One-byte elements are sign-extended.
                                shorts[k] = (short) (byte) readByteCounted(stream);
                            }
                            break;
                        }
                        for (int k = 0; k < length; k++) {
                            // The unsigned 16-bit value is narrowed, so values over 32767 come out
                            // negative.
                            shorts[k] = (short) readUnsignedShort(stream);
                        }
                        break;
                    }
                case 2:
                    {
                        int[] ints = new int[length];
                        result = ints;
                        if (elementSize == 0) {
                            for (int k = 0; k < length; k++) {
                                ints[k] = (byte) readByteCounted(stream);
                            }
                            break;
                        }
                        if (elementSize == 1) {
                            for (int k = 0; k < length; k++) {
                                ints[k] = (short) readUnsignedShort(stream);
                            }
                            break;
                        }
                        for (int k = 0; k < length; k++) {
                            ints[k] = readInt(stream);
                        }
                        break;
                    }
                default:
                    {
                        // Types 3 to 7 are nested arrays. type & 3 picks byte (4), short (5) or
                        // int (3, 6, 7). An elementSize of 2 makes a two-level array, and any
                        // other size makes three levels.
                        Object[] array;
                        switch (type & 3) {
                            case 0:
                                if (elementSize == 2) {
                                    array = new byte[length][];
                                    result = array;
                                    break;
                                }
                                array = new byte[length][][];
                                result = array;
                                break;
                            case 1:
                                if (elementSize == 2) {
                                    array = new short[length][];
                                    result = array;
                                    break;
                                }
                                array = new short[length][][];
                                result = array;
                                break;
                            default:
                                if (elementSize == 2) {
                                    array = new int[length][];
                                    result = array;
                                    break;
                                }
                                array = new int[length][][];
                                result = array;
                                break;
                        }
                        for (int k = 0; k < length; k++) {
                            // Elements are read by recursion, and a child that fails on its own is
                            // stored as null. A child of the wrong array type throws
                            // ArrayStoreException, which the catch turns into null for this whole
                            // level.
                            array[k] = readObject(stream);
                        }
                        break;
                    }
            }
        } catch (Exception e) {
            // Any exception yields null and discards what was read, leaving the stream wherever
            // reading stopped.
            result = null;
        }
        return result;
    }
}
