/*
 * Runs a game canvas. The constructor wires up the host display and the key tables, and startGame
 * starts a thread whose run loop calls update and sleeps out each frame. Each paint call goes
 * through renderFrame, which turns queued key and touch events into per-frame state before calling
 * the subclass's render. Resources come from archives whose header holds an offset table. Entries
 * flagged as packed are decoded by an LZMA-style range decoder, then parsed into string chunks,
 * serialized arrays or stored records. A pixel-effect pipeline picks its effect from dirtyFlags
 * bits, with settings in clipTable, and nearly all state is static and shared.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import a.a.b.o;
import a.a.b.s;
import a.a.b.u;
import a.a.b.y;
import a.a.b.z;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;


/**
 * Subclasses supply render and may override update. Every field is static, so all instances share
 * one frame, input and resource state, and instance points at the most recently constructed one.
 */
public abstract class GLLib extends a.a.b.d implements Runnable {
    /**
     * Set by pauseGame and cleared by resumeGame. While it is true, run only sleeps 1 ms per pass
     * and renderFrame draws nothing.
     */
    static boolean paused;
    /**
     * Run state: -1 before startGame and after any exception or closeSession, 0 once startGame
     * runs. run keeps looping while it is >= 0, and startGame does nothing unless it is negative.
     */
    static int errorState;
    static long frameTime;
    static long lastTime;
    static boolean closing;
    static int currentKey;
    static int pressedKey;
    static int releasedKey;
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
    /**
     * Display host cast from the constructor's second argument. activateDisplay registers this
     * canvas with it through a((u) this) unless host.qu() already returns this.
     */
    static s host;
    private static boolean initialized;
    /**
     * Host application object. launchRequest and closeSession pass strings to its cf method, and
     * rV is called when the run loop or closeSession ends.
     */
    static a.a.d.a_2 appMidlet;
    /**
     * Milliseconds between the last two rendered frames, clamped to 0..1000 by renderFrame.
     * advanceFrameCounters also counts timeoutMs down by it.
     */
    static int frameDelta;
    /**
     * Time stamp of the previous rendered frame. resumeGame resets it so that time spent paused is
     * not counted as frame time.
     */
    private static long lastFrameStamp;
    static int totalFrameTime;
    /**
     * Computed as 100000 * frameCount / (totalFrameTime + 1) before frameCount is incremented,
     * which is frames per second with two implied decimals: 150 frames over 10000 ms give 1499.
     */
    static int fpsValue;
    static int frameCount;
    /**
     * Last constructed GLLib. The static stream helpers open resources through it.
     */
    static GLLib instance;
    static byte[] keyHeldTicks;
    static byte[] keyHeldCount;
    static int lastKeyPressed;
    static int lastKeyReleased;
    static long lastPressTime;
    static int keyRepeatDelay;
    private static InputStream chunkStream;
    private static int chunkStreamPos;
    /**
     * Source bytes for loadMode 3 streams, read from dataBufferOffset onwards. openDataStream
     * overwrites both fields on every call, and openStream(String, int) passes null and 0.
     */
    private static byte[] cachedBytes;
    private static int dataBufferOffset;
    /**
     * Position in the current archive part as the loaders track it. loadBlockSize compares it with
     * the wanted offset to decide between skipping ahead and reopening the part.
     */
    private static int bytesRead;
    /**
     * Entry count from the archive header's first 16-bit field.
     */
    static short entryCount;
    /**
     * End offsets of the entries of the current chunk in the layout read by readRecordsLegacy. It
     * holds one more value than the chunk has entries, so each entry's end can be taken from the
     * next value.
     */
    private static int[] chunkOffsets;
    private static short chunkCount;
    /**
     * First entry index of each chunk in the legacy layout.
     */
    private static short[] chunkStarts;
    private static int chunkIndex;
    /**
     * Header byte of the entry just opened. When entryPacked is set, 127 has been subtracted, and
     * entryPacked tells readers that the data must go through loadCompressedData.
     */
    static int entryHeader;
    private static boolean entryPacked;
    private static byte[] skipBuffer;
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
    /**
     * Created by seedRandom, which startGame calls; randomRange throws while it is still null.
     */
    static Random random;
    static int tempValue;
    static int tempResult;
    private static int[] angleTable;
    private static int[] ratioTable;
    /**
     * Stream of the current archive part. openDataStream reuses it for the same name and part
     * index.
     */
    private static InputStream archiveStream;
    private static boolean canReset;
    /**
     * File name of part 0. Part n is opened as this name followed by '.' and n.
     */
    private static String archiveName;
    /**
     * Part index of archiveStream. readResource opens streamIndex + 1 when an entry runs past the
     * end of a part.
     */
    private static int streamIndex;
    /**
     * available() of part 0, taken before its header was read. loadBlockSize treats it as the size
     * of every part when it maps an offset to a part.
     */
    private static int blockSize;
    /**
     * Start offset of each entry, read from the part 0 header. Entry n's first byte is its header
     * byte, and its data runs up to blockOffsets[n + 1].
     */
    private static int[] blockOffsets;
    private static byte[][] chunkTable;
    /**
     * Name passed to the last openDataStream or readRecordsLegacy call.
     */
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
    /**
     * Color of the one cached 80x80 patch. cacheImage rebuilds the patch only when a different
     * color is asked for.
     */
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
    /**
     * For each archive entry index loaded as a string chunk (below 32), the chunk number that its
     * data declared, or -1. unloadChunk uses it to find the tables to free.
     */
    private static int[] chunkSlots;
    private static byte[][] chunkBlocks;
    /**
     * String count of each loaded chunk, indexed by the chunk number read from the data. readChunk
     * caps it at 1024.
     */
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
    static int currentPointer;
    static int touchX;
    static int touchY;
    static int touchId;
    /**
     * Drawing target of the static draw helpers. renderFrame points it at the paint target, or at
     * baseScreen while an overlay is active, and setCurrentCanvas redirects it.
     */
    public static y graphics = null;
    /**
     * Target of the current frame. setCurrentCanvas(null) returns graphics to it, and
     * paintRgbClipped trims only the draws aimed at it.
     */
    private static y mainGraphics = null;
    /**
     * Paint target passed to renderFrame; it is non-null only while a frame is being drawn.
     */
    public static y renderTarget = null;
    /**
     * Screen size. startGame resets it to 854x480, z stores a new size, and paintRgb clips to it.
     */
    static int displayWidth = 854;
    static int displayHeight = 480;
    /**
     * run sleeps this long minus the time the frame's work took, and never less than 1 ms.
     */
    private static int frameDelay = 1000 / 15;
    static int pendingState = -1;
    private static z backBuffer = null;
    private static y fallbackGraphics = null;
    static boolean useLoadingScreen = true;
    static boolean repaintPending = false;
    private static String statusMessage = null;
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
    /**
     * With the default "UTF-8", getString decodes through decodeUtf8; any other value goes to the
     * String constructor with that encoding.
     */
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

    static {
        // fixedOffset is 1.0 in the 8.8 fixed-point format used by fixedMul, fixedDiv and
        // roundDiv256, and halfFixed is 0.5.
        fixedOffset = 1 << 8;
        halfFixed = fixedOffset >> 1;
        // One turn is 256 angle units, so quarterTurn is 64, halfTurn 128, threeQuarterTurn 192
        // and fullTurn 256. sinFixed reduces angles by masking with fullTurn - 1, which needs this
        // power of two.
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
        // fixedDiv(256, 360) works out as ((256 << 9) / 360 + 1) >> 1 = (364 + 1) >> 1 = 182.
        degreeFixed = fixedDiv(1 << 8, 360);
        // Same as new int[2][2].
        int[] dimensions = {2, 2};
        rotationMatrix = (int[][]) Array.newInstance(int.class, dimensions);
        textStreamPos = 0;
        textDataSize = 0;
        hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        textEncoding = "UTF-8";
        maxProfileEvents = 200;
        // Both flags reduce to true, because every term is a comparison of constants. renderPatch,
        // updateTransitions, renderFrame and initRenderState test debugEnabled.
        debugEnabled = 1 != 0 && (1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0);
        debugEnabled2 = 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 1 != 0 || 0 != 0 || 0 != 0;
        hasOverlay = false;
        clipTableSize = 0;
        clipTable = null;
        overlayImage = null;
        baseScreen = null;
        hardwareRenderer = null;
        overlayIndex = 0;
        overlayOffset = 0;
        overlayVisible = false;
    }

    /**
     * Both arguments are cast without checks, so an object of another type throws
     * ClassCastException before activateDisplay runs.
     */
    public GLLib(Object midlet, Object display) {
        // instance is static, so a second GLLib replaces the first for every static helper.
        instance = this;
        // -1 marks the game as not started, which startGame requires before it does its setup.
        errorState = -1;
        appMidlet = (a.a.d.a_2) midlet;
        host = (s) display;
        // Calls J(true) and registers this canvas with host.
        activateDisplay();
        // Fills keyCodeMapA and fallbackByteTable, which keyIndexFromKey reads for every key
        // event.
        initKeyMap();
        lastFrameStamp = System.currentTimeMillis();
        // frameStartTime starts equal to lastFrameStamp, so the first measured frame counts from
        // construction.
        frameStartTime = lastFrameStamp;
    }

    // Returns a random value in [min, max); returns max when both bounds are equal.
    static int randomRange(int min, int max) {
        // Example with min 3 and max 7: a nextInt() of -10 gives 10 % 4 + 3 = 5. random must
        // already exist, which seedRandom in startGame ensures.
        if (max != min) {
            int nextInt = random.nextInt();
            max = (nextInt < 0 ? nextInt * -1 : nextInt) % (max - min) + min;
        }
        return max;
    }

    /**
     * Pushes a named timing event. The time and the nesting depth go into the event arrays, and
     * profileDepthEvents remembers which event opened this depth. It runs only while
     * profilingEnabled is set, and past maxProfileEvents (200) the event is dropped and handed to
     * logValue instead.
     */
    static void profileEventStart(String name) {
        if (profilingEnabled) {
            if (profileEventCount >= maxProfileEvents) {
                logValue(new StringBuffer().append("Profiler: Too many events ").append(profileEventCount).toString());
            } else {
                profileEventNames[profileEventCount] = name;
                profileEventTimes[profileEventCount] = System.currentTimeMillis();
                profileEventDepths[profileEventCount] = (short) profileDepth;
                profileDepthEvents[profileDepth] = (short) profileEventCount;
                profileEventCount++;
                profileDepth++;
            }
        }
    }

    // Fixed-point (8 fractional bits) multiplication with rounding.
    static final int fixedMul(int a, int b) {
        // Adding 128 before the shift rounds to nearest. 384 (1.5) times 640 (2.5) is 245760;
        // adding 128 and shifting gives 960 (3.75). The product is formed in long, so it cannot
        // overflow.
        int roundingShift = 8 - 1;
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
        // Shifting one bit further, adding 1 and halving rounds to nearest. 768 (3.0) / 512 (2.0)
        // gives (393216 / 512 + 1) >> 1 = 384 (1.5). b must not be zero.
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
        // The tree index starts at 1 and each decoded bit is appended, so the final value carries
        // a leading 1 that the subtraction removes. Three bits 1, 0, 1 give 1, 3, 6, 13, and 13 -
        // 8 = 5.
        int value = 1;
        for (int remaining = bitCount; remaining > 0; remaining--) {
            value = decodeBit(value + base) + (value << 1);
        }
        return value - (1 << bitCount);
    }

    private static int decodeLength(int base, int posState) {
        // Length coder laid out from base: a choice bit at base and a second at base + 1, then
        // per-posState 3-bit trees for lengths 0..7 at base + 2 and for 8..15 at base + 130, and
        // one 8-bit tree for 16..271 at base + 258. decode adds 2 to the result.
        return decodeBit(base + 0) == 0 ? decodeBitRun(base + 2 + (posState << 3), 3)
                : decodeBit(base + 1) == 0 ? decodeBitRun(base + 130 + (posState << 3), 3) + 8 : decodeBitRun(base + 258, 8) + 16;
    }

    // Decodes a bit tree whose bits are stored least significant first.
    private static int readBitsLsb(int base, int bitCount) {
        // Bits are placed from bit 0 upwards while the tree node is still walked from the top.
        // Bits 1, 1, 0 give result 3 after visiting nodes 1, 3 and 7.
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
        // Forwards to onPointerMove with index 0. onPointerMove has an empty body here.
        if (1 != 0 && 30 > 1) {
            onPointerMove(0, previousState, state);
        }
    }

    // Sets the single-pointer state, reporting the change first.
    static void setPadState(int state) {
        notifyPointerState(currentPointer, state);
        currentPointer = state;
    }
    
    private static void setPointerState(int index, int state) {
        if (1 != 0) {
            if (30 > 1) {
                // The listener is called before pointerStates is overwritten, so it receives the
                // old and the new state. Pointer 0 is mirrored into currentPointer.
                onPointerMove(index, pointerStates[index], state);
                pointerStates[index] = state;
                if (index == 0) {
                    currentPointer = state;
                }
            } else {
                notifyPointerState(currentPointer, state);
                currentPointer = state;
            }
        }
    }

    protected static int Pointer_GetNumPointers() {
        // Matches the 30-slot arrays allocated by resetPointerState.
        return 30;
    }

    protected static void Pointer_SetCurrentPointer(int index) {
        // Selects the slot that I, J and K write to. The index is not range-checked, so it must
        // stay below 30. a() calls this for the GLSetPointer command.
        if (1 != 0 && 30 > 1) {
            currentPointerIndex = index;
        }
    }

    // Decodes a literal byte guided by the byte at the match position.
    private static int decodeMatchedLiteral(int base, byte matchByte) {
        // While the decoded bits agree with the match byte, each bit uses the match-aware
        // probabilities at base + 256 * (matchBit + 1) + symbol. After the first disagreement the
        // remaining bits come from the plain tree at base + symbol. symbol starts at 1 and ends in
        // 256..511, and decode keeps its low byte.
        int symbol = 1;
        do {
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
        // Red and blue share one int because 8 zero bits separate them, and masking with 0xff00ff
        // drops any spill from one channel into the other. With factor 64, a running red of 200
        // over a pixel red of 100 gives (100 * 64 >> 7) + 100 = 150. Pixels are written fully
        // opaque. The return value is the last running color, which applyRegionEffect passes back
        // in for the next band.
        int green = color & 0xff00;
        int redBlue = color & 0xff00ff;
        for (int k = count - 1; k >= 0; k--) {
            int current = colors[k];
            int currentRedBlue = current & 0xff00ff;
            int currentGreen = current & 0xff00;
            redBlue = ((redBlue - currentRedBlue) * factor >> 7) + currentRedBlue & 0xff00ff;
            green = ((green - currentGreen) * factor >> 7) + currentGreen & 0xff00;
            colors[k] = 0xff000000 | redBlue | green;
        }
        return redBlue | green;
    }

    static final int getClipX(y g, boolean vertical) {
        // The constant 0 != 0 terms mean vertical has no effect. With Sprite.pixelBuffer set the
        // result is always Sprite.bufferClipX; otherwise it is g.qW().
        return 1 != 0 && Sprite.pixelBuffer != null ? 0 != 0 && vertical ? Sprite.bufferClipY : Sprite.bufferClipX
                : 0 != 0 && vertical ? g.qX() : g.qW();
    }

    /**
     * The per-byte branch is behind 0 != 0, so a single stream.read call does the work. It may
     * return fewer bytes than asked, or -1 at end of stream, and any exception also yields -1.
     * readResource loops on the result.
     */
    private static int readChunk(InputStream stream, byte[] buffer, int offset, int length) {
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
        // Example: 0x1234 at offset 4 writes 0x34 and then 0x12, and returns 6.
        int next = offset + 1;
        buffer[offset] = (byte) (value & 0xff);
        buffer[next] = (byte) (value >>> 8 & 0xff);
        return next + 1;
    }

    // Draws a column-wise scaled span of palette-indexed pixels; returns the final source column (8.8 fixed point).
    static int renderPalettedRows(int[] dest, byte[] srcIndices, int[] palette, int destStride, int destHeight, int srcWidth,
            int srcHeight, int srcColumnFp, int startColumn, int endColumn, int clipTop, int clipBottom, int topFp,
            int bottomFp, int srcColumnStep, int topStep, int bottomStep) {
        // Each destination column is a vertical span. Its top and bottom edges and its source
        // column each advance by their own 8.8 step per column, which lets a texture fill a shape
        // with slanted top and bottom. dest holds destStride columns side by side, one row every
        // destStride ints. Rows of the clip band outside the span are zeroed, so the slice carries
        // no stale pixels. The 0 != 0 branches are never taken.
        int top = roundDiv256(topFp);
        int bottom = roundDiv256(bottomFp);
        int destPos = 0;
        int srcPos = srcColumnFp >> 8;
        for (int column = startColumn; column < endColumn; column++) {
            // The column is drawn only when its span touches the clip band [clipTop, clipBottom).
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
                    // Zeroes the rows from clipTop down to the span's top, then the rows from the
                    // bottom of the band up to the span's bottom.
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
                    // Source rows per destination row, in 8.8. A 32-row source over a 64-row span
                    // gives 128, so each source row covers two destination rows.
                    int srcStep = (srcHeight << 8) / (bottom - top);
                    int srcRowFp;
                    // A span that starts above the clip skips the source rows that would land
                    // above it. Otherwise destPos moves down to the span's first row.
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
                        color = palette[srcIndices[srcHeight - 1 - quotient + (srcPos - quotient * srcWidth) * srcHeight] & 0xff];
                        srcRow = 0;
                    } else {
                        // srcPos indexes srcIndices as row * srcWidth + column and starts on row 0
                        // of the current column.
                        color = palette[srcIndices[srcPos] & 0xff];
                        srcRow = 0;
                    }
                    for (; top < bottom; top++) {
                        int row = srcRowFp >> 8;
                        if (srcRow != row) {
                            // Moving down k source rows adds k * srcWidth, and only rows that
                            // change trigger a new palette lookup.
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
            }
            // The edges and the source column step on for the next column. The source column is
            // clamped to 0..srcWidth - 1, so rounding cannot read outside the row.
            topFp += topStep;
            bottomFp += bottomStep;
            srcColumnFp += srcColumnStep;
            top = topFp >> 8;
            bottom = bottomFp >> 8;
            srcPos = srcColumnFp >> 8;
            if (srcPos < 0) {
                srcPos = 0;
                srcColumnFp = 0;
            } else if (srcPos >= srcWidth) {
                srcPos = srcWidth - 1;
                srcColumnFp = srcPos << 8;
            }
        }
        // Returned so that the caller can continue the next slice from the same source position.
        return srcColumnFp;
    }

    // Draws a column-wise scaled span of direct-color pixels; returns the final source column (8.8 fixed point).
    static int renderRgbRows(int[] dest, int[] src, int destStride, int destHeight, int srcWidth, int srcHeight,
            int srcColumnFp, int startColumn, int endColumn, int clipTop, int clipBottom, int topFp, int bottomFp,
            int srcColumnStep, int topStep, int bottomStep) {
        // Same column-span drawing as renderPalettedRows, but reading direct ARGB pixels from src
        // instead of palette indices.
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
                    // Same vertical scaling as in renderPalettedRows: srcHeight << 8 divided by
                    // the span height.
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
            }
            topFp += topStep;
            bottomFp += bottomStep;
            srcColumnFp += srcColumnStep;
            top = topFp >> 8;
            bottom = bottomFp >> 8;
            // The source column is clamped into the row, as in renderPalettedRows.
            srcPos = srcColumnFp >> 8;
            if (srcPos < 0) {
                srcPos = 0;
                srcColumnFp = 0;
            } else if (srcPos >= srcWidth) {
                srcPos = srcWidth - 1;
                srcColumnFp = srcPos << 8;
            }
        }
        return srcColumnFp;
    }

    // Copies the image over a magenta background and turns magenta pixels transparent.
    static final z makeTransparentCopy(z source) {
        // Pixels whose RGB reads back as 0xFF00FF, the color set before g.A, are rewritten as
        // 0x00FF00FF with alpha 0. That array is what z.b receives with processAlpha true.
        int width = source.getWidth();
        int height = source.getHeight();
        int size = width * height;
        z copy = z.bE(width, height);
        y g = copy.ra();
        g.setColor(16711935);
        g.A(0, 0, width, height);
        g.drawImage(source, 0, 0, 0);
        // The shared Sprite.lineBuffer is reused when it is large enough, so its contents
        // are overwritten; only the first size entries are used.
        int[] pixels = Sprite.getTempBuffer(null);
        // When the buffer from Sprite.getTempBuffer is missing or shorter than the image, an array
        // of the exact size is used instead.
        if (pixels == null || pixels.length < size) {
            pixels = new int[width * height];
        }
        getImageRgb(copy, pixels, 0, width, 0, 0, width, height);
        for (int k = size - 1; k >= 0; k--) {
            if ((pixels[k] & 0xffffff) == 16711935) {
                pixels[k] = 16711935;
            }
        }
        return z.b(pixels, width, height, true);
    }

    static final z createImageFromRgb(int[] rgb, int width, int height, boolean processAlpha) {
        return 0 != 0 ? z.b(rgb, width, height, true) : z.b(rgb, width, height, processAlpha);
    }

    public static final InputStream openResource(Class cls, String name) {
        return com.solsatra.android.wrapper.ResourceLoader.getResourceAsStream(name);
    }

    private static InputStream openDataStream(String name, int index, byte[] buffer, int bufferOffset) {
        baseName = name;
        cachedBytes = buffer;
        dataBufferOffset = bufferOffset;
        // An open stream is reused only for the same name and index. The same name with another
        // index goes through closeArchive, and any other name, or null, goes through reset. A new
        // stream is opened only if none remains after that.
        if (archiveStream != null) {
            if (name != null && name.compareTo(archiveName) == 0) {
                if (streamIndex == index) {
                    return archiveStream;
                }
                closeArchive();
            } else {
                reset();
            }
        }
        if (archiveStream == null) {
            try {
                String fileName;
                if (index > 0) {
                    fileName = new StringBuffer().append(name).append(".").append(index).toString();
                } else {
                    fileName = name;
                }
                InputStream stream = openStream(fileName);
                streamIndex = index;
                canReset = stream.markSupported();
                if (index == 0) {
                    archiveName = fileName;
                    blockSize = stream.available();
                    // Header: 16-bit entry count followed by one 32-bit little-endian offset per entry.
                    int count = (stream.read() & 0xff) + ((stream.read() & 0xff) << 8);
                    entryCount = (short) count;
                    int tableSize = count << 2;
                    int headerSize = tableSize + 2;
                    int dataSize = stream.available() - tableSize;
                    blockOffsets = new int[count];
                    for (int entry = 0; entry < count; entry++) {
                        int offset = (stream.read() & 0xff) + ((stream.read() & 0xff) << 8) + ((stream.read() & 0xff) << 16)
                                + ((stream.read() & 0xff) << 24);
                        blockOffsets[entry] = offset;
                    }
                    bytesRead = blockOffsets[0];
                } else {
                    bytesRead = 0;
                }
                archiveStream = stream;
            } catch (Throwable e) {}
        }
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
                                shorts[k] = (short) (byte) readByteCounted(stream);
                            }
                            break;
                        }
                        for (int k = 0; k < length; k++) {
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
                            ints[k] = readIntLE(stream);
                        }
                        break;
                    }
                default:
                    {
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
                            array[k] = readObject(stream);
                        }
                        break;
                    }
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
    static byte[] compressedData;
    static byte[] decodedBuffer;
    private static short[] bitProbs;
    private static int fileLogCount;
    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;
    static int dirtyFlags;

    // Replaces each "%sN" (N = 0..9) in baseString with args[N]
    static String formatString(String baseString, String[] args) {
        String total = "";
        int searchIndex = 0;
        int placeHolderIndex = 0;
        if (0 > baseString.indexOf('%')) {
            return baseString;
        }
        do {
            searchIndex = baseString.indexOf('%', searchIndex);
            if (searchIndex < 0 || searchIndex == baseString.length() - 1) {
                total += baseString.substring(placeHolderIndex);
                searchIndex = -1;
                continue;
            }
            switch (baseString.charAt(searchIndex + 1)) {
                case 's': {
                    int argIndex;
                    if (baseString.length() > searchIndex + 2) {
                        argIndex = baseString.charAt(searchIndex + 2) - '0';
                    } else {
                        argIndex = -1;
                    }
                    if (argIndex >= 0 && argIndex <= 9) {
                        total += baseString.substring(placeHolderIndex, searchIndex);
                        total += args[argIndex];
                        searchIndex += 3;
                        placeHolderIndex = searchIndex;
                        break;
                    }
                }
                default: {
                    searchIndex++;
                }
            }
        } while (searchIndex >= 0);
        return total;
    }

    static void renderSprite(int x, int y, int width, int height, int argb0, int argb1, int argb2) {
        drawGradientSpan(graphics, x, y, width, height, argb0, argb1, argb2);
    }

    // Range-decodes outSize bytes of the compressed input into decodedBuffer
    private static void decode(int memorySize, int lc, int lp, int pb, byte[] input, int outSize) {
        int numProbs = (768 << lc + lp) + 1846;
        short[] probs = GLLib.bitProbs;
        int posStateMask = (1 << pb) - 1;
        int literalPosMask = (1 << lp) - 1;
        if (memorySize >= numProbs << 1) {
            for (int k = 0; k < numProbs; k++) {
                probs[k] = 1024;
            }
            initRangeDecoder(input, input.length);
            int pos = 0;
            int rep1 = 1;
            int rep2 = 1;
            int rep3 = 1;
            int state = 0;
            int rep0 = 1;
            int prevByte = 0;
            int afterMatch = 0;
            while (pos < outSize) {
                int posState = pos & posStateMask;
                if (decodeBit((state << 4) + 0 + posState) == 0) {
                    int literalProbs = (((prevByte & 0xff) >> 8 - lc) + ((pos & literalPosMask) << lc)) * 768 + 1846;
                    if (state < 4) {
                        state = 0;
                    } else if (state < 10) {
                        state -= 3;
                    } else {
                        state -= 6;
                    }
                    if (afterMatch != 0) {
                        prevByte = decodeMatchedLiteral(literalProbs, GLLib.decodedBuffer[pos - rep0]) & 0xff;
                        afterMatch = 0;
                    } else {
                        prevByte = decodeBitTree(literalProbs) & 0xff;
                    }
                    GLLib.decodedBuffer[pos] = (byte) prevByte;
                    pos++;
                    continue;
                }
                int distance;
                int length;
                if (decodeBit(state + 192) == 1) {
                    if (decodeBit(state + 204) == 0) {
                        if (decodeBit((state << 4) + 240 + posState) == 0) {
                            // single byte repeated from the last distance
                            state = state < 7 ? 9 : 11;
                            prevByte = GLLib.decodedBuffer[pos - rep0] & 0xff;
                            GLLib.decodedBuffer[pos] = (byte) prevByte;
                            pos++;
                            afterMatch = 1;
                            continue;
                        }
                    } else {
                        if (decodeBit(state + 216) == 0) {
                            int swap = rep3;
                            rep3 = rep2;
                            rep2 = rep1;
                            rep1 = swap;
                        } else if (decodeBit(state + 228) == 0) {
                            int swap = rep2;
                            rep2 = rep1;
                            rep1 = swap;
                        }
                        int swap = rep2;
                        rep2 = rep3;
                        rep3 = rep0;
                        rep0 = rep1;
                        rep1 = swap;
                    }
                    length = decodeLength(1332, posState);
                    if (state < 7) {
                        state = 8;
                    } else {
                        state = 11;
                    }
                    distance = rep0;
                    rep0 = rep3;
                    rep3 = rep2;
                    rep2 = rep1;
                } else {
                    state = state < 7 ? 7 : 10;
                    length = decodeLength(818, posState);
                    distance = decodeBitRun(((length < 4 ? length : 3) << 6) + 432, 6);
                    if (distance >= 4) {
                        int numDirectBits = (distance >> 1) - 1;
                        int base = (distance & 1 | 2) << numDirectBits;
                        if (distance < 14) {
                            distance = readBitsLsb(base + 688 - distance - 1, numDirectBits) + base;
                        } else {
                            distance = (decodeDirectBits(numDirectBits - 4) << 4) + base + readBitsLsb(802, 4);
                        }
                    }
                    distance++;
                }
                length += 2;
                int nextPos;
                while (true) {
                    prevByte = GLLib.decodedBuffer[pos - distance] & 0xff;
                    byte[] out = GLLib.decodedBuffer;
                    nextPos = pos + 1;
                    out[pos] = (byte) prevByte;
                    if (--length <= 0 || nextPos >= outSize) {
                        break;
                    }
                    pos = nextPos;
                }
                pos = nextPos;
                rep1 = rep2;
                rep2 = rep3;
                rep3 = rep0;
                rep0 = distance;
                afterMatch = 1;
            }
        }
    }

    static final void rotatePoint(int a, int b,
                                  int c, int d, int[] outPoint) {
        outPoint[0] = roundDiv256(c * b - d * a);
        outPoint[1] = roundDiv256(d * b + c * a);
    }

    static final void rotatePointByAngle(int angle, int x,
                                         int y, int[] point) {
        rotatePoint(sinFixed(angleBias - angle),
                sinFixed(angle), x, y, point);
    }

    static final void setDirtyFlag(int dirtFlag,
                                   boolean resetConfig) {
        dirtyFlags |= 1 << dirtFlag;
        if (!debugEnabled && 0 == 0 && 1 == 0 && (1 << dirtFlag & 0x9ff) != 0) {
            dirtyFlags &= ~0x9ff;
        }
        if ((1 << dirtFlag & 0x1f) != 0) {
            setDirty(dirtFlag);
        }
        if (resetConfig) {
            resetConfig(dirtFlag);
        }
    }

    static final void seedRandom(long seed) {
        if (random == null) random = new Random(seed);
        else random.setSeed(seed);
    }

    static final void setColorRgb(y gc, int r,
                                  int g, int b) {
        gc.setColor((r << 16) | (g << 8) | b);
    }

    static void drawRectBorder(
            y gc,
            int x,
            int y,
            int w,
            int h,
            int color) {
        int alpha = (color >> 24) & 0xff;
        int c = (color & 0x00FFFFFF);
        drawThickLine(gc, x + 1, y, x + w, y, c, alpha, alpha);
        drawThickLine(gc, x, y, x, y + h, c, alpha, alpha);
        drawThickLine(gc, x + w, y + h, x + w, y, c, alpha, alpha);
        drawThickLine(gc, (x + w - 1), y + h, x, y + h, c, alpha, alpha);
    }

    static final void setClipRect(final y gc, int x, int y,
                                  int w, int h, boolean rotated) {
        int clipLeft;
        int clipH;
        if (0 != 0 && rotated) {
            clipLeft = Sprite.screenHeight - y - h;
            y = x;
            clipH = w;
        } else {
            clipH = h;
            h = w;
            clipLeft = x;
        }
        // from here on h holds the clip width
        if (1 != 0 && Sprite.targetBuffer != null) {
            Sprite.bufferClipWidth += Sprite.bufferClipX;
            Sprite.bufferClipHeight += Sprite.bufferClipY;
            int rightClip = h + clipLeft;
            int bottomClip = clipH + y;
            Sprite.bufferClipX = Sprite.bufferClipX > clipLeft ? Sprite.bufferClipX : clipLeft;
            Sprite.bufferClipY = Sprite.bufferClipY > y ? Sprite.bufferClipY : y;
            Sprite.bufferClipWidth = Sprite.bufferClipWidth < rightClip ? Sprite.bufferClipWidth : rightClip;
            Sprite.bufferClipHeight = Sprite.bufferClipHeight < bottomClip ? Sprite.bufferClipHeight : bottomClip;
            Sprite.bufferClipWidth -= Sprite.bufferClipX;
            Sprite.bufferClipHeight -= Sprite.bufferClipY;
        } else {
            gc.B(clipLeft, y, h, clipH);
        }
    }

    static final void paintRgbClipped(y gc, int limitWidth, int limitHeight, int[] rgb, int scanlength, int srcX, int srcY,
            int x, int y, int width, int height, boolean useAlpha) {
        int translateY;
        int translateX;
        if (1 != 0) {
            translateX = gc.getTranslateX();
            translateY = gc.getTranslateY();
            gc.translate(-translateX, -translateY);
            x += translateX;
            y += translateY;
        } else {
            translateY = 0;
            translateX = 0;
        }
        int offset = srcX + srcY * scanlength;
        // Only drawing to mainGraphics is trimmed to limitWidth x limitHeight. Other targets get
        // the rect as passed.
        if (gc == mainGraphics || 0 != 0) {
            if (x >= limitWidth || x + width <= 0 || y >= limitHeight || y + height <= 0) {
                return;
            }
            if (0 != 0) {
                int areaX = getClipX(graphics, true);
                int areaY = getClipY(graphics, true);
                int areaWidth = getClipWidth(graphics, true);
                int areaHeight = getClipHeight(graphics, true);
                if (areaX >= limitWidth || areaX + areaWidth <= 0 || areaY >= limitHeight || areaY + areaHeight <= 0) {
                    return;
                }
            }
            if (x <= 0) {
                offset -= x;
                width += x;
                x = 0;
            }
            if (x + width >= limitWidth) {
                width = limitWidth - x;
            }
            if (y + height >= limitHeight) {
                height = limitHeight - y;
            }
            if (y <= 0) {
                height += y;
                offset -= y * scanlength;
                y = 0;
            }
        }
        int[] pixels;
        if (0 != 0 && offset > 0) {
            pixels = Sprite.getTempBuffer(rgb);
            if (pixels.length < rgb.length - offset) {
                // draw in chunks of rows that fit the temporary buffer
                int rowsPerChunk = pixels.length / scanlength;
                int chunks = height / rowsPerChunk + (height % rowsPerChunk == 0 ? -1 : 0);
                int chunkSize = scanlength * rowsPerChunk;
                int copyLength = chunkSize - offset % scanlength;
                int endY = height + y;
                while (true) {
                    int remaining = chunks - 1;
                    if (chunks <= 0) {
                        break;
                    }
                    System.arraycopy(rgb, offset, pixels, 0, copyLength);
                    gc.drawRGB(pixels, 0, scanlength, x, y, width, rowsPerChunk, useAlpha);
                    offset += chunkSize;
                    y += rowsPerChunk;
                    chunks = remaining;
                }
                if (y + rowsPerChunk > endY) {
                    int overflow = y + rowsPerChunk - endY;
                    height = rowsPerChunk - overflow;
                    copyLength -= overflow * scanlength;
                } else {
                    height = rowsPerChunk;
                }
                System.arraycopy(rgb, offset, pixels, 0, copyLength);
            } else {
                System.arraycopy(rgb, offset, pixels, 0, rgb.length - offset);
            }
            offset = 0;
        } else {
            pixels = rgb;
        }
        gc.drawRGB(pixels, offset, scanlength, x, y, width, height, useAlpha);
        if (1 != 0) {
            gc.translate(translateX, translateY);
        }
    }

    static final void paintImage(y gc, z img, int x, int y, int anchor, boolean rotated) {
        int height;
        int width;
        if (0 != 0) {
            width = img.getWidth();
            height = img.getHeight();
        } else {
            width = 0;
            height = 0;
        }
        if (1 != 0 && Sprite.targetBuffer != null) {
            int imageWidth = img.getWidth();
            int imageHeight = img.getHeight();
            int left = (anchor & 8) == 8 ? x - imageWidth : (anchor & 1) == 1 ? x - (imageWidth >> 1) : x;
            int top = (anchor & 0x20) == 32 ? y - imageHeight : (anchor & 2) == 2 ? y - (imageHeight >> 1) : y;
            int[] buffer = Sprite.getTempBuffer(null);
            int rows = buffer.length / imageWidth;
            int row = 0;
            while (rows != 0) {
                if (rows >= imageHeight - row) {
                    rows = imageHeight - row;
                }
                getImageRgb(img, buffer, 0, imageWidth, 0, row, imageWidth, rows);
                paintRgbEx(gc, buffer, 0, imageWidth, left, top + row, imageWidth, rows, false, true, 0, -1, true);
                row += rows;
            }
        } else if (0 != 0 && (width > 1000 || height > 1000)) {
            if ((anchor & 8) == 8) {
                x -= width;
            } else if ((anchor & 1) == 1) {
                x -= width >> 1;
            }
            if ((anchor & 0x20) == 32) {
                y -= height;
            } else if ((anchor & 2) == 2) {
                y -= height >> 1;
            }
            int tileWidth = 1000;
            int clipW;
            int clipH;
            int clipLeft;
            int clipTop;
            if (0 != 0 && !rotated) {
                clipW = getClipHeight(gc, true);
                clipLeft = Sprite.screenHeight - getClipY(gc, true) - clipW;
                clipTop = getClipX(gc, true);
                clipH = getClipWidth(gc, true);
            } else {
                clipLeft = getClipX(gc, true);
                clipTop = getClipY(gc, true);
                clipW = getClipWidth(gc, true);
                clipH = getClipHeight(gc, true);
            }
            int skipX;
            if (clipLeft > x) {
                skipX = clipLeft - x;
                width -= skipX;
                x = clipLeft;
            } else {
                skipX = 0;
            }
            if (clipLeft + clipW < x + width) {
                width -= x + width - (clipW + clipLeft);
            }
            int skipY;
            if (clipTop > y) {
                skipY = clipTop - y;
                height -= skipY;
                y = clipTop;
            } else {
                skipY = 0;
            }
            if (clipTop + clipH < y + height) {
                height -= y + height - (clipH + clipTop);
            }
            if (width < 1000) {
                tileWidth = width;
            }
            int tileHeight = height < 1000 ? height : 1000;
            while (height > 0) {
                int curWidth = tileWidth;
                int drawX = x;
                int remainingWidth = width;
                int srcX = skipX;
                while (remainingWidth > 0) {
                    paintRegionRotated(img, srcX, skipY, curWidth, tileHeight, 0, drawX, y, 20, rotated);
                    remainingWidth -= curWidth;
                    srcX += curWidth;
                    drawX += curWidth;
                    if (remainingWidth < curWidth) {
                        curWidth = remainingWidth;
                    }
                }
                height -= tileHeight;
                skipY += tileHeight;
                y += tileHeight;
                tileHeight = height < tileHeight ? height : tileHeight;
            }
        } else {
            try {
                if (0 != 0 && rotated) {
                    paintRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
                } else {
                    gc.drawImage(img, x, y, anchor);
                }
            } catch (Exception e) {}
        }
    }

    // Reads the region back from the screen in row chunks, processes it and draws it again
    private static final void applyRegionEffect(y gc, int[] buffer) {
        if (1 != 0 && buffer != null) {
            int clipX = GLLib.clipX;
            int clipY = GLLib.clipY;
            int clipWidth = GLLib.clipWidth;
            int clipHeight = GLLib.clipHeight;
            int effect = clipTable[0][0];
            int amount = clipTable[0][2] >> 10;
            int rowsPerPass = buffer.length / clipWidth;
            if (effect == 0) {
                int carry = 0;
                int row = 0;
                int rows = rowsPerPass - 1;
                int done = 0;
                while (done == 0) {
                    if (clipHeight - row < rowsPerPass) {
                        done = 1;
                        rows = clipHeight - row;
                    }
                    renderPatch(buffer, 0, clipWidth, clipX, clipY + row, clipWidth, rows);
                    carry = blendColors(clipWidth * rows, buffer, amount, row == 0 ? buffer[0] : carry);
                    paintRgbSimple(gc, buffer, 0, clipWidth, clipX, clipY + row, clipWidth, rows, false);
                    row += rows;
                }
            } else if (effect == 1) {
                int carry = 0;
                int rows = rowsPerPass - 1;
                int nextRow = clipHeight - (rowsPerPass - 1);
                int done = 0;
                while (done == 0) {
                    int row;
                    if (nextRow < 0) {
                        done = 1;
                        row = 0;
                        rows = rowsPerPass - 1 + nextRow;
                    } else {
                        row = nextRow;
                    }
                    renderPatch(buffer, 0, clipWidth, clipX, clipY + row, clipWidth, rows);
                    carry = blendColorRun(clipWidth * rows, buffer, amount,
                            row == clipHeight - (rowsPerPass - 1) ? buffer[clipWidth * rows - 1] : carry);
                    paintRgbSimple(gc, buffer, 0, clipWidth, clipX, clipY + row, clipWidth, rows, false);
                    nextRow = row - rows;
                }
            }
        }
    }

    static final void paintRgb(y gc, int[] rgb, int scanlength, int srcX, int srcY, int x, int y, int width, int height,
            boolean useAlpha, boolean rotated) {
        if (0 != 0 && rotated) {
            paintRgbClipped(gc, displayHeight, displayWidth, rgb, scanlength, srcX, srcY, x, y, width, height, useAlpha);
        } else {
            paintRgbClipped(gc, displayWidth, displayHeight, rgb, scanlength, srcX, srcY, x, y, width, height, useAlpha);
        }
    }

    private static final void paintRgbSimple(y gc, int[] rgb, int offset, int scanlength, int x, int y, int width, int height,
            boolean useAlpha) {
        if (0 != 0) {
            paintRgbEx(gc, rgb, offset, scanlength, x, y, width, height, useAlpha, true, 0, -1, false);
        } else {
            paintRgbEx(gc, rgb, offset, scanlength, x, y, width, height, useAlpha, true, 0, -1, true);
        }
    }

    static final void paintRgbEx(y gc, int[] rgb, int offset, int scanlength, int x, int y, int width, int height,
            boolean useAlpha, boolean blend, int transform, int alphaValue, boolean rotated) {
        int drawX;
        if (0 != 0 && rotated) {
            int rotatedHeight;
            if ((transform & 4) != 0) {
                int withoutSwap = transform & ~4;
                int flipped;
                if ((withoutSwap & 2) != 0) {
                    flipped = withoutSwap & ~2;
                } else {
                    flipped = withoutSwap | 2;
                }
                if ((flipped & 1) != 0) {
                    transform = flipped & ~1;
                    rotatedHeight = width;
                } else {
                    transform = flipped | 1;
                    rotatedHeight = width;
                }
            } else {
                transform |= 4;
                rotatedHeight = height;
            }
            drawX = Sprite.screenHeight - y - rotatedHeight;
            y = x;
        } else {
            drawX = x;
        }
        if (1 != 0 && Sprite.targetBuffer != null) {
            if (0 != 0 && alphaValue >= 0) {
                Sprite.blitToBuffer(Sprite.targetBuffer, Sprite.targetOffset, Sprite.targetScanlength, Sprite.targetHeight,
                        drawX, y, rgb, width, height, 3, transform, alphaValue);
            } else {
                Sprite.blitToBuffer(Sprite.targetBuffer, Sprite.targetOffset, Sprite.targetScanlength, Sprite.targetHeight,
                        drawX, y, rgb, width, height, useAlpha ? blend ? 2 : 1 : 0, transform, -1);
            }
        } else {
            int drawWidth;
            int drawScanlength;
            int[] pixels;
            if (transform != 0) {
                if ((transform & 4) != 0) {
                    drawWidth = height;
                    drawScanlength = height;
                } else {
                    drawWidth = width;
                    drawScanlength = scanlength;
                    width = 0;
                    scanlength = height;
                }
                pixels = Sprite.transformRgb(rgb, drawWidth, scanlength, transform, null);
                if ((transform & 4) != 0) {
                    height = width;
                } else {
                    height = scanlength;
                }
            } else {
                drawWidth = width;
                drawScanlength = scanlength;
                pixels = rgb;
            }
            if (0 != 0) {
                gc.drawImage(createImageFromRgb(pixels, drawWidth, height, useAlpha), drawX, y, 0);
            } else if (0 == 0 && 0 == 0) {
                if (1 != 0) {
                    int translateX = gc.getTranslateX();
                    int translateY = gc.getTranslateY();
                    gc.translate(-translateX, -translateY);
                    gc.drawRGB(pixels, offset, drawScanlength, drawX + translateX, y + translateY, drawWidth, height, useAlpha);
                    gc.translate(translateX, translateY);
                } else {
                    gc.drawRGB(pixels, offset, drawScanlength, drawX, y, drawWidth, height, useAlpha);
                }
            } else if (gc == mainGraphics) {
                paintRgb(gc, pixels, drawScanlength, offset % drawScanlength, offset / drawScanlength, drawX, y, drawWidth, height,
                        useAlpha, rotated);
            } else {
                paintRgbClipped(gc, gc.qW() + gc.qV(), gc.qX() + gc.getClipHeight(), pixels, drawScanlength,
                        offset % drawScanlength, offset / drawScanlength, drawX, y, drawWidth, height, useAlpha);
            }
        }
    }

    static final void paintRegion(z img, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        paintRegionRotated(img, srcX, srcY, width, height, transform, x, y, anchor, true);
    }

    private static final void paintRegionRotated(z img, int srcX, int srcY, int width, int height, int transform, int x, int y,
            int anchor, boolean rotated) {
        int drawX;
        if (0 != 0 && rotated) {
            int rotatedAnchor = 0;
            if ((anchor & 4) != 0) {
                rotatedAnchor = 0 | 0x10;
            }
            if ((anchor & 8) != 0) {
                rotatedAnchor |= 0x20;
            }
            if ((anchor & 0x10) != 0) {
                rotatedAnchor |= 8;
            }
            if ((anchor & 0x20) != 0) {
                rotatedAnchor |= 4;
            }
            if ((anchor & 1) != 0) {
                rotatedAnchor |= 2;
            }
            anchor = (anchor & 2) != 0 ? rotatedAnchor | 1 : rotatedAnchor;
            if (transform == 0) {
                transform = 5;
            } else if (transform == 5) {
                transform = 3;
            } else if (transform == 3) {
                transform = 6;
            } else if (transform == 6) {
                transform = 0;
            } else if (transform == 2) {
                transform = 7;
            }
            drawX = Sprite.screenHeight - y;
        } else {
            drawX = x;
            x = y;
        }
        // from here on x holds the drawing y
        if (1 != 0) {
            if (srcX < 0) {
                width = srcX + width;
                srcX = 0;
            }
            int right = srcX + width;
            if (right >= img.getWidth()) {
                width += img.getWidth() - (srcX + width);
            }
            if (srcY < 0) {
                height = srcY + height;
                srcY = 0;
            }
            int bottom = srcY + height;
            if (bottom >= img.getHeight()) {
                height += img.getHeight() - (srcY + height);
            }
            if (height <= 0 || width <= 0) {
                return;
            }
        }
        try {
            int drawAnchor;
            if (0 != 0 && (transform == 5 || transform == 6 || transform == 7)) {
                drawX = (anchor & 8) != 0 ? drawX - height : (anchor & 1) != 0 ? drawX - (height >> 1) : drawX;
                if ((anchor & 0x20) != 0) {
                    x -= width;
                }
                drawAnchor = 20;
                x = (anchor & 2) != 0 ? x - (width >> 1) : x;
            } else {
                drawAnchor = anchor;
            }
            if (0 != 0) {
                z region = z.createImage(img, srcX, srcY, width, height, transform);
                graphics.drawImage(region, drawX, x, drawAnchor);
            } else {
                graphics.drawRegion(img, srcX, srcY, width, height, transform, drawX, x, drawAnchor);
            }
        } catch (Exception e) {}
    }

    static final void getImageRgb(z img, int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
        img.getRGB(rgb, offset, scanlength, x, y, width, height);
        if (0 != 0) {
            int index = width * height + offset;
            while (true) {
                int prev = index - 1;
                if (index <= offset) {
                    return;
                }
                if ((rgb[prev] & 0xffffff) == 16711935) {
                    rgb[prev] = 16711935;
                    index = prev;
                    continue;
                }
                index = prev;
            }
        }
    }

    private static void loadCompressedData(InputStream inStream, int length) {
        if (1 != 0) {
            byte[] inputData = new byte[length + 0x1];
            readFully(inStream, inputData, 0, length);
            int requiredSize = 0;
            for (int k = 0; k < 4; k++)
                requiredSize += ((inputData[k + 0x5] & 0xFF) << (k * 8));
            int propertiesValue = inputData[0x0] & 0xFF;
            int pb = propertiesValue / (9 * 5);
            propertiesValue %= (9 * 5);
            int lp = propertiesValue / 9;
            int lc = propertiesValue % 9;
            int numProbs = (768 << lc + lp) + 1846;
            decodedBuffer = new byte[requiredSize];
            bitProbs = new short[numProbs];
            decode(numProbs * 2, lc, lp, pb, inputData, requiredSize);
            bitProbs = null;
            compressedData = null;
        }
    }

    static void logMessage(Object message) {

        if (0 != 0) {
            if (logBuffer == null) logBuffer = new String[300];
            if (fileLogCount == logBuffer.length) flushLogToFile();
            synchronized (logBuffer) {
                logBuffer[fileLogCount++] = message.toString();
            }
        }

    }
	private static Hashtable keyCodeMapA, fallbackByteTable;

	private static InputStream dataStream;
	private static int[] sineTable, rowTableB;
	private static a.a.f.f recordStore;
	static boolean dirty;
	static int effectWidth, effectHeight, destX, destY, outWidth, outHeight;

	static void loadTables(String name, int indexA, int indexB) {
		openArchive(name);
		if (indexA >= 0)
			sineTable = (int[]) readObjectEntry(indexA);
		else
			sineTable = null;
		if (indexB >= 0)
			rowTableB = (int[]) readObjectEntry(indexB);
		else
			rowTableB = null;
		releaseBuffers();
	}

	static final void drawString(String text, int x, int y, int flags) {
		int anchor = adjustFlags(flags);
		if (0 != 0 && Sprite.scaled) {
			x = Sprite.scaleX(x);
			y = Sprite.scaleY(y);
		}
		try {
			graphics.drawString(text, x, y, anchor);
		} catch (Exception ex) {
		}
	}

	static void readRecordsLegacy(String name, byte[] data, int offset) {
		if (baseName == null || name == null || name.compareTo(baseName) != 0) {
			releaseBuffers();
			baseName = name;
			cachedBytes = data;
			dataBufferOffset = offset;
			dataStream = openStream(baseName);
			entryCount = (short) readShort();
			chunkCount = (short) readShort();
			chunkStarts = new short[chunkCount];
			for (int i = 0; i < chunkCount; i++)
				chunkStarts[i] = (short) readShort();
			chunkIndex = 0;
			readChunkOffsets();
		}
	}

	static void saveBlocks(String name, byte[] data, int offset, int length, byte[] extra) {
		if (-1 > 0) {
			int remaining = data.length;
			int position = 0;
			int blockIndex = 0;
			while (remaining > 0) {
				int chunkSize = -1 < remaining ? -1 : remaining;
				sendRecord(new StringBuffer().append(name).append(blockIndex).toString(), data, position, chunkSize,
						extra);
				position += -1;
				remaining -= -1;
				++blockIndex;
			}
		} else
			sendRecord(name, data, offset, length, extra);
	}

	static void saveText(String name, byte[] raw, String text) {
		saveData(name, raw, "".equals(text) || text == null ? null : text.getBytes());
	}

	static void saveData(String name, byte[] raw, byte[] extra) {
		saveBlocks(name, raw, 0, raw.length, extra);
	}

	public static void putValue(boolean useFallback, int key, int value) {
		Integer k = new Integer(key);
		Hashtable table = useFallback ? fallbackByteTable : keyCodeMapA;
		if (table.get(k) != null)
			table.remove(k);
		table.put(k, new Integer(value));
	}

	static void logMessage(boolean noLoading, String message) {
	}

	static void fillArray(int[] array, int value) {
		int len = array.length;
		if (len > 0)
			array[0] = value;
		for (int stride = 1; stride < len; stride += stride)
			System.arraycopy(array, 0, array, stride, len - stride < stride ? len - stride : stride);
	}

	private static final void renderPatch(int[] src, int x, int y, int w, int h, int offsetX, int offsetY) {
		if (0 != 0 && hardwareRenderer != null) {
			getImageRgb(hardwareRenderer, src, x, y, w, h, offsetX, offsetY);
		} else if (1 != 0 && Sprite.renderTarget != null) {
			Sprite.renderToTarget(Sprite.renderTarget, Sprite.targetX, Sprite.targetY, src, x, y, w, h, offsetX, offsetY);
		} else {
			if (!debugEnabled)
				return;
			getImageRgb(overlayImage, src, x, y, w, h, offsetX, offsetY);
		}
	}

	static final void applyFadeMask(int[] pixels, int width, int height, int mode, int colorA, int colorB, int startCol,
			int endCol) {
		if (mode == 32 || mode == 16) {
			// negative margins are percentages of the height
			if (startCol < 0) {
				if (startCol < 0)
					startCol = -startCol;
				startCol = startCol * height / 100;
			}
			if (endCol < 0) {
				if (endCol < 0)
					endCol = -endCol;
				endCol = endCol * height / 100;
			}
			int cStart, cEnd;
			if (mode == 32) {
				cStart = startCol;
				cEnd = colorB;
				colorB = colorA;
			} else {
				cStart = endCol;
				cEnd = colorA;
				endCol = startCol;
			}
			int endAdj = endCol - 1 < 0 ? 0 : endCol - 1;
			int cStartAdj = cStart - 1 < 0 ? 0 : cStart - 1;
			int range = height - 1 - endAdj - cStartAdj;
			int rightBound = height - endCol;
			int blend = range == 0 ? 0 : (colorB - cEnd << 16) / range;
			int acc = cEnd << 16;
			int alpha = (acc << 8) & 0xFF000000;
			int totalPixels = width * height;
			while (height > 0) {
				--height;
				int col = width;
				while (col > 0) {
					--col;
					--totalPixels;
					if ((pixels[totalPixels] & 0xFF000000) != 0)
						pixels[totalPixels] = pixels[totalPixels] & 0xFFFFFF | alpha;
				}
				if (height >= cStart && height <= rightBound) {
					acc += blend;
					alpha = (acc << 8) & 0xFF000000;
				}
			}
		} else if (mode == 4 || mode == 8) {
			// negative margins are percentages of the width
			if (startCol < 0) {
				if (startCol < 0)
					startCol = -startCol;
				startCol = startCol * width / 100;
			}
			if (endCol < 0) {
				if (endCol < 0)
					endCol = -endCol;
				endCol = endCol * width / 100;
			}

			int cStart, cEnd;
			if (mode == 8) {
				cStart = startCol;
				cEnd = colorB;
				colorB = colorA;
			} else {
				cStart = endCol;
				cEnd = colorA;
				endCol = startCol;
			}

			int endAdj = endCol - 1 < 0 ? 0 : endCol - 1;
			int cStartAdj = cStart - 1 < 0 ? 0 : cStart - 1;
			int range = width - 1 - endAdj - cStartAdj;
			int rightBound = width - endCol;
			int blend = range == 0 ? 0 : (colorB - cEnd << 16) / range;
			int acc = cEnd << 16;
			int alpha = (acc << 8) & 0xFF000000;
			int row = height * width;
			int col = width;
			while (col > 0) {
				--col;
				--row;
				int px = row;
				while (px >= 0) {
					if ((pixels[px] & 0xFF000000) != 0)
						pixels[px] = pixels[px] & 0xFFFFFF | alpha;
					px -= width;
				}
				if (col >= cStart && col <= rightBound) {
					acc += blend;
					alpha = acc << 8 & 0xFF000000;
				}
			}
		}
	}

	private static final void blendPixels(int[] src, int srcIndex, int colStep, int rowStep, int[] dest, int startRow,
			int rowStepB, int endRow, int length, int colStepB, int alphaByte) {
		int ai = (alphaByte & 0xFF) << 24;
		int i = 0;
		for (int j = startRow; j != endRow; j += rowStepB) {
			int k = srcIndex + colStep;
			for (int l = length; l >= 0; l--) {
				int p1 = src[k];
				int p2 = dest[i];
				int g1 = p1 & 0xFF00;
				int b1 = p1 & 0xFF;
				int g2 = p2 & 0xFF00;
				int b2 = p2 & 0xFF;
				int r = (p1 & 0xFF0000) + (p2 & 0xFF0000);
				if (r > 16711680)
					r = 16711680;
				g1 += g2;
				if (g1 > 65280)
					g1 = 65280;
				b1 += b2;
				if (b1 > 255)
					b1 = 255;
				dest[i] = ai | r | g1 | b1;
				k += colStepB;
				i++;
			}
			srcIndex += rowStep;
		}
		return;
	}

	private static final void multiplyPixels(int[] src, int srcIndex, int colStep, int rowStep, int[] dest,
			int startRow, int rowStepB, int endRow, int length, int colStepB, int alphaByte, int mode) {
		if (mode == 0) {
			int i = 0;
			for (int j = startRow; j != endRow; j += rowStepB) {
				int k = srcIndex + colStep;
				for (int l = length; l >= 0; l--) {
					int p2 = dest[i];
					int p1 = src[k];
					int r1 = (p2 & 0xFF0000) >> 16;
					int g1 = (p2 & 0xFF00) >> 8;
					int b1 = p2 & 0xFF;
					int r2 = (p1 & 0xFF0000) >> 16;
					int g2 = (p1 & 0xFF00) >> 8;
					int b2 = p1 & 0xFF;
					b1 = b2 < 128 ? b1 * b2 >> 7 : 255 - ((255 - b1) * (255 - b2) >> 7);
					r1 = r2 < 128 ? r1 * r2 >> 7 : 255 - ((255 - r1) * (255 - r2) >> 7);
					g1 = g2 < 128 ? g1 * g2 >> 7 : 255 - ((255 - g1) * (255 - g2) >> 7);
					dest[i] = b1 | alphaByte << 24 | r1 << 16 | g1 << 8;
					k += colStepB;
					i++;
				}
				srcIndex += rowStep;
			}
			return;

		} else {
			int i = 0;
			for (int j = startRow; j != endRow; j += rowStepB) {
				int k = srcIndex + colStep;
				for (int l = length; l >= 0; l--) {
					int p1 = src[k];
					int p2 = dest[i];
					int r1 = (p1 & 0xFF0000) >> 16;
					int g1 = (p1 & 0xFF00) >> 8;
					int b1 = p1 & 0xFF;
					int r2 = (p2 & 0xFF0000) >> 16;
					int g2 = (p2 & 0xFF00) >> 8;
					int b2 = p2 & 0xFF;
					b1 = b2 < 128 ? b1 * b2 >> 7 : 255 - ((255 - b1) * (255 - b2) >> 7);
					r1 = r2 < 128 ? r1 * r2 >> 7 : 255 - ((255 - r1) * (255 - r2) >> 7);
					g1 = g2 < 128 ? g1 * g2 >> 7 : 255 - ((255 - g1) * (255 - g2) >> 7);
					dest[i] = b1 | alphaByte << 24 | r1 << 16 | g1 << 8;
					k += colStepB;
					i++;
				}
				srcIndex += rowStep;
			}
			return;
		}
	}

	static final boolean sameSign(long a, long b) {
		return (a ^ b) >= 0L;
	}

	static byte[] readResource(String followUp, int byteSize, boolean closeNow) {
		byte[] result = null;
		loadResource(followUp);
		try {
			int toRead = loadBlockSize(byteSize);
			InputStream input = archiveStream;
			int avail = input.available();
			result = new byte[toRead];
			int offset = 0;
			while (toRead > 0) {
				int got = readChunk(input, result, offset, Math.min(toRead, avail));
				offset += got;
				bytesRead += got;
				toRead -= got;
				if (toRead == 0 || got == -1)
					break;
				// the data goes on in the next part file
				input = openStream(followUp, streamIndex + 1);
				avail = input.available();
			}
			// a packed entry comes out decoded, as readBytes does it
			if (entryPacked) {
				loadCompressedData(new ByteArrayInputStream(result), result.length);
				result = decodedBuffer;
				decodedBuffer = null;
			}
		} catch (Throwable ex) {
		}
		if (closeNow)
			releaseBuffers();
		return result;
	}

	static byte[] readRecords(String prefix, byte[] out) {
		byte[] result;
		if (-1 > 0) {
			int totalLen = 0, maxIndex = 0;
			boolean exhausted = false;
			while (!exhausted) {
				try {
					openRecordStore(new StringBuffer().append(prefix).append(maxIndex).toString());
					if (recordStore.sz() > 0) {
						totalLen += recordStore.getRecordSize(1);
						++maxIndex;
					} else
						exhausted = true;
					closeRecordStore();
				} catch (Exception ex) {
					break;
				}
			}
			if (totalLen > 0) {
				result = new byte[totalLen];
				int pos = 0;
				for (int i = 0; i < maxIndex; i++) {
					byte[] chunk = loadRecord(new StringBuffer().append(prefix).append(i).toString(), out);
					System.arraycopy(chunk, 0, result, pos, chunk.length);
					pos += chunk.length;
				}
			} else
				result = null;
		} else
			result = loadRecord(prefix, out);
		return result;
	}

	static byte[] unpackPair(byte[] raw, byte[] key) {
		return raw.length == 0 ? raw
				: toBytes(decryptBlock(bytesToInts(raw, true, null), bytesToInts(key, false, null)), false, null);
	}

	static byte[] toBytes(int[] ints, boolean withSize, byte[] out) {
		int size = ints.length << 2;
		if (withSize) {
			int bytes = ints[ints.length - 1];
			if (bytes > size)
				return null;
			size = bytes;
		}
		if (out == null)
			out = new byte[size];
		for (int i = 0; i < size; i++)
			out[i] = (byte) (ints[i >>> 2] >>> ((i & 3) << 3) & 0xff);
		return out;
	}

	static final int[] renderImage(y canvas, z image, int x, int y, int width, int height, int flags,
			boolean flipX, boolean flipY) {
		int[] pixels = Sprite.getTempBuffer(null);
		getImageRgb(image, pixels, 0, width, 0, 0, width, height);
		return renderByFlags(canvas, pixels, x, y, width, height, flags, flipX, flipY, true);
	}

	static final int[] renderEffect(y canvas, byte[] data, int[] alpha, int x, int y, int width, int height,
			int flags, boolean skipDecode, boolean dither, boolean swap) {
		dirty = skipDecode;
		effectWidth = width;
		effectHeight = height;
		outWidth = width;
		outHeight = height;
		destX = x;
		destY = y;
		byte[] pixelBytes = data;
		if ((dirtyFlags & 0x5600) != 0) {
			if ((flags & 4) != 0) {
				effectWidth = height;
				effectHeight = width;
				width = effectWidth;
				height = effectHeight;
			}
			pixelBytes = Sprite.transformIndexed(data, width, height, flags, null);
		}

		int[] pixels = Sprite.ensureBuffer(null, width, height);

		if ((dirtyFlags & 0x2000) != 0) {
			if (1 != 0) {
				boolean resolved = resolveFlag(dither, clipTable[13][0]);
				return renderScaledImage(canvas, pixelBytes, alpha, pixels, x, y, width, height, getScaleX(),
						getScaleY(), clipTable[13][2], skipDecode, resolved, flags, swap);
			}
		} else if ((dirtyFlags & 0x20000) != 0) {
			if (0 != 0) {
				boolean resolved = resolveFlag(dither, clipTable[17][0]);
				int[] remapped = remapGrayscaleOrTint(pixelBytes, alpha, pixels, width * height, clipTable[17][5], -1,
						skipDecode, resolved);
				return blitScaled(canvas, remapped, Sprite.ensureBuffer(remapped, width, height), x, y, width,
						height, getTintScaleX(), getTintScaleY(), clipTable[17][2], skipDecode, resolved, flags, swap);
			}
		} else if ((dirtyFlags & 0x10000) != 0) {
			if (0 != 0) {
				return renderRotatedImage(canvas, pixelBytes, alpha, pixels, x, y, width, height, getRotationAngle(), flags,
						swap);
			}
		} else if ((dirtyFlags & 0x1000) != 0) {
			if (1 != 0) {
				boolean resolved = resolveFlag(dither, clipTable[12][0]);
				return remapAlpha(pixelBytes, alpha, pixels, width * height, clipTable[12][1], skipDecode, resolved);
			}
		} else if ((dirtyFlags & 0x200) != 0) {
			if (1 != 0) {
				boolean resolved = resolveFlag(dither, clipTable[9][0]);
				return remapGrayscaleOrTint(pixelBytes, alpha, pixels, width * height, clipTable[9][2], clipTable[9][1],
						skipDecode, resolved);
			}
		} else if ((dirtyFlags & 0x400) != 0) {
			if (1 != 0) {
				return renderPalettedImage(canvas, pixelBytes, alpha, pixels, x, y, width, height, flags,
						resolveFlag(dither, clipTable[10][0]));
			}
		} else if ((dirtyFlags & 0x20) != 0) {
			if (1 != 0)
				return renderTiled(canvas, pixelBytes, alpha, pixels, x, y, width, height, flags,
						dirtyFlags & 0x1e0, clipTable[5][0], 0, true);
		} else if ((dirtyFlags & 0x40) != 0) {
			if (1 != 0)
				return renderTiled(canvas, pixelBytes, alpha, pixels, x, y, width, height, flags,
						dirtyFlags & 0x1e0, clipTable[6][0], 0, true);
		} else if ((dirtyFlags & 0x80) != 0) {
			if (0 != 0)
				return renderTiled(canvas, pixelBytes, alpha, pixels, x, y, width, height, flags,
						dirtyFlags & 0x1e0, clipTable[7][0], clipTable[7][1], true);
		} else if ((dirtyFlags & 0x100) != 0) {
			if (0 != 0)
				return renderTiled(canvas, pixelBytes, alpha, pixels, x, y, width, height, flags,
						dirtyFlags & 0x1e0, clipTable[8][0], 0, true);
		} else if ((dirtyFlags & 0x4000) != 0) {
			if (1 != 0) {
				return renderPalettedEffect(canvas, pixelBytes, alpha, pixels, width * height, clipTable[14][0], skipDecode, dither);
			}
		} else if ((dirtyFlags & 0x8000) != 0) {
			if (0 != 0 && clipTable[15][0] != 1 && clipTable[15][0] == 2) {
				return renderWarped(canvas, pixelBytes, alpha, pixels, x, y, width, height, clipTable[15][1], clipTable[15][2], clipTable[15][4], clipTable[15][6], flags);
			}
		}
		return null;
	}

	static final int[] renderWarped(y canvas, byte[] data, int[] alpha, int[] frames, int x, int y, int width,
									int height, int twist, int twistRows, int bend, int ridge, int rotation) {
		int startCol = 0;
		int canvasWidth = Sprite.clipWidth;
		int canvasHeight = Sprite.clipHeight;
		int srcHeight;
		int top;
		// from here on y holds the first column and height the source width
		if (0 != 0) {
			top = canvasHeight - x - width;
			srcHeight = width;
		} else {
			srcHeight = height;
			height = width;
			top = y;
			y = x;
		}

		if (twist > y && ridge >= top && bend >= twistRows && (twist > 0 && y < canvasWidth)) {
			int columns = twist - y;
			int texWidth = height << 8;
			int texStep = texWidth / columns;
			int texPos;
			if ((rotation & 1) != 0) {
				texPos = texWidth - fixedOffset;
				texStep = -texStep;
			} else {
				texPos = 0;
			}
			int topSlope = (twistRows - top << 8) / columns;
			int bottomSlope = (bend - ridge << 8) / columns;
			int columnsPerRow = 0;
			if (twistRows != top) {
				columnsPerRow = (columns << 8) / Math.abs(twistRows - top);
			}
			int topFixed = top << 8;
			int bottomFixed = ridge << 8;
			if (y < 0) {
				int skipped = 0 - y;
				columns -= skipped;
				texPos = texStep * skipped + texPos;
				if (texPos < 0 || texPos >= texWidth) {
					return null;
				}
				bottomFixed = skipped * bottomSlope + bottomFixed;
				top = roundDiv256(topSlope * skipped + topFixed);
				ridge = roundDiv256(bottomFixed);
			} else {
				startCol = y;
			}
			int texColumn = roundDiv256(texPos);
			if (texColumn >= 0 && texColumn < height && columns > 0) {
				if (twist > canvasWidth) {
					int clipped = twist - canvasWidth;
					columns -= clipped;
					twistRows = roundDiv256((twistRows << 8) - topSlope * clipped);
					bend = roundDiv256((bend << 8) - clipped * bottomSlope);
				} else {
					canvasWidth = twist;
				}
				if (top >= canvasHeight) {
					int skipped = roundDiv256((top - canvasHeight + 1) * columnsPerRow);
					columns -= skipped;
					startCol += skipped;
					texPos += texStep * skipped;
					if (texPos < 0 || texPos >= texWidth) {
						return null;
					}
					ridge = roundDiv256(bottomFixed + bottomSlope * skipped);
					top = canvasHeight - 1;
					int clampedTopFixed = top << 8;
				}
				if (twistRows >= canvasHeight) {
					int skipped = roundDiv256((twistRows - canvasHeight + 1) * columnsPerRow);
					columns -= skipped;
					bend = roundDiv256((bend << 8) - skipped * bottomSlope);
					twistRows = canvasHeight - 1;
					canvasWidth = startCol + columns;
				}
				if (columns > 0) {
					int minTop = Math.min(top, twistRows);
					int maxBottom = Math.max(bend, ridge);
					int spanHeight = (maxBottom > canvasHeight ? canvasHeight : maxBottom) - minTop;
					if (spanHeight > 0) {
						// draw in slices that fit the frame buffer
						int sliceWidth = frames.length / spanHeight;
						int sliceCount = (canvasWidth - startCol) / sliceWidth;
						int sliceTop = top;
						int slice = 0;
						int sliceBottom = ridge;
						while (slice < sliceCount) {
							int nextTop = top + (twistRows - top) * sliceWidth * (slice + 1) / columns;
							int nextBottom = ridge + (bend - ridge) * sliceWidth * (slice + 1) / columns;
							int regionTop = Math.min(sliceTop, nextTop);
							int maxEdge;
							int regionBottom = maxEdge = Math.max(nextBottom, sliceBottom);
							if (maxEdge > canvasHeight) {
								regionBottom = canvasHeight;
							}
							int regionHeight = regionBottom - regionTop;
							texPos = renderPalettedRows(frames, data, alpha, sliceWidth, regionHeight, height, srcHeight, texPos,
									startCol + sliceWidth * slice, startCol + (slice + 1) * sliceWidth, regionTop,
									regionBottom, sliceTop << 8, sliceBottom << 8, texStep, topSlope, bottomSlope);
							if (0 != 0) {
								paintRgbSimple(canvas, frames, 0, regionHeight, canvasHeight - regionTop - sliceWidth,
										startCol + sliceWidth * slice, regionHeight, sliceWidth, true);
							} else {
								paintRgbSimple(canvas, frames, 0, sliceWidth, startCol + sliceWidth * slice,
										regionTop, sliceWidth, regionHeight, true);
							}
							slice++;
							sliceTop = nextTop;
							sliceBottom = nextBottom;
						}
						int remaining = columns - sliceWidth * sliceCount;
						if (remaining > 0) {
							int regionTop = Math.min(sliceTop, twistRows);
							int maxEdge;
							int regionBottom = maxEdge = Math.max(bend, sliceBottom);
							if (maxEdge > canvasHeight) {
								regionBottom = canvasHeight;
							}
							int regionHeight = regionBottom - regionTop;
							renderPalettedRows(frames, data, alpha, remaining, regionHeight, height, srcHeight, texPos,
									startCol + sliceWidth * sliceCount, canvasWidth, regionTop, regionBottom,
									sliceTop << 8, sliceBottom << 8, texStep, topSlope, bottomSlope);
							if (0 != 0) {
								paintRgbSimple(canvas, frames, 0, regionHeight,
										canvasHeight - regionTop - regionHeight, startCol + sliceWidth * sliceCount,
										regionHeight, remaining, true);
							} else {
								paintRgbSimple(canvas, frames, 0, remaining, startCol + sliceWidth * sliceCount,
										regionTop, remaining, regionHeight, true);
							}
						}
					}
				}
			}
		}
		return null;
	}

	static final int[] renderTiled(y canvas, byte[] data, int[] alpha, int[] pixels, int x, int y, int width,
			int height, int flags, int tilesA, int tilesB, int tilesC, boolean interpolate) {
		int[] pixelBuffer = remapBytes(data, alpha, pixels);
		return drawTransformedRegion(canvas, pixelBuffer, pixels, x, y, width, height, flags, tilesA, tilesB, tilesC,
				interpolate);
	}

	// Render pipeline
	static int imageHeight;
	static int imageWidth;

	private static final int[] renderScaledImage(y canvas, byte[] pixels, int[] palette, int[] dest, int destX,
			int destY, int width, int height, int alpha, int scaleY, int scale, boolean hasAlpha, boolean hasScale,
			int mirror, boolean useClip) {
		int length = pixels.length;
		int mirrorNoFlip = mirror & ~1;
		int flipFlags;
		if ((mirror & 4) != 0) {
			flipFlags = 0;
		} else {
			// without rotation the horizontal flip is applied while sampling
			flipFlags = mirror;
			mirror = mirrorNoFlip;
		}
		int[] buffer;
		byte[] source;
		if (mirror != 0) {
			if ((mirror & 4) != 0) {
				imageHeight = height;
				imageWidth = width;
				width = imageHeight;
				height = imageWidth;
			}
			source = Sprite.transformIndexed(pixels, width, height, mirror, null);
			buffer = Sprite.ensureBuffer(null, width, height);
		} else {
			buffer = dest;
			source = pixels;
		}
		int scaledWidth = width * alpha / 100 + (alpha * width % 100 != 0 ? 1 : 0);
		int scaledHeight = height * scaleY / 100 + (scaleY * height % 100 != 0 ? 1 : 0);
		outWidth = scaledWidth;
		outHeight = scaledHeight;
		int[] result;
		if (scaledWidth > 0 && scaledHeight > 0) {
			// source steps per destination pixel, 8 fractional bits
			int stepX = (width << 8) / scaledWidth;
			int stepY = (height << 8) / scaledHeight;
			int clipX = getClipX(canvas, false);
			int clipY = getClipY(canvas, false);
			int clipWidth = getClipWidth(canvas, false);
			int clipHeight = getClipHeight(canvas, false);
			int visibleWidth;
			int skipX;
			if (destX < clipX) {
				visibleWidth = scaledWidth - (clipX - destX);
				if (visibleWidth <= 0) {
					return null;
				}
				skipX = clipX - destX;
				destX = clipX;
			} else {
				visibleWidth = scaledWidth;
				skipX = 0;
			}
			int skipY;
			if (destY < clipY) {
				scaledHeight -= clipY - destY;
				if (scaledHeight <= 0) {
					return null;
				}
				skipY = clipY - destY;
				destY = clipY;
			} else {
				skipY = 0;
			}
			int endX;
			if (destX + visibleWidth > clipX + clipWidth) {
				visibleWidth = clipX + clipWidth - destX;
				if (visibleWidth <= 0) {
					return null;
				}
				endX = skipX + visibleWidth;
			} else {
				endX = scaledWidth;
			}
			if (destY + scaledHeight > clipY + clipHeight) {
				scaledHeight = clipY + clipHeight - destY;
				if (scaledHeight <= 0) {
					return null;
				}
				int endY = skipY + scaledHeight;
			}
			int rowsPerChunk = buffer.length / visibleWidth;
			if (rowsPerChunk <= 0) {
				result = null;
			} else {
				if (scale < 0) {
					// opaque: the buffer is filled backwards, last row first
					int chunkSize = rowsPerChunk * visibleWidth;
					int srcStartX;
					if ((flipFlags & 1) != 0) {
						srcStartX = (scaledWidth - endX) * stepX;
					} else {
						srcStartX = (endX - 1) * stepX;
						stepX = -stepX;
					}
					int rowsLeft = scaledHeight - scaledHeight / rowsPerChunk * rowsPerChunk;
					if (rowsLeft == 0) {
						rowsLeft = rowsPerChunk;
					}
					int writeIndex = rowsLeft * visibleWidth;
					int srcY = (skipY + scaledHeight) * stepY;
					int chunkRows = rowsLeft;
					int chunkY = destY + scaledHeight - rowsLeft;
					while (--scaledHeight >= 0) {
						srcY -= stepY;
						int srcIndex = ((srcY >> 8) * width << 8) + srcStartX;
						int column = endX;
						while (true) {
							column--;
							if (column < skipX) {
								break;
							}
							writeIndex--;
							buffer[writeIndex] = palette[source[srcIndex >> 8] & 0xff];
							srcIndex += stepX;
						}
						if (--rowsLeft == 0) {
							if (useClip) {
								paintRgbSimple(canvas, buffer, 0, visibleWidth, destX, chunkY, visibleWidth, chunkRows,
										hasAlpha);
							}
							chunkRows = rowsPerChunk;
							chunkY -= rowsPerChunk;
							writeIndex = chunkSize;
							rowsLeft = rowsPerChunk;
						}
					}
				} else {
					int srcStartX;
					if ((flipFlags & 1) != 0) {
						srcStartX = (scaledWidth - skipX - 1) * stepX;
						stepX = -stepX;
					} else {
						srcStartX = skipX * stepX;
					}
					int rowsLeft;
					if (!hasScale && !hasAlpha) {
						int alphaBits = (scale & 0xff) << 24;
						int row = 0;
						int srcY = skipY * stepY;
						rowsLeft = rowsPerChunk;
						int writeIndex = 0;
						while (row < scaledHeight) {
							int srcRow = (srcY >> 8) * width;
							int column = 0;
							int srcX = srcStartX;
							while (column < visibleWidth) {
								buffer[writeIndex] = palette[source[(srcX >> 8) + srcRow] & 0xff] & 0xffffff | alphaBits;
								column++;
								srcX += stepX;
								writeIndex++;
							}
							if (--rowsLeft == 0) {
								if (useClip) {
									paintRgbSimple(canvas, buffer, 0, visibleWidth, destX, destY, visibleWidth,
											rowsPerChunk, true);
								}
								destY += rowsPerChunk;
								writeIndex = 0;
								rowsLeft = rowsPerChunk;
							}
							row++;
							srcY += stepY;
						}
					} else if (!hasScale && hasAlpha) {
						int alphaBits = (scale & 0xff) << 24;
						int row = 0;
						int srcY = skipY * stepY;
						rowsLeft = rowsPerChunk;
						int writeIndex = 0;
						while (row < scaledHeight) {
							int srcRow = (srcY >> 8) * width;
							int column = 0;
							int srcX = srcStartX;
							while (column < visibleWidth) {
								int color = palette[source[(srcX >> 8) + srcRow] & 0xff] & 0xffffff;
								// magenta (0xFF00FF) and black stay fully transparent
								if (color != 16711935 && color != 0) {
									buffer[writeIndex] = color | alphaBits;
									writeIndex++;
								} else {
									buffer[writeIndex] = 0;
									writeIndex++;
								}
								column++;
								srcX += stepX;
							}
							if (--rowsLeft == 0) {
								if (useClip) {
									paintRgbSimple(canvas, buffer, 0, visibleWidth, destX, destY, visibleWidth,
											rowsPerChunk, true);
								}
								destY += rowsPerChunk;
								writeIndex = 0;
								rowsLeft = rowsPerChunk;
							}
							row++;
							srcY += stepY;
						}
					} else {
						int row = 0;
						int srcY = skipY * stepY;
						rowsLeft = rowsPerChunk;
						int writeIndex = 0;
						while (row < scaledHeight) {
							int srcRow = (srcY >> 8) * width;
							int column = 0;
							int srcX = srcStartX;
							while (column < visibleWidth) {
								int srcIndex = (srcX >> 8) + srcRow;
								int pixelAlpha = ((palette[source[srcIndex] & 0xff] >> 24 & 0xff) * scale >> 8 & 0xff & 0xff) << 24;
								buffer[writeIndex] = palette[source[srcIndex] & 0xff] & 0xffffff | pixelAlpha;
								column++;
								srcX += stepX;
								writeIndex++;
							}
							if (--rowsLeft == 0) {
								if (useClip) {
									paintRgbSimple(canvas, buffer, 0, visibleWidth, destX, destY, visibleWidth,
											rowsPerChunk, true);
								}
								destY += rowsPerChunk;
								writeIndex = 0;
								rowsLeft = rowsPerChunk;
							}
							row++;
							srcY += stepY;
						}
					}
					if (useClip && rowsLeft != rowsPerChunk) {
						paintRgbSimple(canvas, buffer, 0, visibleWidth, destX, destY, visibleWidth,
								rowsPerChunk - rowsLeft, true);
					}
				}
				result = useClip ? null : buffer;
			}
		} else {
			result = null;
		}
		return result;
	}

	private static final int[] renderRotatedImage(y canvas, byte[] pixels, int[] palette, int[] tmp4x4,
			int dx, int dy, int src_width, int src_height, int rotation_angle, int transform, boolean drawImage) {
		if ((transform & 4) != 0) {
			// fold the quarter-turn flag into the angle
			rotation_angle += quarterTurn;
			transform &= ~4;
		}
		int[] buffer;
		if (transform != 0) {
			pixels = Sprite.transformIndexed(pixels, src_width, src_height, transform, null);
			measureBounds(rotation_angle, src_width, src_height, Sprite.tempPair);
			buffer = Sprite.ensureBuffer(null, Sprite.tempPair[0], Sprite.tempPair[1]);
		} else {
			buffer = tmp4x4;
		}

		int cos_rotation = sinFixed(angleBias - rotation_angle);
		int sin_rotation = sinFixed(rotation_angle);

		// get the rotated image size
		measureDelta(cos_rotation, sin_rotation, src_width, src_height, Sprite.tempPair);

		int rot_img_width = Sprite.tempPair[0];
		int rot_img_height = Sprite.tempPair[1];

		int pivot_x;
		int pivot_y;
		if (0 != 0) {
			pivot_x = src_width - getPivotY();
			pivot_y = getPivotX();
		} else {
			pivot_x = getPivotX();
			pivot_y = getPivotY();
		}

		int origin_x = (src_width >> 1) - pivot_x;
		int origin_y = (src_height >> 1) - pivot_y;

		rotatePointByAngle(rotation_angle, origin_x, origin_y, Sprite.tempPair);

		int disp_x = dx + (Sprite.tempPair[0] - rot_img_width / 2 + pivot_x);
		int disp_y = dy + (Sprite.tempPair[1] - rot_img_height / 2 + pivot_y);

		int rot_img_width_half = rot_img_width >> 1;
		int rot_img_height_half = rot_img_height >> 1;

		// constant deltas for determining rotation
		int column_delta_x = rot_img_height_half * cos_rotation;
		int column_delta_y = -rot_img_height_half * sin_rotation;

		int rot_img_rel_x = rot_img_width_half - (rot_img_width - src_width >> 1);
		int rot_img_rel_y = rot_img_height_half - (rot_img_height - src_height >> 1);

		int row_delta_x = -(rot_img_width_half * cos_rotation);
		int row_delta_y = -(rot_img_width_half * sin_rotation);

		for (int iRow = 0; iRow < rot_img_width; iRow++) {
			int column_origin_x = row_delta_y - column_delta_x;
			int column_origin_y = column_delta_y - row_delta_x;
			int dst_index = iRow;
			for (int iCol = 0; iCol < rot_img_height; iCol++) {

				// convert back from fixed-point arithmetic to ints
				int src_x = roundDiv256(column_origin_x) + rot_img_rel_x;
				int src_y = roundDiv256(column_origin_y) + rot_img_rel_y;

				column_origin_x += cos_rotation;
				column_origin_y += sin_rotation;

				// check if inside original image
				if (src_x >= 0 && src_y >= 0 && src_x < src_width && src_y < src_height) {
					buffer[dst_index] = palette[pixels[src_x + src_y * src_width] & 0xff];
				} else {
					// pixel is outside the original image, create a fully transparent pixel
					buffer[dst_index] = 0;
				}
				dst_index += rot_img_width;
			}
			row_delta_y += sin_rotation;
			row_delta_x += cos_rotation;
		}

		// update the output coords
		destX = disp_x;
		destY = disp_y;
		outWidth = rot_img_width;
		outHeight = rot_img_height;

		if (drawImage) {
			paintRgbSimple(canvas, buffer, 0, rot_img_width, disp_x, disp_y, rot_img_width, rot_img_height, true);
		}

		return drawImage ? null : buffer;
	}

	private static final int[] renderPalettedImage(y canvas, byte[] pixels,
			int[] palette, int[] dest, int destX, int destY, int width, int height,
			int alpha, boolean useClip) {
		int[] remapped = remapBytes(pixels, palette, dest);
		return blitEffect(canvas, remapped, dest, destX, destY, width, height, alpha, useClip);
	}

	private static final int[] renderPalettedEffect(y canvas,
			byte[] pixels, int[] palette, int[] dest, int pixelCount, int color,
			boolean hasAlpha, boolean blend) {
		int[] remapped = remapBytes(pixels, palette, dest);
		return copyWithColor(canvas, remapped, dest, pixelCount, color, hasAlpha, blend);
	}

	static final int[] renderByFlags(y canvas, int[] pixels, int x, int y, int width, int height,
			int transform, boolean hasAlpha, boolean useBlend, boolean draw) {
		dirty = hasAlpha;
		imageHeight = width;
		imageWidth = height;
		outWidth = width;
		outHeight = height;
		destX = x;
		destY = y;
		int[] transformed;
		if ((dirtyFlags & 0x5600) != 0) {
			if ((transform & 4) != 0) {
				imageHeight = height;
				imageWidth = width;
				width = imageHeight;
				height = imageWidth;
			}
			transformed = Sprite.transformRgb(pixels, width, height, transform, null);
		} else {
			transformed = pixels;
		}
		int[] buffer = Sprite.ensureBuffer(transformed, width, height);

		if ((dirtyFlags & 0x2000) != 0) {
			if (1 != 0) {
				boolean blend = resolveFlag(useBlend, clipTable[13][0]);
				return blitScaled(canvas, transformed, buffer, x, y, width, height, getScaleX(), getScaleY(),
						clipTable[13][2], hasAlpha, blend, transform, draw);
			}
		} else if ((dirtyFlags & 0x20000) != 0) {
			if (0 != 0) {
				boolean blend = resolveFlag(useBlend, clipTable[17][0]);
				int[] tinted;
				return blitScaled(canvas,
						tinted = grayscaleOrTint(transformed, buffer, width * height, clipTable[17][5], -1, hasAlpha, blend),
						Sprite.ensureBuffer(tinted, width, height), x, y, width, height, getTintScaleX(), getTintScaleY(),
						clipTable[17][2], hasAlpha, blend, transform, draw);
			}
		} else if ((dirtyFlags & 0x10000) != 0) {
			if (0 != 0) {
				return blitRotated(canvas, transformed, buffer, x, y, width, height, getRotationAngle(), transform, draw);
			}
		} else if ((dirtyFlags & 0x1000) != 0) {
			if (1 != 0) {
				boolean blend = resolveFlag(useBlend, clipTable[12][0]);
				return applyAlpha(transformed, buffer, width * height, clipTable[12][1], hasAlpha, blend);
			}
		} else if ((dirtyFlags & 0x200) != 0) {
			if (1 != 0) {
				boolean blend = resolveFlag(useBlend, clipTable[9][0]);
				return grayscaleOrTint(transformed, buffer, width * height, clipTable[9][2], clipTable[9][1],
						hasAlpha, blend);
			}
		} else if ((dirtyFlags & 0x400) != 0) {
			if (1 != 0) {
				return blitEffect(canvas, transformed, buffer, x, y, width, height, transform,
						resolveFlag(useBlend, clipTable[10][0]));
			}
		} else if ((dirtyFlags & 0x20) != 0) {
			if (1 != 0) {
				return drawTransformedRegion(canvas, transformed, buffer, x, y, width, height,
						transform, dirtyFlags & 0x1e0, clipTable[5][0], 0, true);
			}
		} else if ((dirtyFlags & 0x40) != 0) {
			if (1 != 0) {
				return drawTransformedRegion(canvas, transformed, buffer, x, y, width, height,
						transform, dirtyFlags & 0x1e0, clipTable[6][0], 0, true);
			}
		} else if ((dirtyFlags & 0x80) != 0) {
			if (0 != 0) {
				return drawTransformedRegion(canvas, transformed, buffer, x, y, width, height,
						transform, dirtyFlags & 0x1e0, clipTable[7][0], clipTable[7][1], true);
			}
		} else if ((dirtyFlags & 0x100) != 0) {
			if (0 != 0) {
				return drawTransformedRegion(canvas, transformed, buffer, x, y, width, height,
						transform, dirtyFlags & 0x1e0, clipTable[8][0], 0, true);
			}
		} else if ((dirtyFlags & 0x4000) != 0) {
			if (1 != 0) {
				return copyWithColor(canvas, transformed, buffer, width * height, clipTable[14][0], hasAlpha,
						useBlend);
			}
		} else if ((dirtyFlags & 0x8000) != 0 && 0 != 0 && clipTable[15][0] != 1 && clipTable[15][0] == 2) {
			return drawClippedStrip(canvas, transformed, buffer, x, y, width, height, clipTable[15][1],
					clipTable[15][2], clipTable[15][4], clipTable[15][6], transform);
		}

		return null;
	}

	static final int[] drawClippedStrip(y canvas, int[] buffer, int[] outputBuffer, int x, int y, int oriWidth,
			int oriHeight, int endX, int endTop, int endBottom, int startBottom, int transform) {
		int drawX = 0;
		int rightEdge = Sprite.screenWidth;
		int bottomEdge = Sprite.screenHeight;
		int srcHeight;
		int startTop;
		if (0 != 0) {
			startTop = bottomEdge - x - oriWidth;
			srcHeight = oriWidth;
		} else {
			// from here on y holds the start column and oriHeight the source width
			srcHeight = oriHeight;
			oriHeight = oriWidth;
			startTop = y;
			y = x;
		}
		if (endX > y && startBottom >= startTop && endBottom >= endTop && (endX > 0 && y < rightEdge)) {
			int span = endX - y;
			int srcWidthFixed = oriHeight << 8;
			int srcStep = srcWidthFixed / span;
			int srcPos;
			if ((transform & 1) != 0) {
				srcPos = srcWidthFixed - fixedOffset;
				srcStep = -srcStep;
			} else {
				srcPos = 0;
			}
			int topStep = (endTop - startTop << 8) / span;
			int bottomStep = (endBottom - startBottom << 8) / span;
			int clipStep = 0;
			if (endTop != startTop) {
				clipStep = (span << 8) / Math.abs(endTop - startTop);
			}
			int topFixed = startTop << 8;
			int bottomFixed = startBottom << 8;
			if (y < 0) {
				// the strip starts left of the screen
				int skipped = 0 - y;
				span -= skipped;
				srcPos = srcStep * skipped + srcPos;
				if (srcPos < 0 || srcPos >= srcWidthFixed) {
					return null;
				}
				bottomFixed = skipped * bottomStep + bottomFixed;
				startTop = roundDiv256(topStep * skipped + topFixed);
				startBottom = roundDiv256(bottomFixed);
			} else {
				drawX = y;
			}
			int srcColumn = roundDiv256(srcPos);
			if (srcColumn >= 0 && srcColumn < oriHeight && span > 0) {
				if (endX > rightEdge) {
					int skipped = endX - rightEdge;
					span -= skipped;
					endTop = roundDiv256((endTop << 8) - topStep * skipped);
					endBottom = roundDiv256((endBottom << 8) - skipped * bottomStep);
				} else {
					rightEdge = endX;
				}
				if (startTop >= bottomEdge) {
					int skipped = roundDiv256((startTop - bottomEdge + 1) * clipStep);
					span -= skipped;
					drawX += skipped;
					srcPos += srcStep * skipped;
					if (srcPos < 0 || srcPos >= srcWidthFixed) {
						return null;
					}
					startBottom = roundDiv256(bottomFixed + bottomStep * skipped);
					startTop = bottomEdge - 1;
					int clippedTopFixed = startTop << 8;
				}
				if (endTop >= bottomEdge) {
					int skipped = roundDiv256((endTop - bottomEdge + 1) * clipStep);
					span -= skipped;
					rightEdge = drawX + span;
					endBottom = roundDiv256((endBottom << 8) - skipped * bottomStep);
					endTop = bottomEdge - 1;
				}
				if (span > 0) {
					int minTop = Math.min(startTop, endTop);
					int maxBottom = Math.max(endBottom, startBottom);
					int stripHeight = (maxBottom > bottomEdge ? bottomEdge : maxBottom) - minTop;
					if (stripHeight > 0) {
						// the strip is drawn in chunks of columns that fit the output buffer
						int columnsPerChunk = outputBuffer.length / stripHeight;
						int chunkCount = (rightEdge - drawX) / columnsPerChunk;
						int chunkTop = startTop;
						int chunk = 0;
						int chunkBottom = startBottom;
						while (chunk < chunkCount) {
							int nextTop = startTop + (endTop - startTop) * columnsPerChunk * (chunk + 1) / span;
							int nextBottom = startBottom + (endBottom - startBottom) * columnsPerChunk * (chunk + 1) / span;
							int top = Math.min(chunkTop, nextTop);
							int maxChunkBottom;
							int bottom = maxChunkBottom = Math.max(nextBottom, chunkBottom);
							if (maxChunkBottom > bottomEdge) {
								bottom = bottomEdge;
							}
							int chunkHeight = bottom - top;
							// renderRgbRows returns the source position it reached, and that position
							// starts the next chunk.
							srcPos = renderRgbRows(outputBuffer, buffer, columnsPerChunk, chunkHeight, oriHeight, srcHeight,
									srcPos, drawX + columnsPerChunk * chunk, drawX + (chunk + 1) * columnsPerChunk, top,
									bottom, chunkTop << 8, chunkBottom << 8, srcStep, topStep, bottomStep);
							if (0 != 0) {
								paintRgbSimple(canvas, outputBuffer, 0, chunkHeight, bottomEdge - top - columnsPerChunk,
										drawX + columnsPerChunk * chunk, chunkHeight, columnsPerChunk, true);
							} else {
								paintRgbSimple(canvas, outputBuffer, 0, columnsPerChunk, drawX + columnsPerChunk * chunk,
										top, columnsPerChunk, chunkHeight, true);
							}
							chunk++;
							chunkTop = nextTop;
							chunkBottom = nextBottom;
						}
						int remaining = span - columnsPerChunk * chunkCount;
						if (remaining > 0) {
							int top = Math.min(chunkTop, endTop);
							int maxChunkBottom;
							int bottom = maxChunkBottom = Math.max(endBottom, chunkBottom);
							if (maxChunkBottom > bottomEdge) {
								bottom = bottomEdge;
							}
							int chunkHeight = bottom - top;
							renderRgbRows(outputBuffer, buffer, remaining, chunkHeight, oriHeight, srcHeight, srcPos,
									drawX + columnsPerChunk * chunkCount, rightEdge, top, bottom, chunkTop << 8,
									chunkBottom << 8, srcStep, topStep, bottomStep);
							if (0 != 0) {
								paintRgbSimple(canvas, outputBuffer, 0, chunkHeight, bottomEdge - top - chunkHeight,
										drawX + columnsPerChunk * chunkCount, chunkHeight, remaining, true);
							} else {
								paintRgbSimple(canvas, outputBuffer, 0, remaining, drawX + columnsPerChunk * chunkCount,
										top, remaining, chunkHeight, true);
							}
						}
					}
				}
			}
		}
		return null;
	}

	static final int[] drawTransformedRegion(y canvas,
			int[] source, int[] buffer, int x, int y,
			int width, int height, int transform, int effects,
			int level, int param, boolean readBack) {
		int clipX = getClipX(canvas, true);
		int clipY = getClipY(canvas, true);
		int clipWidth = getClipWidth(canvas, true);
		int clipHeight = getClipHeight(canvas, true);
		int areaX;
		int areaWidth;
		if (0 != 0) {
			areaX = Sprite.screenHeight - clipY - clipHeight;
			clipY = clipX;
			areaWidth = clipHeight;
			clipHeight = clipWidth;
		} else {
			areaX = clipX;
			areaWidth = clipWidth;
		}
		int drawWidth;
		if ((transform & 4) != 0) {
			drawWidth = height;
			height = width;
		} else {
			drawWidth = width;
		}
		int visibleHeight;
		if (y + height > clipHeight + clipY) {
			visibleHeight = clipHeight + clipY - y;
		} else {
			visibleHeight = height;
		}
		int visibleWidth;
		if (x + drawWidth > areaWidth + areaX) {
			visibleWidth = areaWidth + areaX - x;
		} else {
			visibleWidth = drawWidth;
		}
		int skipX;
		if (x < areaX) {
			skipX = areaX - x;
			visibleWidth -= skipX;
			x += areaX - x;
		} else {
			skipX = 0;
		}
		int skipY;
		if (y < clipY) {
			skipY = clipY - y;
			visibleHeight -= skipY;
			y += clipY - y;
		} else {
			skipY = 0;
		}
		int[] result;
		if (drawWidth > 0 && visibleWidth > 0) {
			if (height > 0 && visibleHeight > 0) {
				int bufferSize = (drawWidth + 1) * height;
				if (readBack) {
					renderPatch(buffer, 0, visibleWidth, x, y, visibleWidth, visibleHeight);
				}
				if (visibleWidth != drawWidth || visibleHeight != height) {
					// spread the clipped rows out to the full row stride
					for (int row = visibleHeight - 1; row >= 0; row--) {
						System.arraycopy(buffer, row * visibleWidth, buffer, (row + skipY) * drawWidth + skipX, visibleWidth);
					}
				}
				if ((transform & 4) != 0) {
					int lineStep;
					int pixelStep;
					int startOffset;
					if ((transform & 1) != 0) {
						lineStep = -1;
						pixelStep = -1;
						startOffset = height - 1;
					} else {
						lineStep = height;
						pixelStep = 1;
						startOffset = 0;
					}
					int lastColumn = drawWidth - 1;
					int rowStride = -height;
					int rowStart = (drawWidth - 1) * height;
					if ((transform & 2) != 0) {
						rowStride = height;
						rowStart = 0;
					}
					if ((effects & 0x20) != 0) {
						blendPixels(source, startOffset, rowStart, pixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, rowStride, level);
					}
					if ((effects & 0x40) != 0) {
						blendLayers(source, startOffset, rowStart, pixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, rowStride, level);
					}
					if ((effects & 0x80) != 0) {
						multiplyPixels(source, startOffset, rowStart, pixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, rowStride, level, param);
					}
					if ((effects & 0x100) != 0) {
						applyColorDodge(source, startOffset, rowStart, pixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, rowStride, level);
					}
				} else {
					int lineStep;
					int pixelStep;
					int startOffset;
					if ((transform & 2) != 0) {
						lineStep = -1;
						pixelStep = -1;
						startOffset = height - 1;
					} else {
						lineStep = height;
						pixelStep = 1;
						startOffset = 0;
					}
					int lastColumn = drawWidth - 1;
					int columnStep;
					int columnStart;
					if ((transform & 1) != 0) {
						columnStep = -1;
						columnStart = drawWidth - 1;
					} else {
						columnStep = 1;
						columnStart = 0;
					}
					int srcPixelStep = pixelStep * width;
					int srcStart = startOffset * width;
					if ((effects & 0x20) != 0) {
						blendPixels(source, srcStart, columnStart, srcPixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, columnStep, level);
					}
					if ((effects & 0x40) != 0) {
						blendLayers(source, srcStart, columnStart, srcPixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, columnStep, level);
					}
					if ((effects & 0x80) != 0) {
						multiplyPixels(source, srcStart, columnStart, srcPixelStep, buffer, startOffset, pixelStep,
								lineStep, lastColumn, columnStep, level, param);
					}
					if ((effects & 0x100) != 0) {
						applyColorDodge(source, srcStart, columnStart, srcPixelStep, buffer, startOffset, pixelStep, lineStep,
								lastColumn, columnStep, level);
					}
				}
				imageHeight = drawWidth;
				imageWidth = height;
				dirty = level < 255;
				result = buffer;
			} else {
				result = source;
			}
		} else {
			result = source;
		}
		return result;
	}
    private static int loadMode;

	// fixed-point sine table, one quarter turn



	// angle units; assigned where the sine table is set up

	private static int objectBytesRead;

	private static final int[] blitScaled(y ctx, int[] src, int[] dst, int dstX, int dstY, int srcW, int srcH, int scale, int scaleY, int alphaVal, boolean keyed, boolean useSourceAlpha, int mirrMode, boolean drawNow) {
		int noMirrorMode = mirrMode & ~1;
		int mirrorFlags;
		if((mirrMode & 4) != 0) {
			mirrorFlags = 0;
		} else {
			mirrorFlags = mirrMode;
			mirrMode = noMirrorMode;
		}

		int[] img;
		int[] pixels;
		if(mirrMode != 0) {
			if((mirrMode & 4) != 0) {
				// a quarter turn swaps width and height
				imageHeight = srcH;
				imageWidth = srcW;
				srcW = imageHeight;
				srcH = imageWidth;
			}
			pixels = Sprite.transformRgb(src, srcW, srcH, mirrMode, null);
			img = Sprite.ensureBuffer(pixels, srcW, srcH);
		} else {
			img = dst;
			pixels = src;
		}

		int z1 = (srcW * scale) / 100 + (((scale * srcW) % 100 != 0)?1:0);
		int z2 = ((srcH * scaleY) / 100) + (((scaleY * srcH) % 100 != 0)?1:0);
		outWidth = z1;
		outHeight = z2;
		int rows = z2;
		int[] ret;

		if(z1 > 0 && rows > 0) {
			// 8.8 fixed-point steps through the source
			int w2 = (srcW << 8)/z1;
			int h2 = (srcH << 8)/rows;
			int px, py, pw, ph;

			px   = getClipX(ctx, false);
			py   = getClipY(ctx, false);
			pw   = getClipWidth(ctx, false);
			ph   = getClipHeight(ctx, false);

			int c2;
			int visibleW;
			if(dstX < px) {
				visibleW = z1 - (px - dstX);
				if(visibleW <= 0) { return null; }
				c2 = px - dstX;
				dstX = px;
			} else {
				visibleW = z1;
				c2 = 0;
			}
			int b3;
			if(dstY < py) {
				rows -= py - dstY;
				if(rows <= 0) { return null; }
				b3 = py - dstY;
				dstY = py;
			} else {
				b3 = 0;
			}
			int endX;
			if(dstX + visibleW > px + pw) {
				visibleW = (px + pw) - dstX;
				if(visibleW <= 0) { return null; }
				endX = c2 + visibleW;
			} else {
				endX = z1;
			}
			if(dstY + rows > py + ph) {
				rows = (py + ph) - dstY;
				if(rows <= 0) { return null; }
			}

			int k3 = img.length/visibleW;

			if(k3 <= 0) {
				ret = null;
			} else {
				if(alphaVal < 0) {
					// no alpha change: filled bottom-up, drawn in batches of k3 rows
					int batchSize = k3 * visibleW;
					int srcX;
					if((mirrorFlags & 1) != 0) {
						srcX = (z1 - endX) * w2;
					} else {
						srcX = (endX - 1) * w2;
						w2 = -w2;
					}
					int left = rows - rows / k3 * k3;
					if(left == 0) {
						left = k3;
					}
					int out = left * visibleW;
					int srcY = (b3 + rows) * h2;
					int drawRows = left;
					int drawY = dstY + rows - left;
					while(--rows >= 0) {
						srcY -= h2;
						int pos = ((srcY >> 8) * srcW << 8) + srcX;
						int col = endX;
						while(true) {
							col--;
							if(col < c2) {
								break;
							}
							out--;
							img[out] = pixels[pos >> 8];
							pos += w2;
						}
						if(--left == 0) {
							if(drawNow) {
								paintRgbSimple(ctx, img, 0, visibleW, dstX, drawY, visibleW, drawRows, keyed);
							}
							drawRows = k3;
							drawY -= k3;
							out = batchSize;
							left = k3;
						}
					}
				} else {
					int startX;
					if((mirrorFlags & 1) != 0) {
						startX = (z1 - c2 - 1) * w2;
						w2 = -w2;
					} else {
						startX = c2 * w2;
					}
					int left;
					if(!useSourceAlpha && !keyed) {
						int a8 = (alphaVal & 0xFF) << 24;
						int row = 0;
						int srcY = b3 * h2;
						left = k3;
						int out = 0;
						while(row < rows) {
							int lineOffset = (srcY >> 8) * srcW;
							int col = 0;
							int srcX = startX;
							while(col < visibleW) {
								img[out] = pixels[(srcX >> 8) + lineOffset] & 0x00FFFFFF | a8;
								col++;
								srcX += w2;
								out++;
							}
							if(--left == 0) {
								if(drawNow) {
									paintRgbSimple(ctx, img, 0, visibleW, dstX, dstY, visibleW, k3, true);
								}
								dstY += k3;
								out = 0;
								left = k3;
							}
							row++;
							srcY += h2;
						}
					} else if(!useSourceAlpha && keyed) {
						// magenta and black pixels become transparent
						int a8 = (alphaVal & 0xFF) << 24;
						int row = 0;
						int srcY = b3 * h2;
						left = k3;
						int out = 0;
						while(row < rows) {
							int lineOffset = (srcY >> 8) * srcW;
							int col = 0;
							int srcX = startX;
							while(col < visibleW) {
								int color = pixels[(srcX >> 8) + lineOffset] & 0x00FFFFFF;
								if(color != 0xFF00FF && color != 0) {
									img[out] = color | a8;
									out++;
								} else {
									img[out] = 0;
									out++;
								}
								col++;
								srcX += w2;
							}
							if(--left == 0) {
								if(drawNow) {
									paintRgbSimple(ctx, img, 0, visibleW, dstX, dstY, visibleW, k3, true);
								}
								dstY += k3;
								out = 0;
								left = k3;
							}
							row++;
							srcY += h2;
						}
					} else {
						int row = 0;
						int srcY = b3 * h2;
						left = k3;
						int out = 0;
						while(row < rows) {
							int lineOffset = (srcY >> 8) * srcW;
							int col = 0;
							int srcX = startX;
							while(col < visibleW) {
								int index = (srcX >> 8) + lineOffset;
								int alpha = ((pixels[index] >> 24 & 0xFF) * alphaVal >> 8 & 0xFF) << 24;
								img[out] = pixels[index] & 0x00FFFFFF | alpha;
								col++;
								srcX += w2;
								out++;
							}
							if(--left == 0) {
								if(drawNow) {
									paintRgbSimple(ctx, img, 0, visibleW, dstX, dstY, visibleW, k3, true);
								}
								dstY += k3;
								out = 0;
								left = k3;
							}
							row++;
							srcY += h2;
						}
					}
					if(drawNow && left != k3) {
						paintRgbSimple(ctx, img, 0, visibleW, dstX, dstY, visibleW, k3 - left, true);
					}
				}
				ret = drawNow ? null : img;
			}
		} else {
			ret = null;
		}

		return ret;
	}

	private static final int[] blitRotated(y ctx, int[] src, int[] dst, int posX, int posY, int srcW, int srcH, int angle, int mirrMode, boolean drawNow) {
		// a quarter-turn flag is folded into the angle
		if((mirrMode & 4) != 0) {
			angle += quarterTurn;
			mirrMode &= ~4;
		}

		int[] img;
		if(mirrMode != 0) {
			src = Sprite.transformRgb(src, srcW, srcH, mirrMode, null);
			img = Sprite.ensureBuffer(src, srcW, srcH);
		} else {
			img = dst;
		}

		int cos = sinFixed(angleBias - angle);
		int sin = sinFixed(angle);

		measureDelta(cos, sin, srcW, srcH, Sprite.tempPair);
		int rotW = Sprite.tempPair[0];
		int rotH = Sprite.tempPair[1];

		int imgOffX;
		int imgOffY;
		boolean rotated = false;

		if (rotated) {
			imgOffX = srcW - getPivotY();
			imgOffY = getPivotX();
		} else {
			imgOffX = getPivotX();
			imgOffY = getPivotY();
		}

		rotatePointByAngle(angle, (srcW >> 1) - imgOffX, (srcH >> 1) - imgOffY, Sprite.tempPair);
		int imgVirtX = posX + (Sprite.tempPair[0] - rotW/2 + imgOffX);
		int imgVirtY = posY + (Sprite.tempPair[1] - rotH/2 + imgOffY);

		int halfW = rotW >> 1;
		int halfH = rotH >> 1;
		int rowStartX = halfH * cos;
		int rowStartY = -halfH * sin;
		int centerX = halfW - (rotW - srcW >> 1);
		int centerY = halfH - (rotH - srcH >> 1);
		int colCos = -(halfW * cos);
		int colSin = -(halfW * sin);

		// the destination is filled column by column
		for(int i = 0; i < rotW; i++) {
			int px = colSin - rowStartX;
			int py = rowStartY - colCos;
			int off = i;

			for(int j = 0; j < rotH; j++) {
				int xx = roundDiv256(px) + centerX;
				int yy = roundDiv256(py) + centerY;
				px += cos;
				py += sin;
				if(xx >= 0 && yy >= 0 && xx < srcW && yy < srcH) {
					img[off] = src[xx + yy*srcW];
				} else {
					img[off] = 0;
				}
				off += rotW;
			}
			colSin += sin;
			colCos += cos;
		}
		destX = imgVirtX;
		destY = imgVirtY;
		outWidth = rotW; outHeight = rotH;
		if(drawNow) paintRgbSimple(ctx, img, 0, rotW, imgVirtX, imgVirtY, rotW, rotH, true);

		return drawNow ? null : img;
	}

	private static final int[] blitEffect(y ctx, int[] src, int[] dst, int x, int y, int width, int height, int posState, boolean useSourceAlpha) {
		int[] ret;

		if(1 != 0) {
			// band parameters: [1] x, [2] width, [3] color, [4] relative flag, [5] falloff shift
			int bandX = clipTable[10][1];
			int bandWidth = clipTable[10][2];
			int bandColor = clipTable[10][3] & 0xFFFFFF;
			int falloffShift = clipTable[10][5];
			int peakAlpha = (1 << falloffShift) - 1;
			if(clipTable[10][4] != 0) {
				bandX = bandX - x - (bandWidth>>1);
			}
			paintRgbSimple(ctx, src, 0, width, x, y, width, height, true);

			if(!useSourceAlpha) {
				int pixel = 0;
				for(int i = 0; i < height; i++) {
					for(int column = 0; column < width; column++) {
						int alpha = 0;
						// Only columns strictly inside the band and over non-transparent source
						// pixels get alpha. A width below 2 leaves no column inside, so bandWidth >> 1 is
						// never zero in the division.
						if(column > bandX && column < bandX+bandWidth && (src[pixel] & 0xFF000000) != 0) {
							int dx = column - ((bandWidth>>1) + bandX);
							// Alpha peaks at peakAlpha in the band middle and falls linearly toward its
							// edges. Shift 8 gives peakAlpha = 255, and with width 20 and dx = 5 the
							// result is 255 - 1279/10 = 128.
							alpha = peakAlpha - ((((dx<0)?-dx:dx) << falloffShift) - 1) / (bandWidth >> 1);
						}
						dst[pixel] = (alpha & 0xFF) << 24 | bandColor;
						pixel++;
					}
				}
			} else {
				int pixel = 0;
				for(int i = 0; i < height; i++) {
					for(int column = 0; column < width; column++) {
						int alpha = 0;
						if(column > bandX && column < bandX+bandWidth && (src[pixel] & 0xFF000000) != 0) {
							int dx = column - ((bandWidth>>1) + bandX);
							alpha = peakAlpha - (((dx<0)?-dx:dx) << falloffShift) / (bandWidth >> 1);
						}
						dst[pixel] = (alpha * (src[pixel] >> 24 & 0xFF) >> 8 & 0xFF) << 24 | bandColor;
						pixel++;
					}
				}
			}
			dirty = true;
			ret = dst;
		} else {
			ret = null;
		}

		return ret;
	}

	private static final int[] copyWithColor(y ctx, int[] src, int[] dst, int k1, int filter, boolean flag1, boolean flag2) {
		int[] ret;

		if(1 != 0) {
			// every non-transparent pixel takes the filter color
			while(k1 > 0) {
				k1--;
				if((src[k1] & 0xFF000000) != 0) {
					dst[k1] = filter;
				} else {
					dst[k1] = src[k1];
				}
			}
			if((filter & 0xFF000000) != 0xFF000000) dirty = true;
			ret = dst;
		} else {
			ret = null;
		}
		return ret;
	}

	static int[] bytesToInts(byte[] arr, boolean pad, int[] dst) {
		int i = 0;
		int wordCount = ((arr.length & 3) == 0) ? (arr.length >>> 2) : ((arr.length >>> 2) + 1);
		if(pad) {
			if(dst == null) {
				dst = new int[wordCount+1];
			}
			// the extra last word holds the byte count
			i = (dst[wordCount] = arr.length);
			dst[wordCount] = i;
		} else {
			if(dst == null) {
				dst = new int[wordCount];
			}
		}

		for(i = arr.length - 1; i >= 0; i--) {
			dst[i >>> 2] |= ((255 & arr[i]) << ((i & 3) << 3));
		}
		return dst;
	}

	private static final int[] remapBytes(byte[] b, int[] t, int[] dst) {
		dst = Sprite.getTempBuffer(dst);
		for(int i = b.length - 1; i >= 0; i--) {
			dst[i] = t[0xFF & b[i]];
		}
		return dst;
	}

	private static final int[] remapGrayscaleOrTint(byte[] buffer, int[] map, int[] dst, int width, int blend, int alpha, boolean keyed, boolean useSourceAlpha) {
		return grayscaleOrTint(remapBytes(buffer, map, dst), dst, width, blend, alpha, keyed, useSourceAlpha);
	}

	private static final int[] remapAlpha(byte[] buffer, int[] map, int[] dst, int width, int val, boolean alphaFlag, boolean useSourceAlpha) {
		return applyAlpha(remapBytes(buffer, map, dst), dst, width, val, alphaFlag, useSourceAlpha);
	}

	// XXTEA block pass over v with a 128-bit key k
	static int[] decryptBlock(int v[], int k[])
	{
		int i, type, e, y, z;
		int n = v.length-1;

		if(n >= 1)
		{
			if(k.length < 4)
			{
				int k1[] = new int[4];

				System.arraycopy(k, 0, k1, 0, k.length);
				k = k1;
			}

			z = v[n];

			y = v[0];
			int DELTA = 0x9e3779b9;
			int sum = 0;
			int q = 6 + 52 / (n + 1);

			while(q-- > 0)
			{
				sum += DELTA;
				e = (sum >>> 2) & 3;
				for(i = 0; i < n; i++)
				{
					y = v[i + 1];
					type = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ (sum ^ y) + (k[i & 3 ^ e] ^ z);

					z = v[i] += type;
				}

				y = v[0];
				type = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ (sum ^ y) + (k[i & 3 ^ e] ^ z);

				z = v[n] += type;
			}

			return v;
		}
		else
		{
			return v;
		}
	}

	private static final int[] grayscaleOrTint(int[] src, int[] dst, int k1, int blend, int alpha, boolean keyed, boolean useSourceAlpha)
	{
		if (alpha < 0)
		{
			int val =0;
			if (blend <= 0)
			{
				// green and blue take the red value
				while(k1 != 0)
				{
					--k1;
					val = ((src[k1] & 16711680) >> 16) & 255;
					dst[k1] = ((src[k1] & 0xFFFF0000) | (val << 8)) | (0xFF & (val));
				}
			}
			else if (blend >= 255)
			{
				return src;
			}
			else
			{
				// green and blue move toward the red value by blend/256
				while(k1 != 0)
				{
					--k1;
					val = ((src[k1] & 16711680) >> 16) & 255;
					dst[k1] = (src[k1] & 0xFFFF0000) | ((((((255 & (src[k1] >> 8)) - val) * blend) >> 8) + val & 255) << 8);
					dst[k1] |= ((((src[k1] & 255) - val) * blend >> 8) + val & 255) ;
				}
			}
		}
		else
		{
			dirty = true;
			int r, val =0;
			if (useSourceAlpha)
			{
				while(k1 != 0)
				{
					--k1;
					val = ((src[k1] & 16711680) >> 16) & 255;
					dst[k1] = ((255 & ((((src[k1] >> 24) & 255) * alpha) >> 8)) << 24) | val << 16 | val << 8 | val;
				}
			}
			else if(keyed)
			{
				r = alpha << 24;

				while(k1 != 0)
				{
					--k1;
					if ((src[k1] & 16711935) != 16711935)
					{
						val = ((src[k1] & 16711680) >> 16) & 255;
						dst[k1] = ((val << 16 | r) | val << 8) | val;
					}
					else{
						dst[k1] = 0;
					}
				}
			}
			else
			{
				r = alpha << 24;

				while (k1 != 0)
				{
					--k1;
					val = ((src[k1] & 0xFF0000) >> 16) & 255;
					dst[k1] = val |((val << 16) | r | val << 8);
				}
			}
		}
		return dst;
	}

	private static final int[] applyAlpha(int[] src, int[] dst, int k1, int val, boolean alphaFlag, boolean useSourceAlpha)
	{
		int w = 0xFF;
		int a = 0;
		if (val < 0) w = 0;
		else if (val <= 255) w = val;
		w &= 255;
		if (useSourceAlpha)
		{
			// scale the existing alpha
			while(k1 > 0){
				k1--;
				a = 255 & (src[k1] >> 24);
				if(a != 0) dst[k1] = ((255&((a*w)>>8)) << 24) | (16777215 & src[k1]);
				else dst[k1] = 0;
			}
		}
		else
		{
			if (alphaFlag)
			{
				// fully transparent pixels stay transparent
				a = (w << 24);
				while(k1>0)
				{
					k1--;
					if(((-16777216) & src[k1]) != 0)
						dst[k1] = a | (16777215 & src[k1]);
					else dst[k1] = 0;
				}
			}
			else
			{
				a = (w << 24);
				while(k1>0)
				{
					k1--;
					dst[k1] = (16777215 & src[k1]) | a;
				}
			}
		}
		dirty = true;
		return dst;
	}

	static final int log2Floor(int i)
	{
		int k = 0;

		while(i >> k > 1) k++;

		return k;
	}

	static int sinFixed(int j)
	{
		// j is reduced modulo fullTurn by masking, which holds only while fullTurn is a power of
		// two; a negative angle lands in the last turn, so sin(-j) is -sin(j).
		j = j & fullTurn - 1;
		int k;

		// The table covers 0 to angleBias inclusive. The other quarters are read from it by
		// symmetry, negated in the last two branches.
		if(j <= angleBias)
		{
			k = sineTable[j];
		}
		else
		if(j < halfTurn)
		{
			k = sineTable[halfTurn - j];
		}
		else
		if(j <= threeQuarterTurn)
		{
			k = sineTable[j - halfTurn];
			k = -k;
		}
		else
		{
			k = sineTable[fullTurn - j];
			k = -k;
		}

		return k;
	}

	static int tanFixed(int j)
	{
		int r = sinFixed(angleBias - j);
		// A zero cosine returns Integer.MAX_VALUE instead of dividing by zero. Otherwise the
		// quotient carries 8 fraction bits.
		return r == 0 ? Integer.MAX_VALUE : (sinFixed(j) << 8)/r;
	}

    private static byte[] readBytes(int resIdx) {
		int len = openEntry(resIdx);

		byte[] ret = null;

		if(1 != 0 && entryPacked) {
			try {
				loadCompressedData(dataStream, len);
				bytesRead += len;
				ret = decodedBuffer;
				decodedBuffer = null;
			} catch (Exception e) {
				ret = null;
			}
		} else
		{
			ret = new byte[len];
			readFully(ret, 0, ret.length);
		}

		return ret;
    }

    private static Object readObjectAt(int resIdx) {
		openEntry(resIdx);

		objectBytesRead = 0;

		Object obj = null;
		if(1 != 0 && entryPacked) {
			byte[] buffer = readEntryBytes(resIdx);

			obj = readObject(new ByteArrayInputStream(buffer));
		} else
		{
			obj = readObject(dataStream);
			bytesRead += objectBytesRead;
		}

		return obj;
    }

	static int loadBlockSize(int resIdx) {
		int blockStart = blockOffsets[resIdx];
		// An entry runs to the next offset, less one header byte, which setEntryHeader reads.
		int length = blockOffsets[resIdx + 1] - blockStart - 1;
		int part = 0;
		try {
			// the archive is split into parts of blockSize bytes
			while(blockStart >= blockSize) {
				blockStart -= blockSize;
				part++;
			}

			InputStream is = openStream(archiveName, part);
			is.available();
			if(bytesRead > blockStart) {
				if(1 == 0 && canReset) {
					is.reset();
					bytesRead = 0;
				} else {
					closeArchive();
					is = openStream(archiveName, part);
				}
			}
			is.skip(blockStart - bytesRead);
			entryPacked = false;
			setEntryHeader(is.read() & 255);
			bytesRead = blockStart + 1;
		}
		catch (Throwable t) { }

		return length;
	}

	static byte[] readArchiveEntry(int resIdx) {
		return readResource(archiveName, resIdx, false);
	}

    static int openEntry(int resIdx) {
        int length;
        if(1 != 0)
        {
            length = loadBlockSize(resIdx);
            dataStream = archiveStream;

            int availableBytes = 0;
            try{ availableBytes = archiveStream.available(); } catch (Throwable t) {}
            if(length > availableBytes) {
                length = availableBytes;
            }
        }
        else
        {
            int chunk;
            for(chunk = chunkCount - 1; chunk >= 0 && chunkStarts[chunk] > resIdx; chunk--) {}

            if(GLLib.chunkIndex != chunk)
            {
                GLLib.chunkIndex = chunk;

                releaseBuffers();

                if(GLLib.chunkIndex == 0)
                {
                    String name = GLLib.baseName;
                    GLLib.baseName = null;
                    openArchive(name);
                }
                else
                {
                    String partName = (new StringBuffer()).append(GLLib.baseName).append(".").append(GLLib.chunkIndex).toString();
                    dataStream = openStream(partName);
                    readChunkOffsets();
                }
            }
            else
            if(dataStream == null)
                if(GLLib.chunkIndex == 0)
                {
                	String name = GLLib.baseName;
            		GLLib.baseName = null;
                    openArchive(name);
                }
                else
                	dataStream = openStream((new StringBuffer()).append(GLLib.baseName).append(".").append(GLLib.chunkIndex).toString());

            int entry = resIdx - GLLib.chunkStarts[GLLib.chunkIndex];

            int i = GLLib.chunkOffsets[entry];
            length = GLLib.chunkOffsets[entry + 1] - GLLib.chunkOffsets[entry];

            seekStream(i);

            GLLib.entryPacked = false;

            if(length > 0)
            {
                setEntryHeader(readByte() & 0xff);
                length--;
            }
        }
        return length;
    }

    static final void setEntryHeader(int l) {
        GLLib.entryHeader = l;
        // values from 127 up mark a packed entry
        if(1 != 0 && GLLib.entryHeader >= 127) {
            GLLib.entryHeader -= 127;
            GLLib.entryPacked = true;
        }
    }

    static final byte[] readEntryBytes(int resIdx) {
        return 1 != 0 ? readArchiveEntry(resIdx) : readBytes(resIdx);
    }

	static void seekStream(int pos) {
        if(bytesRead != pos) {
            if(bytesRead > pos) {
                // cannot seek back: reopen the stream
                clearAll();
                if(chunkIndex == 0) {
                    dataStream = openStream(baseName);
                } else {
                    String partName = (new StringBuffer()).append(baseName).append(".").append(chunkIndex).toString();
                    dataStream = openStream(partName);
                }
            } else {
                pos -= bytesRead;
            }

			skipBytes(pos);
        }
    }

	static void skipBytes(int skipCount) {
		if(skipCount == 0) return;
		if(256 == 0 || loadMode == 3) {
			bytesRead += skipCount;
			while(skipCount > 0) {
				long remaining = skipCount;
				try {
					skipCount = (int)(remaining - dataStream.skip(skipCount));
				} catch(Exception e) { return; }
			}
			return;
		}
		if(skipBuffer == null) {
			skipBuffer = new byte[256];
		}
		while(skipCount > 256) {
			readFully(skipBuffer, 0, 256);
			skipCount -= 256;
		}
		if(skipCount > 0) {
			readFully(skipBuffer, 0, skipCount);
		}
	}

    static final Object readObjectEntry(int resIdx) {
        return 1 != 0 ? readObject(new ByteArrayInputStream(readEntryBytes(resIdx))) : readObjectAt(resIdx);
    }
    static int releasedKeys;
    static int heldKeys;
    static int pressedKeys;
    static byte[][] dataChunks;
    static long rangeRange;
    static long rangeCode;
    static int rangeInputPos;
    private static InputStream objectStream;
    private static String[] cacheStrings;
    private static int[] stringCacheIds;
    private static byte[][] chunkData;
    private static int[][] stringChunkOffsets;
    private static int logCapacity = 500;
    private static int logLag = 5;
    private static boolean logTimestamps = false;
    private static boolean logSkipping = true;
    static final int angleBias = 64;
    private static int dataStreamPos;
    static int overlayFlags;
    static boolean flagged;

    static String getUtf8String(int k) {
        String str = "";

        if (k < dataChunks.length) {
            try {
                str = new String(dataChunks[k], "UTF-8");
            } catch (Exception e) {
            }
        }

        return str;
    }

    // Range decoder: decodes one bit using the adaptive probability at the given index
    private static int decodeBit(int index) {
        long bound = (rangeRange >> 11) * bitProbs[index];
        int bit;
        if (rangeCode < bound) {
            rangeRange = bound;
            bitProbs[index] += 2048 - bitProbs[index] >> 5;
            if (rangeRange < 16777216L) {
                rangeCode = rangeCode << 8 | compressedData[rangeInputPos++] & 0xff;
                rangeRange <<= 8;
            }
            bit = 0;
        } else {
            rangeRange -= bound;
            rangeCode -= bound;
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
        int symbol = 1;

        do {
            int shifted = symbol << 1;
            symbol = decodeBit(symbol + base) | shifted;
        } while (symbol < 256);

        return symbol;
    }

    // Decodes the given number of bits with fixed probability
    private static int decodeDirectBits(int count) {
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
            flags = flags & ~2 | 0x40;
        }

        return flags;
    }

    static final int mapColor(int color) {
        return -1 != -1 && (0xffffff & color) == 16711935 ? -1 : graphics.gv(color);
    }

    protected static Object loadDataAt(int offset) {
        Object result = null;

        try {
            if (objectStream == null || offset < dataStreamPos) {
                if (objectStream != null) {
                    objectStream.close();
                }
                objectStream = instance.openResourceStream("/888");
                dataStreamPos = 0;
            }

            objectStream.skip(offset - dataStreamPos);
            int available = objectStream.available();
            result = readObject(objectStream);
            dataStreamPos = available - objectStream.available() + offset;
        } catch (IOException exception) {
        }

        return result;
    }

    // The upper bits of the id select a chunk, the lower 10 bits the string inside it
    static String getString(int id) {
        String str;
        if (1 != 0) {
            int chunk = id >> 10;
            int mask = (1 << 10) - 1;
            int index = id & 0x3ff;

            if (1 != 0 && chunkStrings != null && chunkStrings[chunk] != null) {
                str = chunkStrings[chunk][index];
            } else {
                str = null;
                try {
                    int length = stringChunkOffsets[chunk][index + 1] - stringChunkOffsets[chunk][index];
                    if (length == 0) {
                        str = null;
                    } else if (1 != 0) {
                        if (!textEncoding.equals("UTF-8")) {
                            str = new String(chunkData[chunk], stringChunkOffsets[chunk][index], length, textEncoding);
                        } else {
                            str = decodeUtf8(chunkData[chunk], stringChunkOffsets[chunk][index], length);
                        }
                    } else {
                        str = new String(chunkData[chunk], stringChunkOffsets[chunk][index], length, textEncoding);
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
                        if (!textEncoding.equals("UTF-8")) {
                            str = new String(stringData, stringOffsets[id], length, textEncoding);
                        } else {
                            str = decodeUtf8(stringData, stringOffsets[id], length);
                        }
                    } else {
                        str = new String(stringData, stringOffsets[id], length, textEncoding);
                    }

                    if (0 != 0) {
                        cacheStrings[cacheCursor] = str;
                        if (stringCacheIds[cacheCursor] != -1) {
                            cacheFlags[stringCacheIds[cacheCursor]] = -1;
                        }

                        cacheFlags[id] = (byte) cacheCursor;
                        stringCacheIds[cacheCursor] = id;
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
            String[] converted = new String[chunkCounts[chunk]];

            for (int i = 0; i < chunkCounts[chunk]; i++) {
                converted[i] = getString((chunk << 10) + i);
            }

            chunkStrings[chunk] = converted;
            stringChunkOffsets[chunk] = null;
            chunkData[chunk] = null;
        }

    }

    static void unloadChunk(int slot) {
        if (1 != 0 && chunkSlots != null) {
            int k = chunkSlots[slot];
            if (k != -1) {
                if (1 != 0 && chunkStrings[k] != null) {
                    for (int j = 0; j < chunkCounts[k]; j++) {
                        chunkStrings[k][j] = null;
                    }

                    chunkStrings[k] = null;
                }

                stringChunkOffsets[k] = null;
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
            slot = ++cacheNext % 1;
            cacheKeys[slot] = color;
            if (1 != 0 && 80 * 80 < 40000) {
                // Because 6400 is below 40000, the shared Sprite.lineBuffer becomes the
                // pixel store. Filling it overwrites whatever that buffer held. A new array is
                // made only when that buffer is null.
                cachePixels[slot] = Sprite.getTempBuffer(null);
            }

            if (cachePixels[slot] == null) {
                cachePixels[slot] = new int[80 * 80];
            }

            for (int i = 80 * 80; i > 0; i--) {
                cachePixels[slot][i - 1] = color;
            }

            if (1 != 0) {
                cacheImages[slot] = createImageFromRgb(cachePixels[slot], 80, 80, true);
            }
        }

        cacheNext = slot;
    }

    static final int replicateRed(int color) {
        int red = color & 16711680;
        int high = color & -65536;
        red = (red >> 16) & 255;
        red |= high | red << 8;
        return red;
    }

    private byte keyIndexFromKey(int keyCode) {
        int key = 0 != 0 && keyCode < 0 ? keyCode * -1 : keyCode;

        Integer kkey = new Integer(key);
        byte b;
        if (keyCodeMapA == null) {
            b = 0;
        } else {
            Integer value = (Integer) keyCodeMapA.get(kkey);
            if (value != null) {
                b = value.byteValue();
            } else {
                Integer fallback = (Integer) fallbackByteTable.get(kkey);
                b = fallback != null ? fallback.byteValue() : (byte) 0;
            }
        }

        return b;
    }

    public static boolean isKeyHeld(int key) {
        return 0 != 0 ? keyHeldTicks[key] > 0 : (heldKeys & 1 << key) != 0;
    }

    public static boolean isKeyPressed(int key) {
        return 0 != 0 ? keyHeldTicks[key] == 1 : (pressedKeys & 1 << key) != 0;
    }

    public static boolean isKeyReleased(int key) {
        return 0 != 0 ? keyHeldTicks[key] < 0 : (releasedKeys & 1 << key) != 0;
    }

    static final int roundDiv256(int value) {
        int shift = 8;
        int one = 1;
        value += (one << shift - 1);
        return (value >> shift);
    }

    // Blends each pixel toward the running color by the given factor (out of 128)
    private static final int blendColors(int count, int[] pixels, int factor, int color) {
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

    static final int getClipY(y g, boolean flip) {
        if (1 != 0 && Sprite.pixelBuffer != null) {
            if (0 != 0 && flip) {
                return Sprite.screenHeight - Sprite.bufferClipX - Sprite.bufferClipWidth;
            } else {
                return Sprite.bufferClipY;
            }
        } else if (0 != 0 && flip) {
            return Sprite.screenHeight - g.qW() - g.qV();
        } else {
            return g.qX();
        }
    }

    static int readByteCounted(InputStream stream) throws IOException {
        int c = stream.read();
        if (c >= 0) {
            objectBytesRead++;
        }
        return c;
    }

    static int readFully(InputStream stream, byte[] buffer, int offset, int length) {
        int remaining = length;
        while (remaining > 0) {
            try {
                int n = stream.read(buffer, offset, remaining);
                remaining -= n;
                offset += n;
            } catch (Exception e) {
                break;
            }
        }
        objectBytesRead += length;
        return length;
    }

    private static InputStream openStream(String resource, int data) {
        return openDataStream(resource, data, null, 0);
    }

    // Fills a rectangle with a gradient from one color to the other; direction 4/8 varies along x, 16/32 along y
    static void fillGradientRect(int left, int top, int width, int height, int color1, int color2, int direction) {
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

        int[] buffer = Sprite.getTempBuffer(null);
        int chunk;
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
            color2 = alpha << 8 & ~0xffffff | 0xff0000 & red | green >> 8 & 0xff00 | blue >> 16 & 0xff;
            pos += rowSkip;
        }

        if (direction != 4 && direction != 8) {
            if (direction == 16 || direction == 32) {
                while (lineCount > 0) {
                    paintRgbEx(graphics, buffer, 0, chunk, left, top, chunk < lineCount ? chunk : lineCount, height, true, true, 0, -1, true);
                    lineCount -= chunk;
                    left += chunk;
                }
            }
        } else {
            while (lineCount > 0) {
                paintRgbEx(graphics, buffer, 0, width, left, top, width, chunk < lineCount ? chunk : lineCount, true, true, 0, -1, true);
                lineCount -= chunk;
                top += chunk;
            }
        }
    }

    static final void measureDelta(int cos, int sin, int width, int height, int[] out) {
        rotatePoint(cos, sin, 0, height, Sprite.tempPair);
        final int minX = Sprite.tempPair[0];
        final int maxY = Sprite.tempPair[1];

        rotatePoint(cos, sin, width, height, Sprite.tempPair);
        final int maxX = Sprite.tempPair[0];
        final int minY = Sprite.tempPair[1];

        rotatePoint(cos, sin, width, 0, Sprite.tempPair);
        final int minX2 = Sprite.tempPair[0];
        final int maxY2 = Sprite.tempPair[1];
        // Each result is the larger span between opposite corner results. Sprite.tempPair
        // is shared scratch space that every call overwrites.
        out[0] = Math.max(Math.abs(maxX - 0), Math.abs(minX2 - minX));
        out[1] = Math.max(Math.abs(minY - 0), Math.abs(maxY2 - maxY));
    }

    static final void measureBounds(int angle, int width, int height, int[] out) {
        measureDelta(sinFixed(angleBias - angle), sinFixed(angle), width, height, out);
    }

    static final void setFlag(int i, boolean flag) {
        // For index 0, unless its state is 3, this only raises clipTable[0][3] to at least 2 and
        // clears no flags. Indices 0..4 also clear overlayFlags. Shifts use only the low 5 bits of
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

    static final void drawRoundRect(y g, int left, int top, int width, int height, int arcWidth, int arcHeight, boolean flip) {
        int drawX;
        int drawY;
        int drawWidth;
        int drawHeight;
        int arcX;
        int arcY;
        if (0 != 0 && flip) {
            drawX = displayHeight - top - height;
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

        if (0 != 0 && Sprite.scaled) {
            drawX = Sprite.scaleX(drawX);
            drawY = Sprite.scaleY(drawY);
            drawWidth = Sprite.scaleX(drawWidth);
            drawHeight = Sprite.scaleY(drawHeight);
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
            clipX = Sprite.screenHeight - top - height;
            clipY = left;
            clipWidth = height;
            clipHeight = width;
        } else {
            clipX = left;
            clipY = top;
            clipWidth = width;
            clipHeight = height;
        }

        if (0 != 0 && Sprite.scaled) {
            clipX = Sprite.scaleX(clipX);
            clipY = Sprite.scaleY(clipY);
            clipWidth = Sprite.scaleX(clipWidth);
            clipHeight = Sprite.scaleY(clipHeight);
        }

        if (1 != 0 && Sprite.pixelBuffer != null) {
            Sprite.bufferClipX = clipX;
            Sprite.bufferClipY = clipY;
            Sprite.bufferClipWidth = clipWidth;
            Sprite.bufferClipHeight = clipHeight;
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
                initLogSlots();
            }

            if (logCount == logCapacity) {
                initLogSlots();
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
            buffer = unpackPair(data, key);
            length = buffer.length;
        } else {
            buffer = data;
        }

        try {
            openRecordStore(filename);
            // If the store holds a record, record 1 is overwritten; otherwise this data is added
            // as the first. closeRecordStore runs even after an a.a.f.h.
            if (recordStore.sz() > 0) {
                recordStore.d(1, buffer, offset, length);
            } else {
                recordStore.k(buffer, offset, length);
            }
        } catch (a.a.f.h exception) {
        }

        closeRecordStore();
    }

    // Brightens destination pixels by the source pixels and sets the given alpha
    private static final void blendLayers(int[] pixels, int src, int srcOffset, int srcRowStride, int[] dest, int row, int rowStep, int rowEnd, int count, int srcStep, int alpha) {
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

    static final boolean rectsOverlap(int left, int top, int right, int bottom, int x1, int y1, int x2, int y2) {
        return right >= x1 && left <= x2 && bottom >= y1 && top <= y2;
    }

    private static final boolean resolveFlag(boolean cleared, int flag) {
        if (flag == 1) {
            return false;
        }
        if (flag == 2) {
            return true;
        }

        return cleared;
    }

    static final boolean containsPoint(int[] pts) {
        return 1 != 0 ? hitTestPointer(pts[0], pts[1], pts[2], pts[3]) : false;
    }

    private static byte[] loadRecord(String name, byte[] key) {
        byte[] record = null;

        try {
            openRecordStore(name);
            if (recordStore.sz() > 0) {
                record = recordStore.gR(1);
            } else {
                record = null;
            }
        } catch (a.a.f.h exception) {
        }

        byte[] result = 0 != 0 && key != null ? combineBuffers(record, key) : record;
        closeRecordStore();
        return result;
    }

    static byte[] combineBuffers(byte[] data, byte[] key) {
        if (data == null || data.length == 0) {
            return data;
        }

        return toBytes(xteaDecode(bytesToInts(data, false, null), bytesToInts(key, false, null)), true, null);
    }

    // XXTEA block decryption in place
    static int[] xteaDecode(int[] s, int[] k) {
        int v = s.length - 1;
        if (v >= 1) {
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
                    MX = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
                    y = s[p] - MX;
                    s[p] = y;
                }

                z = s[v];
                MX = ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
                y = s[0] - MX;
                s[0] = y;
            }
        }

        return s;
    }

    static final void resetConfig(int i) {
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
        overlayFlags |= 1 << i;
    }

    static final void clearDirty(int i) {
        overlayFlags &= ~(1 << i);
    }

    /**
     * This tests dirtyFlags, which setFlag clears. setDirty and clearDirty work on overlayFlags
     * instead.
     */
    static final boolean isDirty(int i) {
        return (dirtyFlags & 1 << i) != 0;
    }

    static int keyState;
    static int keyPressedMask;
    static int keyReleasedMask;
    static int timeoutMs;
    static int firstHeldKey;
    static int newlyPressedKey;
    static int intersectX;
    static int intersectY;
    private static int tickCounter;
    private static String sessionUrl = null;
    private static int keyCount = 25;

    static final void updateTransitions(int elapsed) {
        if (1 != 0 && isDirty(0)) {
            int value = clipTable[0][2];
            if (clipTable[0][3] == 0) {
                if (value < clipTable[0][1]) {
                    int next = value + clipTable[0][4] * elapsed;
                    if (next >= clipTable[0][1]) {
                        next = clipTable[0][1];
                        clipTable[0][3] = 1;
                    }
                    clipTable[0][2] = next;
                }
            } else if (clipTable[0][3] == 2 && value > 0) {
                int next = value - clipTable[0][4] * elapsed;
                if (next <= 0) {
                    clipTable[0][3] = 3;
                    setFlag(0, false);
                    next = 0;
                }
                clipTable[0][2] = next;
            }
        }
        if (1 != 0 && isDirty(1)) {
            if (clipTable[1][5] != 0) {
                if (clipTable[1][5] > 0) {
                    clipTable[1][5]--;
                }
                flagged = false;
                overlayIndex = 1;
            } else {
                flagged = true;
            }
            int value = clipTable[1][1];
            if (clipTable[1][2] == 0) {
                if (value < clipTable[1][0]) {
                    int next = value + clipTable[1][3] * elapsed;
                    if (next >= clipTable[1][0]) {
                        next = clipTable[1][0];
                        clipTable[1][2] = 1;
                        setFlag(1, false);
                    }
                    clipTable[1][1] = next;
                }
            } else if (clipTable[1][2] == 2 && value > 0) {
                int next = value - clipTable[1][3] * elapsed;
                if (next <= 0) {
                    clipTable[1][2] = 3;
                    setFlag(1, false);
                    next = 0;
                }
                clipTable[1][1] = next;
            }
        }
        if (isOverlayActive() && debugEnabled) {
            graphics = mainGraphics = baseScreen;
        }
        tickCounter += elapsed;
    }

    static final void setScalePercent(int value) {
        clipTable[13][1] = value;
        clipTable[13][3] = value;
        clipTable[13][4] = value;
    }

    static final void setPivotX(int value) {
        clipTable[16][1] = value;
    }

    static final void setPivotY(int value) {
        clipTable[16][2] = value;
    }

    private static final void setFirstPointerValue(int value) {
        setPointerState(0, value);
    }

    // Rotates the stored pointer coordinates by a quarter turn.
    private static void rotatePointer(int index) {
        if (1 != 0) {
            if (30 > 1) {
                int oldY = pointerYs[index];
                pointerYs[index] = displayHeight - pointerXs[index];
                pointerXs[index] = oldY;
            }
            if (index == 0) {
                int oldY = pointerY;
                pointerY = displayHeight - pointerX;
                pointerX = oldY;
            }
        }
    }

    /**
     * Pointer states: 0 idle, 1 pressed, 2 released, 3 dragging, 4 locked.
     */
    static final boolean isPointerDragging(int index) {
        return 1 != 0 ? 30 > 1 ? pointerStates[index] == 3 : currentPointer == 3 : false;
    }

    static final boolean isPointerPressed(int index) {
        return 1 != 0 ? 30 > 1 ? pointerStates[index] == 1 : currentPointer == 1 : false;
    }

    static final boolean isPointerReleased(int index) {
        return 1 != 0 ? 30 > 1 ? pointerStates[index] == 2 : currentPointer == 2 : false;
    }

    static final boolean isPointerIdle(int index) {
        return 1 != 0 ? 30 > 1 ? pointerStates[index] == 0 : currentPointer == 0 : false;
    }

    static final boolean isPointerLocked(int index) {
        return 1 != 0 ? 30 > 1 ? pointerStates[index] == 4 : currentPointer == 4 : false;
    }

    /**
     * Engaged covers pressed, dragging and locked. Released (2) and idle (0) are not engaged.
     */
    static final boolean isPointerEngaged(int index) {
        boolean engaged;
        if (1 != 0) {
            if (30 > 1) {
                int state = pointerStates[index];
                engaged = state == 4 || state == 1 || state == 3;
            } else {
                engaged = currentPointer == 4 || currentPointer == 1 || currentPointer == 3;
            }
        } else {
            engaged = false;
        }
        return engaged;
    }

    static final int getPointerX(int index) {
        return 1 != 0 ? 30 > 1 ? pointerXs[index] : pointerX : -1;
    }

    static final int getPointerY(int index) {
        return 1 != 0 ? 30 > 1 ? pointerYs[index] : pointerY : -1;
    }

    // Returns 1 and stores the crossing point in intersectX/intersectY when the two
    // segments cross, -1 when they are parallel, 0 when they do not cross.
    static int intersectSegments(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        long dxA = x2 - x1;
        long dxB = x3 - x4;
        int minX;
        if (dxA < 0L) {
            minX = x2;
            x2 = x1;
        } else {
            minX = x1;
        }
        if (dxB > 0L) {
            if (x2 < x4 || x3 < minX) {
                return 0;
            }
        } else if (x2 < x3 || x4 < minX) {
            return 0;
        }
        long dyA = y2 - y1;
        long dyB = y3 - y4;
        int maxY;
        if (dyA < 0L) {
            maxY = y1;
        } else {
            maxY = y2;
            y2 = y1;
        }
        if (dyB > 0L) {
            if (maxY < y4 || y3 < y2) {
                return 0;
            }
        } else if (maxY < y3 || y4 < y2) {
            return 0;
        }
        long offsetX = x1 - x3;
        long offsetY = y1 - y3;
        long numeratorA = dyB * offsetX - dxB * offsetY;
        long denominator = dxB * dyA - dyB * dxA;
        if (denominator > 0L) {
            if (numeratorA < 0L || numeratorA > denominator) {
                return 0;
            }
        } else if (numeratorA > 0L || numeratorA < denominator) {
            return 0;
        }
        long numeratorB = offsetY * dxA - offsetX * dyA;
        if (denominator > 0L) {
            if (numeratorB < 0L || numeratorB > denominator) {
                return 0;
            }
        } else if (numeratorB > 0L || numeratorB < denominator) {
            return 0;
        }
        int result;
        if (denominator == 0L) {
            result = -1;
        } else {
            long scaledX = numeratorA * dxA;
            long roundingX = sameSign(scaledX, denominator) ? denominator >> 1 : -denominator >> 1;
            long startX = x1;
            intersectX = (int) ((scaledX + roundingX) / denominator + startX);
            long scaledY = numeratorA * dyA;
            intersectY = (int) (y1 + (scaledY + (sameSign(scaledY, denominator) ? denominator >> 1 : -denominator >> 1)) / denominator);
            result = 1;
        }
        return result;
    }

    static final int getClipTop(y g, boolean rotated) {
        return 1 != 0 && Sprite.pixelBuffer != null ? 0 != 0 && rotated ? Sprite.bufferClipX : Sprite.bufferClipY : 0 != 0 && rotated ? g.qW() : g.qX();
    }

    static int readUnsignedShort(InputStream stream) throws IOException {
        return readByteCounted(stream) & 0xff | (readByteCounted(stream) & 0xff) << 8;
    }

    static int readFully(byte[] buffer, int offset, int length) {
        int remaining = length;
        while (remaining > 0) {
            try {
                int read = dataStream.read(buffer, offset, remaining);
                remaining -= read;
                offset += read;
                continue;
            } catch (Exception e) {}
            break;
        }
        bytesRead += length;
        return length;
    }

    static final void setClipRect(int x, int y, int width, int height) {
        if (1 != 0 || 1 != 0) {
            clipX = x;
            clipY = y;
            clipWidth = width;
            clipHeight = height;
            if (0 != 0) {
                int oldX = clipX;
                clipX = Sprite.screenHeight - clipY - clipHeight;
                clipY = oldX;
                int oldWidth = clipWidth;
                clipWidth = clipHeight;
                clipHeight = oldWidth;
            }
        }
    }

    private void renderFrame(y target) {
        if (1 == 0 && debugRender) {
            profileSlotStart("RENDER");
        }
        renderTarget = target;
        if (0 != 0) {
            long elapsed = System.currentTimeMillis() - lastTime;
            lastTime = System.currentTimeMillis();
            if (elapsed > 3000 && lastTime != 0L) {
                pauseGame();
                resumeGame();
            }
        }
        if (!paused && !initialized) {
            initialized = true;
            advanceFrameCounters();
            if (1 != 0) {
                applyPointerFrame();
                updatePointerFrame();
            }
            if (0 != 0 && isKeyPressed(6)) {
                Sprite.debugDisplay = !Sprite.debugDisplay;
            }
            frameTime = System.currentTimeMillis();
            if (1 != 0) {
                frameDelta = (int) (frameTime - lastFrameStamp);
                if (frameDelta < 0) {
                    frameDelta = 0;
                }
                if (frameDelta > 1000) {
                    frameDelta = 1000;
                }
                lastFrameStamp = frameTime;
                totalFrameTime += frameDelta;
                fpsValue = (int) (100000L * frameCount / (totalFrameTime + 1));
            }
            frameCount++;
            try {
                if (0 == 0 && 0 == 0 || !useLoadingScreen) {
                    if (debugEnabled && isOverlayActive()) {
                        graphics = mainGraphics = baseScreen;
                    } else {
                        mainGraphics = target;
                        graphics = target;
                    }
                    render();
                    if (debugEnabled && hasOverlay) {
                        int overlayPending = 0;
                        if (1 != 0) {
                            if (clipTable[1][4] != 0) {
                                overlayPending = 1;
                            }
                            clipTable[1][4] = 0;
                        }
                        if (isOverlayActive()) {
                            if (overlayPending == 0) {
                                mainGraphics = target;
                                graphics = target;
                                if (0 != 0) {
                                    paintImage(target, overlayImage, 0, 0, 20, false);
                                } else {
                                    paintImage(target, overlayImage, 0, 0, 20, true);
                                }
                            }
                            overlayIndex = 0;
                        }
                    }
                } else {
                    graphics = mainGraphics = fallbackGraphics;
                    render();
                    if (0 != 0) {
                        Sprite.drawBackBuffer(target, backBuffer);
                    } else if (0 != 0) {
                        graphics = renderTarget;
                        int height = displayHeight;
                        int width = displayWidth;
                        if (0 != 0) {
                            int tileWidth = width / 2;
                            int tileHeight = height / 4;
                            int column = 0;
                            int tileX = 0;
                            while (column < 2) {
                                int row = 0;
                                int tileY = 0;
                                while (row < 4) {
                                    if (0 != 0) {
                                        paintRegion(backBuffer, tileX, tileY, tileWidth, tileHeight, 6, tileY, width - (tileWidth + tileX), 20);
                                    } else {
                                        paintRegion(backBuffer, tileX, tileY, tileWidth, tileHeight, 5, height - (tileY + tileHeight), tileX, 20);
                                    }
                                    row++;
                                    tileY += tileHeight;
                                }
                                column++;
                                tileX += tileWidth;
                            }
                        } else if (0 != 0) {
                            paintRegion(backBuffer, 0, 0, width, height, 6, 0, 0, 20);
                        } else {
                            paintRegion(backBuffer, 0, 0, width, height, 5, 0, 0, 20);
                        }
                    } else {
                        target.drawImage(backBuffer, 0, 0, 20);
                    }
                }
            } catch (Exception e) {
                errorState = -1;
            }
            if (0 > 0 && 0 > 0) {
                if (Runtime.getRuntime().totalMemory() > 0 && Runtime.getRuntime().freeMemory() < 0) {}
            } else if (0 > 0 && Runtime.getRuntime().totalMemory() > 0 || 0 <= 0
                    || Runtime.getRuntime().freeMemory() >= 0) {}
            initialized = false;
            renderTarget = null;
            if (1 == 0) {
                if (debugRender) {
                    profileSlotEnd("RENDER");
                }
                drawProfile();
            }
            if (0 != 0) {
                drawDebugConsole();
            }
        }
    }

    static void drawGradientSpan(y g, int x, int y, int width, int height, int fromColor, int toColor, int direction) {
        int startRed = fromColor >> 16 & 0xff;
        int startGreen = fromColor >> 8 & 0xff;
        int startBlue = fromColor >> 0 & 0xff;
        int deltaRed = (toColor >> 16 & 0xff) - startRed;
        int deltaGreen = (toColor >> 8 & 0xff) - startGreen;
        int deltaBlue = (toColor >> 0 & 0xff) - startBlue;
        int right = width + x - 1;
        int bottom = y + height - 1;
        int red = startRed << 16;
        int green = startGreen << 16;
        int blue = startBlue << 16;
        if (direction == 4) {
            int span = Math.max(right - x, 1);
            int stepRed = (deltaRed << 16) / span;
            int stepGreen = (deltaGreen << 16) / span;
            int stepBlue = (deltaBlue << 16) / span;
            for (; right >= x; right--) {
                setColorRgb(g, red >> 16, green >> 16, blue >> 16);
                drawLine(g, right, y, right, bottom, true);
                red += stepRed;
                green += stepGreen;
                blue += stepBlue;
            }
        } else if (direction == 8) {
            int span = Math.max(right - x, 1);
            int stepRed = (deltaRed << 16) / span;
            int stepGreen = (deltaGreen << 16) / span;
            int stepBlue = (deltaBlue << 16) / span;
            for (; x <= right; x++) {
                setColorRgb(g, red >> 16, green >> 16, blue >> 16);
                drawLine(g, x, y, x, bottom, true);
                red += stepRed;
                green += stepGreen;
                blue += stepBlue;
            }
        } else if (direction == 16) {
            int span = Math.max(bottom - y, 1);
            int stepRed = (deltaRed << 16) / span;
            int stepGreen = (deltaGreen << 16) / span;
            int stepBlue = (deltaBlue << 16) / span;
            for (; bottom >= y; bottom--) {
                setColorRgb(g, red >> 16, green >> 16, blue >> 16);
                drawLine(g, x, bottom, right, bottom, true);
                red += stepRed;
                green += stepGreen;
                blue += stepBlue;
            }
        } else if (direction == 32) {
            int span = Math.max(bottom - y, 1);
            int stepRed = (deltaRed << 16) / span;
            int stepGreen = (deltaGreen << 16) / span;
            int stepBlue = (deltaBlue << 16) / span;
            for (; y <= bottom; y++) {
                setColorRgb(g, red >> 16, green >> 16, blue >> 16);
                drawLine(g, x, y, right, y, true);
                red += stepRed;
                green += stepGreen;
                blue += stepBlue;
            }
        }
    }

    static final void drawQuad2(y g, int x, int y, int width, int height, int arcWidth, int arcHeight, boolean rotated) {
        int drawX;
        int drawY;
        int drawWidth;
        int drawHeight;
        int drawArcWidth;
        int drawArcHeight;
        if (0 != 0 && rotated) {
            drawX = displayHeight - y - height;
            drawY = x;
            drawWidth = height;
            drawHeight = width;
            drawArcWidth = arcHeight;
            drawArcHeight = arcWidth;
        } else {
            drawX = x;
            drawY = y;
            drawWidth = width;
            drawHeight = height;
            drawArcWidth = arcWidth;
            drawArcHeight = arcHeight;
        }
        if (0 != 0 && Sprite.scaled) {
            drawX = Sprite.scaleX(drawX);
            drawY = Sprite.scaleY(drawY);
            drawWidth = Sprite.scaleX(drawWidth);
            drawHeight = Sprite.scaleY(drawHeight);
        }
        g.l(drawX, drawY, drawWidth, drawHeight, drawArcWidth, drawArcHeight);
    }

    static final void drawLine(y g, int x1, int y1, int x2, int y2, boolean rotated) {
        int startX;
        int endX;
        if (0 != 0 && rotated) {
            startX = Sprite.screenHeight - y1 - 1;
            endX = Sprite.screenHeight - y2 - 1;
            y2 = x2;
            y1 = x1;
        } else {
            endX = x2;
            startX = x1;
        }
        if (1 != 0 && Sprite.pixelBuffer != null) {
            Sprite.drawBufferLine(Sprite.pixelBuffer, Sprite.bufferWidth, Sprite.bufferHeight, Sprite.bufferStride, startX, y1, endX, y2, 0xff000000 | g.getColor());
        } else {
            if (0 != 0 && Sprite.scaled) {
                startX = Sprite.scaleX(startX);
                y1 = Sprite.scaleY(y1);
                endX = Sprite.scaleX(endX);
                y2 = Sprite.scaleY(y2);
            }
            if (0 != 0 && y1 > y2) {
                int swapY = y1;
                y1 = y2;
                y2 = swapY;
                int swapX = startX;
                startX = endX;
                endX = swapX;
            }
            g.y(startX, y1, endX, y2);
        }
    }

    static void loadResource(String path, int index) {
        if (1 != 0) {
            unloadChunk(index);
        } else {
            releaseAllSlots();
        }
        openArchive(path);
        openEntry(index);
        if (1 != 0) {
            if (chunkSlots == null) {
                chunkSlots = new int[32];
                for (int slot = 0; slot < 32; slot++) {
                    chunkSlots[slot] = -1;
                }
                chunkData = new byte[32][];
                stringChunkOffsets = new int[32][];
                chunkCounts = new int[32];
                if (1 != 0) {
                    chunkStrings = new String[32][];
                }
            }
            // With entryPacked set, the whole entry is read into memory and parsed from there
            // instead of from the shared stream.
            if (1 != 0 && entryPacked) {
                byte[] data = readEntryBytes(index);
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                chunkSlots[index] = readChunk(stream);
            } else {
                chunkSlots[index] = readChunk(dataStream);
            }
            releaseBuffers();
            if (1 != 0) {
                loadChunk(chunkSlots[index]);
            }
        } else {
            if (1 != 0 && entryPacked) {
                byte[] data = readEntryBytes(index);
                readChunk(new ByteArrayInputStream(data));
            } else {
                readChunk(dataStream);
            }
            releaseBuffers();
            if (1 != 0) {
                initAllSlots();
            } else if (0 != 0) {
                initCache();
            }
        }
    }

    static void storeData(String name, byte[] data) {
        saveText(name, data, "");
    }

    // Color-dodge blend of the source pixels onto the target pixels.
    private static final void applyColorDodge(int[] source, int sourceOffset, int sourceBase, int sourceRowStep, int[] target, int row,
            int rowStep, int rowEnd, int columnCount, int sourceStep, int alpha) {
        int targetIndex = 0;
        while (row != rowEnd) {
            int sourceIndex = sourceOffset + sourceBase;
            for (int column = columnCount; column >= 0; column--) {
                int targetColor = target[targetIndex];
                int sourceColor = source[sourceIndex];
                int targetRed = (0xff0000 & targetColor) >> 16;
                int targetGreen = (0xff00 & targetColor) >> 8;
                int targetBlue = targetColor & 0xff;
                int sourceRed = (0xff0000 & sourceColor) >> 16;
                int sourceGreen = (0xff00 & sourceColor) >> 8;
                int sourceBlue = sourceColor & 0xff;
                int red;
                if (sourceRed == 255) {
                    red = 255;
                } else {
                    red = (targetRed << 8) / (255 - sourceRed);
                    if (red > 255) {
                        red = 255;
                    }
                }
                int green;
                if (sourceGreen == 255) {
                    green = 255;
                } else {
                    green = (targetGreen << 8) / (255 - sourceGreen);
                    if (green > 255) {
                        green = 255;
                    }
                }
                int blue;
                if (sourceBlue == 255) {
                    blue = 255;
                } else {
                    blue = (targetBlue << 8) / (255 - sourceBlue);
                    if (blue > 255) {
                        blue = 255;
                    }
                }
                target[targetIndex] = blue | (alpha << 24 | red << 16 | green << 8);
                sourceIndex += sourceStep;
                targetIndex++;
            }
            row += rowStep;
            sourceOffset += sourceRowStep;
        }
    }

    static boolean isPointerInRect(int index, int event, int x, int y, int width, int height) {
        boolean result;
        if (1 != 0) {
            if (30 > 1) {
                if (pointerXs[index] > x && pointerXs[index] < x + width && pointerYs[index] > y && pointerYs[index] < y + height) {
                    switch (event) {
                        case 0:
                            return isPointerIdle(index);
                        case 1:
                            return isPointerPressed(index);
                        case 2:
                            return isPointerReleased(index);
                        case 3:
                            return isPointerDragging(index);
                        case 4:
                            return isPointerLocked(index);
                        default:
                            break;
                    }
                }
            } else if (pointerX > x && pointerX < x + width && pointerY > y && pointerY < y + height) {
                switch (event) {
                    case 0:
                        return isPointerIdle(0);
                    case 1:
                        return isPointerPressed(0);
                    case 2:
                        return isPointerReleased(0);
                    case 3:
                        return isPointerDragging(0);
                    case 4:
                        return isPointerLocked(0);
                    default:
                        break;
                }
            }
            result = false;
        } else {
            result = false;
        }
        return result;
    }

    protected static void initKeyMap() {
        initHashtables();
        keyCodeMapA.put(new Integer(48), new Integer(6));
        keyCodeMapA.put(new Integer(49), new Integer(7));
        keyCodeMapA.put(new Integer(50), new Integer(1));
        keyCodeMapA.put(new Integer(51), new Integer(9));
        keyCodeMapA.put(new Integer(52), new Integer(3));
        keyCodeMapA.put(new Integer(53), new Integer(5));
        keyCodeMapA.put(new Integer(54), new Integer(4));
        keyCodeMapA.put(new Integer(55), new Integer(13));
        keyCodeMapA.put(new Integer(56), new Integer(2));
        keyCodeMapA.put(new Integer(57), new Integer(15));
        keyCodeMapA.put(new Integer(35), new Integer(17));
        keyCodeMapA.put(new Integer(42), new Integer(16));
        if (0 != 0) {
            keyCodeMapA.put(new Integer(-7), new Integer(18));
            keyCodeMapA.put(new Integer(-6), new Integer(19));
        } else {
            keyCodeMapA.put(new Integer(-7), new Integer(19));
            keyCodeMapA.put(new Integer(-6), new Integer(18));
        }
        keyCodeMapA.put(new Integer(-8), new Integer(24));
        if (0 != 0) {
            keyCodeMapA.put(new Integer(0), new Integer(22));
            keyCodeMapA.put(new Integer(0), new Integer(23));
        }
        fallbackByteTable.put(new Integer(-5), new Integer(5));
        fallbackByteTable.put(new Integer(-1), new Integer(1));
        fallbackByteTable.put(new Integer(-2), new Integer(2));
        fallbackByteTable.put(new Integer(-3), new Integer(3));
        fallbackByteTable.put(new Integer(-4), new Integer(4));
    }

    static final void closeSession() {
        closing = false;
        if (sessionUrl != null) {
            try {
                appMidlet.cf(sessionUrl);
            } catch (Exception e) {}
        }
        if (0 != 0) {
            try {
                Thread.sleep(2000L);
            } catch (Exception e) {}
        }
        if (1 != 0) {
            errorState = -1;
            appMidlet.rV();
        }
    }

    private void advanceFrameCounters() {
        if (0 != 0) {
            firstHeldKey = -1;
            newlyPressedKey = -1;
            for (int key = 0; key < keyCount; key++) {
                keyHeldTicks[key] = keyHeldCount[key];
                if (keyHeldCount[key] != 0) {
                    firstHeldKey = key;
                    if (keyHeldCount[key] < 0) {
                        keyHeldCount[key] = 0;
                    } else if (keyHeldCount[key] < 126) {
                        if (keyHeldCount[key] == 1) {
                            newlyPressedKey = key;
                            lastPressTime = frameTime;
                        }
                        keyHeldCount[key]++;
                        if (0 == 0 && key >= 18) {
                            keyHeldCount[key] *= -1;
                        }
                    }
                }
            }
        } else {
            // Snapshot of this frame: the keys pressed, released and held. The
            // edge masks are then cleared so each press or release is seen for exactly one frame.
            // keyState carries over.
            pressedKeys = keyPressedMask;
            releasedKeys = keyReleasedMask;
            heldKeys = keyState;
            keyPressedMask = 0;
            keyReleasedMask = 0;
            lastPressTime = frameTime;
        }
        if (timeoutMs > 0) {
            if (1 != 0 && timeoutMs != Integer.MAX_VALUE) {
                timeoutMs -= frameDelta;
            }
            clearKeyStates();
        }
    }

    public static void initHashtables() {
        fallbackByteTable = new Hashtable();
        keyCodeMapA = new Hashtable();
    }

    public static void clearKeyStates() {
        if (0 != 0) {
            if (keyHeldTicks != null && keyHeldCount != null) {
                for (int key = 0; key < keyCount; key++) {
                    keyHeldTicks[key] = 0;
                    keyHeldCount[key] = 0;
                }
            }
        } else {
            pressedKeys = 0;
            releasedKeys = 0;
            heldKeys = 0;
            keyState = 0;
            keyPressedMask = 0;
            keyReleasedMask = 0;
        }
    }

    public static int findHeldKey() {
        int key;
        if (0 != 0) {
            key = keyCount;
            do {
                if (--key < 0) {
                    return -1;
                }
            } while (keyHeldTicks[key] <= 0);
            return key;
        }
        key = keyCount;
        do {
            if (--key < 0) {
                key = -1;
                break;
            }
        } while ((heldKeys & 1 << key) == 0);
        return key;
    }
    private static boolean logPaused;
    private static long touchStartMs;
    private static long holdMs;
    private static int touchRegions[][];     /* regions of the screen that 'activate' some specific console feature */

    private static int pendingRegion = -1;
    private static int consoleColor = 0xFF00; //bright green
    private static int consoleBackgroundColor = 0; //black
    static int rangeBufferSize;
    static int rangeLowBits;










    static int lastPointerX;
    static int savedPointerY;
    private static int prevPointerX;
    private static int prevPointerY;
    static int[] prevSavedXs;
    static int[] prevSavedYs;
    private static int[] prevPointerXs;
    private static int[] prevPointerYs;

    public static int findPressedKey() {
        int nLastBitIndex;
        if (0 != 0){
            for (nLastBitIndex = keyCount; --nLastBitIndex >= 0 && keyHeldTicks[nLastBitIndex] != 1; ) {
                ;
            }
            return nLastBitIndex;
        }
        else if (GLLib.pressedKeys != 0){
            for (nLastBitIndex = keyCount; --nLastBitIndex >= 0 && (GLLib.pressedKeys & 1 << nLastBitIndex) == 0; ) {
                ;
            }
            return nLastBitIndex;
        }
        return -1;
    }

public static int findReleasedKey() {
        int nLastBitIndex;
        if (0 != 0) {
            for (nLastBitIndex = keyCount; --nLastBitIndex >= 0 && keyHeldTicks[nLastBitIndex] >= 0; ) {
                ;
            }
            return nLastBitIndex;
        } else if (releasedKeys != 0){
            for (nLastBitIndex = keyCount; --nLastBitIndex >= 0 && (releasedKeys & 1 << nLastBitIndex) == 0; ) {
                ;
            }
            return nLastBitIndex;
        }
        return -1;
    }

    /**
     * Writes the buffered log lines to a timestamped text file in the photos directory.
     */
    static void flushLogToFile() {

        if (0 != 0) {
            try
            {
                String dirPath = System.getProperty("fileconn.dir.photos");
                //Check existence of the fileconn APIs
                if (System.getProperty("microedition.io.file.FileConnection.version") != null)
                {
                    if (! ((FileConnection) Connector.open(dirPath)).exists()) {
                        logValue("Filelog. Write to file: couldn't open photo dir");
                    } else {
                        Date now = new Date(System.currentTimeMillis());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(now);
                        String time_tag = "";
                        time_tag += cal.get(Calendar.YEAR);
                        time_tag += ("."+ cal.get(Calendar.MONTH));
                        time_tag += ("."+cal.get(Calendar.DATE));
                        time_tag += ("_"+cal.get(Calendar.HOUR_OF_DAY));
                        time_tag += ("."+cal.get(Calendar.MINUTE));
                        time_tag += ("."+cal.get(Calendar.SECOND));

                        String filePath = dirPath + "/log_" + time_tag +".txt";
                        FileConnection fc = (FileConnection) Connector.open(filePath, Connector.READ_WRITE);
                        if (!fc.exists()) {
                            fc.create();
                        }

                        DataOutputStream os = null;

                        int counter = 0;
                        os = fc.openDataOutputStream();
                        for(counter = 0; counter < fileLogCount; counter++) {
                             os.write( (logBuffer[counter] + "\n").getBytes() );
                        }
                        os.close();
                        fc.close();
                    }
                }
            }
            catch (Exception e)
            {
                if (0 != 0) {
                    logValue("Filelog. Write to file failed");
                    logValue(e.toString());
                    pauseLog();
                }
            }
            fileLogCount = 0;

        }
    }

    private static void initLogSlots() {
        if (0 != 0) {
            logMessages = new String[logCapacity];
            if (logTimestamps) logTimes = new long[logCapacity];
            logSkipped = logCount = 0;
            if (1 != 0) {
                touchRegions = new int[4][];
                touchRegions[0] = new int[]{0, 0, 50, 50};//hold to toggle the log view
                touchRegions[1] = new int[]{854 - 50, 0, 50, 50}; //scroll up
                touchRegions[2] = new int[]{854 - 50, 480 - 50, 50, 50};//scroll down
                touchRegions[3] = new int[]{0, 480 - 50, 50, 50}; //reset the log
            }
        }
    }

    static void updateLogFlush() {
        if (0 != 0) {
            initLogSlots();
        }
    }

    private static void updateLogScroll() {//debug: handles the console keys and touch regions
        if (0 != 0) {
            if (1 != 0 && touchRegions == null) initLogSlots();
            int index = findPressedKey();
            if ((1 != 0 && isPointerPressed(0) && containsPoint(touchRegions[0])) ? true : index == 17) {
                touchStartMs = System.currentTimeMillis();
                if (!logPaused) holdMs = 0;
            }
            index = findHeldKey();
            if (1 != 0 && isPointerEngaged(0) && containsPoint(touchRegions[0])) index = 17;
            //holding for more than two seconds toggles the log view
            if (index == 17) {
                long nowMs = System.currentTimeMillis();
                holdMs += (nowMs - touchStartMs);
                touchStartMs = nowMs;
                if (holdMs > 2000) {
                    logPaused = !logPaused;
                    holdMs = 0;
                }
            } else {
                holdMs = 0;
            }

            //determine if we need to scroll the log window
            pendingRegion = -1;
            if (index != 1 && index != 8 && (1 == 0 || (!isPointerPressed(0) && !isPointerEngaged(0)) || !containsPoint(touchRegions[1]))) {
                if (index != 2 && index != 14 && (1 == 0 || (!isPointerPressed(0) && !isPointerEngaged(0)) || !containsPoint(touchRegions[2]))) {
                    if (index == 3 || index == 10 || (1 != 0 && isPointerPressed(0) && containsPoint(touchRegions[3])))
                        pendingRegion = 3;
                } else {
                    pendingRegion = 2;
                }
            } else {
                pendingRegion = 1;
            }

            if (logPaused) {//scroll the shown range or reset the log
                if (pendingRegion == 1) {
                    if (logSkipped > 0) logSkipped--;
                } else if (pendingRegion == 2) {
                    if (logSkipped + logLag < logCount) logSkipped++;
                } else if (pendingRegion == 3) {
                    updateLogFlush();
                }
            }

        }
    }



    static final int getClipHeight(y g, boolean isNormal) {
        return Sprite.pixelBuffer != null?(0 != 0 && isNormal?Sprite.rotatedClipHeight:Sprite.bufferClipHeight):(0 != 0 && isNormal?g.qV():g.getClipHeight());
    }

    // The clip width, from Sprite.bufferClipWidth while Sprite.pixelBuffer is set.
    static final int getClipWidth(y g, boolean isNormal) {
        return Sprite.pixelBuffer != null ? Sprite.bufferClipWidth : g.qV();
    }

    static int readIntLE(InputStream archiveStream) throws IOException {
        return (readByteCounted(archiveStream) & 0xFF) |
                (readByteCounted(archiveStream) & 0xFF) << 8 |
                (readByteCounted(archiveStream) & 0xFF) << 16 |
                (readByteCounted(archiveStream) & 0xFF) << 24;
    }

    static final z createImageFromBytes(byte[] object, int offset, int length) {
        if (0 != 0) {
            return makeTransparentCopy(z.createImage(object, offset, length));
        }
        return z.createImage(object, offset, length);
    }

    static final String formatSingle(String string, String param) {
        return formatString(string, new String[]{param});
    }

    /**
     * Passing null points graphics back at mainGraphics.
     */
    static final void setCurrentCanvas(y canvas) {
        if (canvas == null) {
            graphics = mainGraphics;
        } else {
            graphics = canvas;
        }
    }

    static void drawPatchRegion(y g, int x, int y, int w, int h) {
        if (0 != 0 && Sprite.scaled) {
            x = Sprite.scaleX(x);
            y = Sprite.scaleY(y);
            w = Sprite.scaleX(w);
            h = Sprite.scaleY(h);
        }
        int clipX = getClipX(g, true);
        int clipY = getClipY(g, true);
        int clipW = getClipWidth(g, true);
        int clipH = getClipHeight(g, true);
        int left = x > clipX ? x : clipX;
        int top = y > clipY ? y : clipY;
        int width = (x + w < clipX + clipW ? w + x : clipX + clipW) - left;
        int height = (y + h < clipY + clipH ? h + y : clipY + clipH) - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        applyClip(g, left, top, width, height, true);
        int drawX;
        int drawH;
        if (0 != 0) {
            drawX = Sprite.screenHeight - top - height;
            drawH = width;
            top = left;
            width = height;
        } else {
            drawH = height;
            drawX = left;
        }
        if (1 == 0 && width * drawH < 80 * 80) {
            if (0 != 0) {
                paintRgbEx(g, cachePixels[cacheNext], 0, width, drawX, top, width, drawH, true, true, 0, -1, false);
            } else {
                paintRgbEx(g, cachePixels[cacheNext], 0, width, drawX, top, width, drawH, true, true, 0, -1, true);
            }
        } else {
            // tile the cached 80x80 patch over the region
            int right = width + drawX;
            int bottom = drawH + top;
            for (; drawX < right; drawX += 80) {
                for (int tileY = top; tileY < bottom; tileY += 80) {
                    if (1 != 0) {
                        if (0 != 0) {
                            paintImage(g, cacheImages[cacheNext], drawX, tileY, 20, false);
                        } else {
                            paintImage(g, cacheImages[cacheNext], drawX, tileY, 20, true);
                        }
                    } else if (0 != 0) {
                        paintRgbEx(g, cachePixels[cacheNext], 0, 80, drawX, tileY, 80, 80, true, true, 0, -1, false);
                    } else {
                        paintRgbEx(g, cachePixels[cacheNext], 0, 80, drawX, tileY, 80, 80, true, true, 0, -1, true);
                    }
                }
            }
        }
        applyClip(g, clipX, clipY, clipW, clipH, true);
    }

    /**
     * Draws an antialiased line in the given color, with the alpha blending from alpha1 to alpha2.
     */
    static void drawThickLine(y g, int x1, int y1, int x2, int y2, int color, int alpha1, int alpha2) {
        int dx = x2 - x1;
        int dy = y2 - y1;

        if ((dx < 0 ? -dx : dx) > (dy < 0 ? -dy : dy)) {
            // mostly horizontal: step along x, one pixel pair per column
            int startX;
            int startY;
            int endX;
            int endY;
            int startAlpha;
            int endAlpha;
            if (x2 < x1) {
                startX = x2;
                startY = y2;
                endX = x1;
                endY = y1;
                startAlpha = alpha2;
                endAlpha = alpha1;
            } else {
                startX = x1;
                startY = y1;
                endX = x2;
                endY = y2;
                startAlpha = alpha1;
                endAlpha = alpha2;
            }
            int spanX = endX - startX;
            int spanY = endY - startY;
            int slope = spanX != 0 ? (spanY << 16) / spanX : 0;
            int startFixed = (startY << 16) + slope;
            int alphaStep = spanX != 0 ? (endAlpha - startAlpha << 16) / spanX : 0;
            int[] buf = Sprite.getTempBuffer(null);
            int alphaFixed = startAlpha << 16;
            // Columns are limited to the horizontal clip range, from getClipX across
            // getClipWidth.
            int x = startX > getClipX(g, true) ? startX : getClipX(g, true);
            if (endX >= getClipX(g, true) + getClipWidth(g, true)) {
                endX = getClipX(g, true) + getClipWidth(g, true);
            }
            int skipped = x - startX;
            int yFixed = startFixed + slope * skipped;
            alphaFixed = alphaFixed + skipped * alphaStep;
            int visBottom = getClipY(g, true) + getClipHeight(g, true);
            int visTop = getClipY(g, true);
            boolean endRequested = false;

            for (; x < endX; x++) {
                int y = yFixed >> 16;
                if (y >= visTop && y < visBottom) {
                    endRequested = true;
                    int frac = 0xffff & yFixed;
                    buf[0] = (65535 - frac >> 8) * alphaFixed & ~0xffffff | color;
                    buf[1] = (frac >> 8) * alphaFixed & ~0xffffff | color;
                    paintRgbEx(g, buf, 0, 1, x, y, 1, 2, true, true, 0, -1, true);
                    yFixed += slope;
                    alphaFixed += alphaStep;
                } else {
                    yFixed += slope;
                    alphaFixed += alphaStep;
                    if (endRequested) {
                        return;
                    }
                }
            }
        }
        else {
            // mostly vertical: step along y, one pixel pair per row
            int startX;
            int startY;
            int endX;
            int endY;
            int startAlpha;
            int endAlpha;
            if (y2 < y1) {
                startX = x2;
                startY = y2;
                endX = x1;
                endY = y1;
                startAlpha = alpha2;
                endAlpha = alpha1;
            } else {
                startX = x1;
                startY = y1;
                endX = x2;
                endY = y2;
                startAlpha = alpha1;
                endAlpha = alpha2;
            }
            int spanX = endX - startX;
            int spanY = endY - startY;
            int slope = spanY != 0 ? (spanX << 16) / spanY : 0;
            int startFixed = (startX << 16) + slope;
            int alphaStep = spanY != 0 ? (endAlpha - startAlpha << 16) / spanY : 0;
            int alphaFixed = startAlpha << 16;
            int[] buf = Sprite.lineBuffer;
            // Rows are limited to the vertical clip range, from getClipY across getClipHeight.
            // Skipped rows advance xFixed and alpha just below.
            int y = startY > getClipY(g, true) ? startY : getClipY(g, true);
            if (endY >= getClipY(g, true) + getClipHeight(g, true)) {
                endY = getClipY(g, true) + getClipHeight(g, true);
            }
            int skipped = y - startY;
            int xFixed = startFixed + slope * skipped;
            alphaFixed = alphaFixed + skipped * alphaStep;
            int visRight = getClipX(g, true) + getClipWidth(g, true);
            int visLeft = getClipX(g, true);
            boolean endRequested = false;

            for (; y < endY; y++) {
                int x = xFixed >> 16;
                if (x >= visLeft && x < visRight) {
                    endRequested = true;
                    int frac = 0xffff & xFixed;
                    buf[0] = (65535 - frac >> 8) * alphaFixed & ~0xffffff | color;
                    buf[1] = (frac >> 8) * alphaFixed & ~0xffffff | color;
                    paintRgbEx(g, buf, 0, 2, x, y, 2, 1, true, true, 0, -1, true);
                    xFixed += slope;
                    alphaFixed += alphaStep;
                } else {
                    xFixed += slope;
                    alphaFixed += alphaStep;
                    if (endRequested) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fills an arc inside the box x, y, w, h through the Graphics fillArc, with startAngle and arcAngle passed
     * as given.
     */
    static final void fillArc(y g, int x, int y, int w, int h, int startAngle, int arcAngle, boolean rotated) {
        int drawX;
        int drawW;
        int drawH;
        if (0 != 0 && rotated) {
            drawX = Sprite.screenHeight - y - h;
            startAngle -= 90;
            y = x;
            drawW = h;
            drawH = w;
        } else {
            drawH = h;
            drawW = w;
            drawX = x;
        }
        if (0 != 0 && Sprite.scaled) {
            drawX = Sprite.scaleX(drawX);
            y = Sprite.scaleY(y);
            drawW = Sprite.scaleX(drawW);
            drawH = Sprite.scaleY(drawH);
        }
        g.i(drawX, y, drawW, drawH, startAngle, arcAngle);
    }

    static final void fillRect(y g, int x, int y, int w, int h, boolean rotated) {
        int drawX;
        int drawW;
        int drawH;
        if (0 != 0 && rotated) {
            drawX = Sprite.screenHeight - y - h;
            y = x;
            drawW = h;
            drawH = w;
        } else {
            drawH = h;
            drawW = w;
            drawX = x;
        }
        if (0 != 0 && Sprite.scaled) {
            drawX = Sprite.scaleX(drawX);
            y = Sprite.scaleY(y);
            drawW = Sprite.scaleX(drawW);
            drawH = Sprite.scaleY(drawH);
        }
        if (1 != 0 && Sprite.pixelBuffer != null) {
            Sprite.fillRectInBuffer(Sprite.pixelBuffer, Sprite.bufferWidth, Sprite.bufferHeight, Sprite.bufferStride, drawX, y, drawW, drawH, -16777216 | g.getColor());
        } else if (0 != 0) {
            z image = z.bE(drawW, drawH);
            y imageGraphics = image.ra();
            imageGraphics.setColor(g.getColor());
            imageGraphics.fillRect(0, 0, drawW, drawH);
            g.drawImage(image, drawX, y, 0);
        } else {
            g.fillRect(drawX, y, drawW, drawH);
        }
    }

    static void loadDataChunk(String filename, int nDesiredChunkIndex) {
        if (1 != 0) {
            unloadChunk(nDesiredChunkIndex);
        } else {
            releaseAllSlots();
        }
        if (1 != 0 && chunkSlots == null) {
            chunkSlots = new int[32];
            for (int i = 0; i < 32; ++i) {
                chunkSlots[i] = -1;
            }
            chunkData = new byte[32][];
            stringChunkOffsets = new int[32][];
            chunkCounts = new int[32];
            if (1 != 0) {
                chunkStrings = new String[32][];
            }
        }
        openArchive(filename);
        int nChunkIndex = readChunk(new ByteArrayInputStream(readEntryBytes(nDesiredChunkIndex)));
        if (1 != 0) {
            chunkSlots[nDesiredChunkIndex] = nChunkIndex;
            if (1 != 0) {
                loadChunk(chunkSlots[nDesiredChunkIndex]);
            }
        } else if (1 != 0) {
            initAllSlots();
        } else if (0 != 0) {
            initCache();
        }
        releaseBuffers();
    }

    private static void initRangeDecoder(byte[] data, int length) {
        compressedData = data;
        rangeBufferSize = length;
        rangeInputPos = 13;
        rangeLowBits = 0;
        rangeCode = 0;
        rangeRange = 4294967295L;
        compressedData[rangeBufferSize - 1] = (byte) -1;
        for (int i = 0; i < 5; ++i) {
            rangeCode = rangeCode << 8 | (long) (compressedData[rangeInputPos++] & 255);
        }
    }

    static final boolean hitTestPointer(int x, int y, int w, int h) {
        return 1 != 0 ? (30 > 1 ? isPointerInRect(0, pointerStates[0], x, y, w, h) : isPointerInRect(0, currentPointer, x, y, w, h)) : false;
    }

    /**
     * True while overlayIndex or overlayFlags is nonzero.
     */
    static final boolean isOverlayActive() {
        return overlayIndex != 0 || overlayFlags != 0;
    }

    /**
     * A value of 100 in column 1 of row 13 means the values sit in columns 3 and 4 (getScaleX,
     * getScaleY). Otherwise column 1 itself is returned. Row {_, 100, _, 12, 30} gives 12 and 30,
     * and row {_, 40, ...} gives 40 for both.
     */
    static final int getScaleX() {
        int n = clipTable[13][1];
        return n == 100 ? clipTable[13][3] : n;
    }

    static final int getScaleY() {
        int n = clipTable[13][1];
        return n == 100 ? clipTable[13][4] : n;
    }

    /**
     * Same rule on row 17, for getTintScaleX and getTintScaleY.
     */
    static final int getTintScaleX() {
        int n = clipTable[17][1];
        return n == 100 ? clipTable[17][3] : n;
    }

    static final int getTintScaleY() {
        int n = clipTable[17][1];
        return n == 100 ? clipTable[17][4] : n;
    }

    static final int getRotationAngle() {
        return clipTable[16][0];
    }

    static final int getPivotX() {
        return clipTable[16][1];
    }

    static final int getPivotY() {
        return clipTable[16][2];
    }

    public static final void resetPointerState() {
        if (1 != 0) {
            currentPointer = 0;
            if (30 > 1) {
                if (touchDownFlags == null) {
                    pointerXs = new int[30];
                    pointerYs = new int[30];
                    prevSavedXs = new int[30];
                    prevSavedYs = new int[30];
                    prevPointerXs = new int[30];
                    prevPointerYs = new int[30];
                    pointerStates = new int[30];
                    touchDownFlags = new boolean[30];
                    touchUpFlags = new boolean[30];
                    touchMoveFlags = new boolean[30];
                }
                for (int i = 0; i < 30; ++i) {
                    pointerStates[i] = 0;
                }
            }
        }
    }

    static final void updatePointerFrame() {
        if (1 != 0) {
            if (touchPressed) {
                setPadState(1);
                touchPressed = false;
            } else if (touchReleased) {
                setPadState(2);
                touchReleased = false;
                touchDragged = false;
            } else if (touchDragged) {
                setPadState(3);
                touchDragged = false;
            }
            prevPointerX = pointerX;
            prevPointerY = pointerY;
            if (30 > 1) {
                for (int i = 0; i < 30; ++i) {
                    if (touchDownFlags[i]) {
                        setPointerState(i, 1);
                        touchDownFlags[i] = false;
                    } else if (touchUpFlags[i]) {
                        setPointerState(i, 2);
                        touchUpFlags[i] = false;
                        touchMoveFlags[i] = false;
                    } else if (touchMoveFlags[i]) {
                        setPointerState(i, 3);
                        touchMoveFlags[i] = false;
                    }
                    prevPointerXs[i] = pointerXs[i];
                    prevPointerYs[i] = pointerYs[i];
                }
            }
        }
    }

    /**
     * currentPointer 1 is followed by setPadState(4) and 2 by setPadState(0). Each pointer state 1
     * gets setPointerState 4, and 2 gets 0. The positions kept by updatePointerFrame become
     * lastPointerX/savedPointerY and prevSavedXs/prevSavedYs. Running this before
     * updatePointerFrame would publish positions from two frames back.
     */
    static final void applyPointerFrame() {
        if (1 != 0) {
            switch (currentPointer) {
                case 1: {
                    setPadState(4);
                    break;
                }
                case 2: {
                    setPadState(0);
                    break;
                }
            }
            lastPointerX = prevPointerX;
            savedPointerY = prevPointerY;
            if (30 > 1) {
                for (int i = 0; i < 30; ++i) {
                    switch (pointerStates[i]) {
                        case 1: {
                            setPointerState(i, 4);
                            break;
                        }
                        case 2: {
                            setPointerState(i, 0);
                            break;
                        }
                    }
                    prevSavedXs[i] = prevPointerXs[i];
                    prevSavedYs[i] = prevPointerYs[i];
                }
            }
        }
    }

    private static final void clearPointer() {
        rotatePointer(0);
    }

    private static void drawDebugConsole() {//debug: display logging history
        if (0 != 0) {
            if (!logPaused) {//log view not toggled on: only show a warning line
                if (graphics != null) {
                    String event = "WARNING: SCREEN CONSOLE SUPPORTED!";
                    graphics.setColor(consoleBackgroundColor);
                    graphics.fillRect(0, 0, graphics.getFont().stringWidth(event), graphics.getFont().getHeight());
                    graphics.setColor(consoleColor);
                    drawString(event, 0, 0, 20);
                }
            } else {
                //determine the range of messages to show
                int rangeStart = logSkipped;
                int rangeEnd = logLag + rangeStart;
                if (logCount < logLag + rangeStart)
                    rangeEnd = logCount;

                if (logCount == 0) logValue("All debug log slots are emtpy!");
                if (graphics != null) {
                    int renderY = 0;
                    for (int counter = rangeStart; counter < rangeEnd; counter++) {
                        String event = "[" + counter + "]='" + logMessages[counter] + "'";
                        if (logTimestamps) {
                            if (counter > 0) {
                                event += ",dt=" + (logTimes[counter] - logTimes[counter - 1]) + "ms";
                            }
                        }
                        char[] buf = event.toCharArray();
                        int lineWidth = 0;
                        String line = "";
                        for(int counter2 = 0; counter2 < buf.length; counter2++)
                        {
                            int charWidth = graphics.getFont().charWidth(buf[counter2]);
                            if(lineWidth + charWidth > 854) //wrap at the screen width
                            {
                                graphics.setColor(consoleBackgroundColor);
                                graphics.fillRect(0, renderY, lineWidth, graphics.getFont().getHeight());
                                graphics.setColor(consoleColor);
                                drawString(line, 0, renderY, 20);
                                renderY = graphics.getFont().getHeight() + renderY;
                                line = "";
                                lineWidth = 0;
                            }

                            line += buf[counter2];
                            lineWidth += charWidth;
                        }
                        graphics.setColor(consoleBackgroundColor);
                        graphics.fillRect(0, renderY, lineWidth, graphics.getFont().getHeight());
                        graphics.setColor(consoleColor);
                        drawString(line, 0, renderY, 20);
                        renderY = graphics.getFont().getHeight() + renderY;
                    }
                    if (1 != 0) {
                        for (int rectCounter = 0; rectCounter < touchRegions.length; ++rectCounter) {
                            int regionX = touchRegions[rectCounter][0];
                            int regionY = touchRegions[rectCounter][1];
                            int regionWidth = touchRegions[rectCounter][2];
                            int regionHeight = touchRegions[rectCounter][3];
                            graphics.setColor(consoleColor);
                            drawRectBorder(graphics, regionX, regionY, regionWidth, regionHeight, graphics.getColor());
                        }
                    }
                }
            }
        }
    }

    static void pauseLog()
    {
        logPaused = true;
    }

    private static void closeDataStream() {
        if (dataStream != null) {
            try {
                dataStream.close();
            } catch (Exception e) {
            }
            dataStream = null;
        }
        bytesRead = 0;
    }

    private static void readChunkOffsets() {
        //determine the number of entries in the chunk
        int nChunkSize;
        if (chunkIndex == chunkCount - 1) {
            nChunkSize = entryCount - chunkStarts[chunkIndex]; //entries left
        } else {
            nChunkSize = chunkStarts[chunkIndex + 1] - chunkStarts[chunkIndex];
        }
        chunkOffsets = new int[nChunkSize + 1];
        for (int i = 0; i < nChunkSize + 1; i++) {
            chunkOffsets[i] = readInt();
        }
    }

    private static void closeArchive() {
        try {
            if (archiveStream != null) {
                try {
                    archiveStream.close();
                } catch (Throwable e) {
                }
                archiveStream = null;
                dataStream = null;
            }
        } catch (Throwable e) {
        }
    }




    static int writeIntLE(byte[] bytes, int position, int value) {
        bytes[position++] = (byte) (value & 0xff);
        bytes[position++] = (byte) ((value >>> 8) & 0xff);
        bytes[position++] = (byte) ((value >>> 16) & 0xff);
        bytes[position++] = (byte) ((value >>> 24) & 0xff);
        return position;
    }

    static void printMessage(String s, int i) {
        if (1 != 0)
            loadResource(s, i);
        else
            loadDataChunk(s, i);
    }

    static final boolean isCanvasReady(y canvas) {
        // True when Sprite.pixelBuffer is non-null or a canvas is given.
        return ((1 != 0) && (Sprite.pixelBuffer != null)) || (canvas != null);
    }

    static byte[] readDataWithKey(String name, String key) {
        return readRecords(name, !"".equals(key) && key != null ? key.getBytes() : null);
    }

    static final void drawMappedRect(y canvas, int i, int j, int k, int l, int i1, int j1,
            boolean flag) {
        if ((0 != 0) && flag) {
            int k1 = i;
            i = (Sprite.screenHeight - j) - l;
            j = k1;
            i1 -= 90;
            int l1 = l;
            l = k;
            k = l1;
        }
        if ((0 != 0) && Sprite.scaled) {
            i = Sprite.scaleX(i);
            j = Sprite.scaleY(j);
            k = Sprite.scaleX(k);
            l = Sprite.scaleY(l);
        }
        canvas.i(i, j, k, l, i1, j1);
    }

    static final void fillMappedRect(y canvas, int i, int j, int k, int l, boolean flag) {
        if ((0 != 0) && flag) {
            int i1 = i;
            i = (Sprite.screenHeight - j) - l - 1;
            j = i1;
            int j1 = l;
            l = k;
            k = j1;
        }
        if ((0 != 0) && Sprite.scaled) {
            i = Sprite.scaleX(i);
            j = Sprite.scaleY(j);
            k = Sprite.scaleX(k);
            l = Sprite.scaleY(l);
        }
        if ((1 != 0) && (Sprite.pixelBuffer != null)) {
            Sprite.fillRectInBuffer(Sprite.pixelBuffer, Sprite.bufferWidth, Sprite.bufferHeight, Sprite.bufferStride, i, j, k, l, 0xff000000 | canvas.getColor());
        } else {
            canvas.fillRect(i, j, k, l);
        }
    }

    static final void drawTriangle(y canvas, int i, int j, int k, int l, int i1, int j1,
            boolean flag) {
        if (1 != 0) {
            drawLine(canvas, i, j, k, l, true);
            drawLine(canvas, i, j, i1, j1, true);
            drawLine(canvas, i1, j1, k, l, true);
        }
        if ((0 != 0) && flag) {
            int k1 = i;
            i = Sprite.screenHeight - j - 1;
            j = k1;
            int l1 = k;
            k = Sprite.screenHeight - l - 1;
            l = l1;
            int i2 = i1;
            i1 = Sprite.screenHeight - j1 - 1;
            j1 = i2;
        }
        canvas.k(i, j, k, l, i1, j1);
    }

    static byte byteAt(byte bytes[], int i) {
        return bytes[i];
    }

    static short readShortLE(byte bytes[], int i) {
        return (short) ((bytes[i++] & 0xff) | ((bytes[i++] & 0xff) << 8));
    }

    static int readIntLE(byte bytes[], int i) {
        return (bytes[i++] & 0xff) | ((bytes[i++] & 0xff) << 8)
                | ((bytes[i++] & 0xff) << 16) | ((bytes[i++] & 0xff) << 24);
    }

    // Decodes modified UTF-8 (1 to 3 byte sequences); returns "" on a malformed sequence.
    static String decodeUtf8(byte bytes[], int i, int j) {
        char chars[] = new char[j];
        String s = "";
        int k = i + j;
        int l = 0;
        for (; i < k; l++) {
            if ((bytes[i] & 0x80) == 0) {
                chars[l] = (char) bytes[i++];
                continue;
            }
            if (((bytes[i] & 0xe0) == 224) && (i + 2 < k) && ((bytes[i + 1] & 0xc0) == 128)
                    && ((bytes[i + 2] & 0xc0) == 128)) {
                chars[l] = (char) (((bytes[i] & 0xf) << 12) | ((bytes[i + 1] & 0x3f) << 6)
                        | (bytes[i + 2] & 0x3f));
                i += 3;
                continue;
            }
            if (((bytes[i] & 0xe0) == 192) && (i + 1 < k) && ((bytes[i + 1] & 0xc0) == 128)) {
                chars[l] = (char) (((bytes[i] & 0x1f) << 6) | (bytes[i + 1] & 0x3f));
                i += 2;
                continue;
            }
            return "";
        }

        s = new String(chars, 0, l);
        return s;
    }

    /**
     * Stores pointer i at (j, k) and raises touchDownFlags[i]; since 30 <= 1 is false, this branch
     * is always taken. Pointer 0 also updates pointerX, pointerY and touchPressed. i must be
     * within pointerXs.
     */
    private void queueTouchPress(int i, int j, int k) {
        if (1 != 0) {
            if (30 <= 1) {
                pointerX = j;
                pointerY = k;
                if ((0 != 0) || (0 != 0))
                    rotatePointer(0);
                touchPressed = true;
            } else {
                if (i == 0) {
                    pointerX = j;
                    pointerY = k;
                }
                pointerXs[i] = j;
                pointerYs[i] = k;
                if ((0 != 0) || (0 != 0))
                    rotatePointer(i);
                touchDownFlags[i] = true;
                if (i == 0)
                    touchPressed = true;
            }
        }
    }

    /**
     * Same as queueTouchPress, but raises touchUpFlags and touchReleased.
     */
    private void queueTouchRelease(int i, int j, int k) {
        if (1 != 0) {
            if (30 <= 1) {
                pointerX = j;
                pointerY = k;
                if ((0 != 0) || (0 != 0))
                    rotatePointer(0);
                touchReleased = true;
            } else {
                if (i == 0) {
                    pointerX = j;
                    pointerY = k;
                }
                pointerXs[i] = j;
                pointerYs[i] = k;
                if ((0 != 0) || (0 != 0))
                    rotatePointer(i);
                touchUpFlags[i] = true;
                if (i == 0)
                    touchReleased = true;
            }
        }
    }

    private void queueTouchDrag(int i, int j, int k) {
        if (1 != 0) {
            if (30 <= 1) {
                pointerX = j;
                pointerY = k;
                if ((0 != 0) || (0 != 0))
                    rotatePointer(0);
                touchDragged = true;
            } else {
                if (i == 0) {
                    pointerX = j;
                    pointerY = k;
                }
                pointerXs[i] = j;
                pointerYs[i] = k;
                if ((0 != 0) || (0 != 0))
                    rotatePointer(i);
                touchMoveFlags[i] = true;
                if (i == 0)
                    touchDragged = true;
            }
        }
    }

    static void onPointerMove(int i, int j, int k) {
    }


    static void reset() {
        closeArchive();
        archiveName = null;
        blockOffsets = null;
        chunkTable = null;
    }

    static void startAudio(String s) {
    }

    private static void loadFileEntry(String s) {
        if ((0 != 0) && !s.startsWith("/")) {
            openResourceAlt(s);
        } else {
            loadMode = 1;
            readRecordsLegacy(s, null, 0);
        }
    }

    static void loadFileEntryAlt(String s) {
        if (0 != 0) {
            loadMode = 2;
            readRecordsLegacy(s, null, 0);
        }
    }

    static void loadResource(String s) {
        if ((archiveStream == null) || (s == null) || (s.compareTo(archiveName) != 0)) {
            loadMode = 1;
            openStream(s, 0);
        }
    }

    static void loadResourceDelayed(String s) {
        if (0 != 0) {
            loadMode = 2;
            openStream(s, 0);
        }
    }

    static final void openArchive(String s) {
        if (1 != 0)
            loadResource(s);
        else
            loadFileEntry(s);
    }

    static void openResourceAlt(String s) {
        if (1 != 0)
            loadResourceDelayed(s);
        else
            loadFileEntryAlt(s);
    }

    static int readByte() {
        int i = 0;
        try {
            i = dataStream.read();
        } catch (Exception exception) {
        }
        bytesRead++;
        return i;
    }


    private static void initCache() {
        if (cacheStrings == null) {
            cacheStrings = new String[50];
            stringCacheIds = new int[50];
        }
        if ((cacheFlags == null) || (cacheFlags.length < stringCount))
            cacheFlags = new byte[stringCount];
        for (int i = 0; i < stringCacheIds.length; i++)
            stringCacheIds[i] = -1;

        for (int i = 0; i < cacheFlags.length; i++)
            cacheFlags[i] = -1;

        cacheCursor = 0;
    }

    static int readShort() {
        return (readByte() & 0xff) | ((readByte() & 0xff) << 8);
    }

    static int readInt() {
        return (readByte() & 0xff) | ((readByte() & 0xff) << 8) |

        ((readByte() & 0xff) << 16) | ((readByte() & 0xff) << 24);
    }

    private static int readChunk(InputStream inputstream) {
        int i;
        if (1 != 0) {
            i = 0;
            try {
                i = readByteCounted(inputstream);
                chunkCounts[i] = readIntLE(inputstream);
                if (chunkCounts[i] > (1 << 10))
                    chunkCounts[i] = (1 << 10);
                stringChunkOffsets[i] = new int[chunkCounts[i] + 1];
                for (int j = 1; j < chunkCounts[i] + 1; j++)
                    stringChunkOffsets[i][j] = readIntLE(inputstream);

                chunkData[i] = new byte[stringChunkOffsets[i][chunkCounts[i]]];
                readFully(inputstream, chunkData[i], 0, chunkData[i].length);
            } catch (Exception e) {
            }
        } else {
            try {
                stringCount = readIntLE(inputstream);
                stringOffsets = new int[stringCount + 1];
                for (int j = 1; j < stringCount + 1; j++)
                    stringOffsets[j] = readIntLE(inputstream);

                stringData = new byte[stringOffsets[stringCount]];
                readFully(inputstream, stringData, 0, stringData.length);
            } catch (Exception exception) {
            }
            i = (((stringCount + 1) << 2) + stringData.length);
        }
        return i;
    }

    static void initAllSlots() {
        int i = 0;
        if (1 != 0) {
            for (int j = 0; j < 32; j++)
                loadChunk(j);

        } else {
            String allStrings[] = new String[stringCount];
            for (; i < stringCount; i++)
                allStrings[i] = getString(i);

            strings = allStrings;
            stringOffsets = null;
            stringData = null;
        }
    }

    static void releaseAllSlots() {
        if (1 != 0) {
            for (int i = 0; i < 32; i++) {
                unloadChunk(i);
            }

        } else {
            if (strings != null) {
                for (int i = 0; i < stringCount; i++)
                    strings[i] = null;

                strings = null;
            }
            stringOffsets = null;
            stringData = null;
            stringCount = 0;
        }
    }

    private static void closeRecordStore() {
        if (recordStore != null) {
            try {
                // keeps the checked catch clause below legal
                if (false) {
                    throw (a.a.f.h) null;
                }
                recordStore.sx();
            } catch (a.a.f.h _ex) {
            }
            recordStore = null;
        }
    }

    static final void releaseBuffers() {
        clearAll();
        if (loadMode == 3)
            cachedBytes = null;
        else if ((loadMode == 2) && (0 != 0))
            loadedBytes = null;
    }

    private static final void clearAll() {
        if (1 != 0)
            reset();
        else
            closeDataStream();
    }

    private static short profileStack[];
    static int profileRowCount;

    static void endProfileSample() {
        if (profilingEnabled)
            profileStartTimes[profileStack[--profileDepth]] = System.currentTimeMillis();
    }

    private static void updateProfileStats() {
        if ((1 == 0) && profileActive && (profileSlotCount > 0)) {
            for (int j = profileSlotCount - 1; j >= 0; j--) {
                if (profileNames[j] != null) {
                    if (j == 0) {
                        long l = System.currentTimeMillis();
                        if (profileStats[j][5] == 0L)
                            profileStats[j][5] = l - 1L;
                        profileStats[j][6] += l - profileStats[j][5];
                        profileStats[j][5] = l;
                        profileStats[j][2]++;
                        profileStats[j][3]++;
                        if (profileStats[j][6] > 1000L) {
                            if (profileStats[j][3] < profileStats[j][7])
                                profileStats[j][7] = profileStats[j][3];
                            if (profileStats[j][3] > profileStats[j][8]) {
                                profileStats[j][8] = profileStats[j][3];
                            }
                            profileStats[j][10] = profileStats[j][3];
                            profileStats[j][3] = 0L;
                            profileStats[j][1] += profileStats[j][6];
                            profileStats[j][6] = 0L;
                            profileStats[j][9] = (profileStats[j][2] * 1000L)
                                    / profileStats[j][1];
                        }
                    } else {
                        if (profileStats[j][3] > 0L)
                            profileStats[j][11]++;
                        if (profileStats[j][6] < profileStats[j][7])
                            profileStats[j][7] = profileStats[j][6];
                        if (profileStats[j][6] > profileStats[j][8]) {
                            profileStats[j][8] = profileStats[j][6];
                        }
                        profileStats[j][1] += profileStats[j][6];
                        profileStats[j][10] = profileStats[j][6];
                        profileStats[j][6] = 0L;
                        profileStats[j][9] = profileStats[j][1] / profileStats[j][2];
                        profileStats[j][4] = profileStats[j][3];
                        profileStats[j][3] = 0L;
                        profileStats[j][14] = profileStats[j][1] / profileStats[j][11];
                    }
                }
            }
        }
    }

    private static void resetProfileStats() {
        if (1 == 0) {
            for (int i = profileSlotCount - 1; i >= 0; i--) {
                for (int j = 0; j < 15; j++) {
                    profileStats[i][j] = 0L;
                    if ((j == 7) || (j == 12)) {
                        profileStats[i][j] = 99999999L;
                    }
                }

            }

        }
    }

    static void drawProfileBackground() {
        if ((1 == 0) && (profileSlotCount > 0)) {
            graphics.setColor(0);
            int j = displayWidth;
            int k = displayHeight;
            fillRect(graphics, 0, 0, j, k, true);
            int l = overlayColor;
            overlayColor = 0xffffff;
            drawProfileText();
            overlayColor = l;
        }
    }

    static void drawProfileText() {
        if ((1 == 0) && (profileSlotCount > 0)) {
            int j = overlayY;
            int k = overlayColor;
            graphics.setColor(k);
            for (int l = 0; l < profileSlotCount; l++) {
                if (profileNames[l] != null) {
                    drawString(profileNames[l], 10, j, 20);
                    j += lineHeight;
                    int i1 = 10 + 10;
                    if (l == 0) {
                        String s1 = "Cur FPS " + profileStats[l][10];
                        drawString(s1, i1, j, 20);
                        j += lineHeight;
                        s1 = "AVG FPS " + profileStats[l][9];
                        drawString(s1, i1, j, 20);
                        j += lineHeight;
                        s1 = "Min FPS " + profileStats[l][7];
                        drawString(s1, i1, j, 20);
                        j += lineHeight;
                        s1 = "Max FPS " + profileStats[l][8];
                        drawString(s1, i1, j, 20);
                    } else {
                        String s = "Cur Frame MS " + profileStats[l][10];
                        drawString(s, i1, j, 20);
                        j += lineHeight;
                        s = "AVG Frame MS " + profileStats[l][14];
                        drawString(s, i1, j, 20);
                        j += lineHeight;
                        s = "Min Frame MS " + profileStats[l][7];
                        drawString(s, i1, j, 20);
                        j += lineHeight;
                        s = "Max Frame MS " + profileStats[l][8];
                        drawString(s, i1, j, 20);
                        j += lineHeight;
                        s = "Exec Count " + profileStats[l][4];
                        drawString(s, i1, j, 20);
                        if (profileStats[l][4] > 1L) {
                            j += lineHeight;
                            s = "AVG Exec MS " + profileStats[l][9];
                            drawString(s, i1, j, 20);
                            j += lineHeight;
                            s = "Min Exec MS " + profileStats[l][12];
                            drawString(s, i1, j, 20);
                            j += lineHeight;
                            s = "Max Exec MS " + profileStats[l][13];
                            drawString(s, i1, j, 20);
                        }
                    }
                    j += lineHeight;
                }
            }

            if (!scrolling)
                scrollProfile();
        }
    }

    private static void scrollProfile() {
        if ((1 == 0) && (profileRowCount * (lineHeight * 6) > displayHeight)) {
            long l = System.currentTimeMillis();
            if (scrollStartTime == 0L)
                scrollStartTime = l - 1L;
            scrollElapsed += l - scrollStartTime;
            scrollStartTime = l;
            if (scrollElapsed > 1000L) {
                scrollStep = true;
                scrollElapsed = 0L;
            }
            if (!scrollUp && (overlayY < displayHeight - profileRowCount * (lineHeight * 6)))
                scrollUp = true;
            else if (scrollUp && (overlayY > 0))
                scrollUp = false;
            if (scrollStep) {
                if (scrollUp)
                    overlayY += lineHeight;
                else
                    overlayY -= lineHeight;
                scrollStep = false;
            }
        }
    }

    static void drawMiniProfile() {
        if ((1 == 0) && detailMode && profileActive && (profileSlotCount > 0)) {
            graphics.setColor(0);
            int j = displayWidth >> 1;
            int k = 5 + lineHeight;
            fillRect(graphics, 0, 0, j, k, true);
            graphics.setColor(0xffffff);
            String s = "Cur FPS " + profileStats[0][10];
            drawString(s, 10, 5, 20);
        }
    }

    private static void updateProfileScroll() {
        if ((1 == 0) && (profileSlotCount > 0)) {
            if (isKeyPressed(16)) {
                scrollLastTime = System.currentTimeMillis();
                if (!profileActive && scrolling) {
                    scrolling = false;
                    profileActive = false;
                    scrollIdleTime = 0L;
                    return;
                }
            }
            int j = findHeldKey();
            if (j == 16) {
                long l = System.currentTimeMillis();
                scrollIdleTime += l - scrollLastTime;
                scrollLastTime = l;
                if (scrollIdleTime > 2000L) {
                    if (!profileActive && !scrolling) {
                        profileActive = true;
                        resetProfileStats();
                    } else if (profileActive && !scrolling) {
                        scrolling = true;
                        profileActive = false;
                    }
                    scrollIdleTime = 0L;
                }
            } else {
                scrollIdleTime = 0L;
            }
            if (scrolling) {
                if ((j == 1) || (j == 8)) {
                    if (overlayY < 0)
                        overlayY += 3;
                } else if ((j == 2) || (j == 14))
                    if (overlayY > displayHeight - profileRowCount * (lineHeight * 6))
                        overlayY -= 3;
            }
        }
    }

    private static void drawProfile() {
        if ((1 == 0) && (profileSlotCount > 0)) {
            if (!profileActive) {
                if (scrolling)
                    drawProfileBackground();
            } else if (!detailMode)
                drawProfileText();
            else
                drawMiniProfile();
        }
    }


    /**
     * Only slots 0, 1, 5, 6 and 9 to 14 of the 18 get arrays; the rest stay null. The overlay
     * image takes the clip size, which starts at displayWidth by displayHeight (854 by 480 by
     * default).
     */
    static final void initRenderState() {
        dirtyFlags = 0;
        tickCounter = 0;
        clipX = 0;
        clipY = 0;
        clipWidth = displayWidth;
        clipHeight = displayHeight;
        clipTable = new int[18][];
        if (1 != 0) {
            clipTable[0] = new int[5];
            resetConfig(0);
        }
        if (1 != 0) {
            clipTable[1] = new int[6];
            resetConfig(1);
        }
        if (1 != 0) {
            clipTable[9] = new int[3];
            resetConfig(9);
        }
        if (1 != 0) {
            clipTable[10] = new int[6];
            resetConfig(10);
        }
        if (1 != 0) {
            clipTable[11] = new int[20];
            resetConfig(11);
        }
        if (1 != 0) {
            clipTable[12] = new int[2];
            resetConfig(12);
        }
        if (1 != 0) {
            clipTable[13] = new int[5];
            resetConfig(13);
        }
        if (0 != 0) {
            clipTable[17] = new int[6];
            resetConfig(17);
        }
        if (1 != 0) {
            clipTable[16] = new int[3];
            resetConfig(16);
        }
        if (1 != 0) {
            clipTable[14] = new int[1];
            resetConfig(14);
        }
        if (0 != 0) {
            clipTable[15] = new int[7];
            resetConfig(15);
        }
        if (1 != 0) {
            clipTable[5] = new int[1];
            resetConfig(5);
        }
        if (1 != 0) {
            clipTable[6] = new int[1];
            resetConfig(6);
        }
        if (0 != 0) {
            clipTable[7] = new int[2];
            resetConfig(7);
        }
        if (0 != 0) {
            clipTable[8] = new int[2];
            resetConfig(8);
        }
        if (debugEnabled) {
            if ((0 != 0) || (0 != 0)) {
                overlayImage = backBuffer;
                baseScreen = fallbackGraphics;
            } else {
                if (0 != 0) {
                    int i = clipWidth;
                    clipWidth = clipHeight;
                    clipHeight = i;
                }
                overlayImage = z.bE(clipWidth, clipHeight);
                baseScreen = overlayImage.ra();
            }
        }
        overlayFlags = 0;
        hasOverlay = true;
    }

    static final void setCameraQuad(int i, int j, int k) {
        if (1 != 0) {
            clipTable[0][0] = k;
            clipTable[0][1] = (j < 0 ? 0 : j > 128 ? 128 : j) << 10;
            clipTable[0][2] = (i < 0 ? 0 : i > 128 ? 128 : i) << 10;
            clipTable[0][3] = 0;
        }
    }

    static final void releaseRenderState() {
        overlayImage = null;
        baseScreen = null;
        for (int i = 0; i < 18; i++)
            clipTable[i] = null;

        clipTable = null;
        hasOverlay = false;
    }

    static void drawFrameFlags(y canvas) {
        if ((1 != 0) && ((dirtyFlags & 1) != 0))
            applyRegionEffect(canvas, Sprite.getTempBuffer(null));
    }





    static long resumeTime;
    private static boolean skipRepaintOnResume;
    // 1 = packaged resource, 2 = file, 3 = in-memory pack
    private static byte[][] cachedFiles;
    private static Hashtable fileIndices;
    private static Hashtable fileSizes;
    static boolean updateSuspended;
    private static String recordStoreVendor;
    private static String recordStoreSuite;
    /**
     * Integer division gives 66 ms per frame, a target of about 15 frames per second.
     */
    // -1: regular frame timing, 0: yield, > 0: fixed sleep in milliseconds
    static int lastPressedKey = -9999;
    static int heldKey = -9999;
    static boolean runtimeOption;
    private long frameStartTime;

    private static InputStream openStream(String path) {
        InputStream stream;
        if (loadMode == 3) {
            stream = new ByteArrayInputStream(cachedBytes, dataBufferOffset, cachedBytes.length - dataBufferOffset);
        } else {
            if (loadMode == 2) {
                if (0 != 0) {
                    return openFileStream(path);
                }
            } else if (loadMode == 1) {
                if (1 == 0) {
                    if (fileIndices == null) {
                        fileIndices = new Hashtable<>();
                        fileSizes = new Hashtable<>();
                        try {
                            dataStream = instance.openResourceStream("/999");
                            int fileCount = readShort();
                            cachedFiles = new byte[fileCount][];
                            for (int i = 0; i < fileCount; i++) {
                                byte[] nameBytes = new byte[readShort()];
                                dataStream.read(nameBytes);
                                String name = new String(nameBytes);
                                int size = readShort();
                                fileIndices.put(new StringBuffer().append("/").append(name).toString(), new Integer(i));
                                fileSizes.put(new StringBuffer().append("/").append(name).toString(), new Integer(size));
                            }
                            closeDataStream();
                        } catch (Exception e) {
                            logValue("   Exception while reading file INDEX");
                        }
                    }
                    int index = (Integer) fileIndices.get(path);
                    if (cachedFiles[index] == null) {
                        int size = (Integer) fileSizes.get(path);
                        cachedFiles[index] = new byte[size];
                        try {
                            dataStream = instance.openResourceStream(path);
                            dataStream.read(cachedFiles[index]);
                            dataStream.close();
                            dataStream = null;
                        } catch (Exception e) {}
                    }
                    return new ByteArrayInputStream(cachedFiles[index]);
                }
                return instance.openResourceStream(path);
            }
            stream = null;
        }
        return stream;
    }

    static void loadDataChunks(String path) {
        if (dataChunks == null) {
            InputStream previousStream = GLLib.dataStream;
            GLLib.dataStream = openStream(path);
            int chunkCount = readInt();
            dataChunks = new byte[chunkCount][];
            for (int i = 0; i < chunkCount; i++) {
                int chunkSize = readInt();
                dataChunks[i] = new byte[chunkSize];
                readFully(dataChunks[i], 0, chunkSize);
            }
            try {
                GLLib.dataStream.close();
            } catch (Exception e) {}
            GLLib.dataStream = previousStream;
        }
    }

    static final boolean launchRequest(String url) {
        boolean result = false;
        try {
            result = appMidlet.cf(url);
        } catch (Exception e) {}
        return result;
    }

    private static void openRecordStore(String name) {
        if (0 != 0 && recordStoreVendor != null && recordStoreSuite != null) {
            recordStore = a.a.f.f.f(name, recordStoreVendor, recordStoreSuite);
        } else {
            recordStore = a.a.f.f.b(name, true);
        }
    }

    static byte[] readFile(String name) {
        return readDataWithKey(name, "");
    }

    private static InputStream openFileStream(String name) {
        loadedBytes = null;
        try {
            loadedBytes = readFile(name);
        } catch (Exception e) {}
        return loadedBytes != null ? new ByteArrayInputStream(loadedBytes) : null;
    }

    @Override
    protected void I(int x, int y) {
        queueTouchPress(currentPointerIndex, x, y);
    }

    @Override
    protected void J(int x, int y) {
        queueTouchRelease(currentPointerIndex, x, y);
    }

    @Override
    protected void K(int x, int y) {
        queueTouchDrag(currentPointerIndex, x, y);
    }

    @Override
    public void a(o command) {
        if (1 != 0 && 30 > 1 && command.qm() == "GLSetPointer") {
            Pointer_SetCurrentPointer(command.qo());
        } else {
            super.a(command);
        }
    }

    void drawSpriteFrame(Sprite sprite, int offsetX, int offsetY, int srcX, int srcY, int destY, boolean useOffsets) {}

    void drawSpriteModule(Sprite sprite, int offsetX, int offsetY, int srcX, int srcY, boolean useOffsets) {}

    @Override
    protected void at(int keyCode) {
        if (0 != 0) {
            if (heldKey != keyCode && heldKey != -9999) {
                au(heldKey);
            }
            heldKey = keyCode;
        }
        if (0 != 0) {
            lastPressedKey = keyCode;
            byte keyIndex = keyIndexFromKey(keyCode);
            if (keyHeldTicks != null && keyHeldTicks[keyIndex] <= 0) {
                if (keyHeldTicks[keyIndex] < 0) {
                    keyHeldTicks[keyIndex] = 0;
                }
                if (keyHeldTicks[keyIndex] < 126) {
                    keyHeldTicks[keyIndex]++;
                }
            }
        } else {
            lastPressedKey = keyCode;
            int bitFlag = 1 << keyIndexFromKey(keyCode);
            keyPressedMask |= bitFlag;
            keyState = bitFlag | keyState;
        }
    }

    @Override
    protected void au(int keyCode) {
        if (0 != 0 && keyCode == heldKey) {
            heldKey = -9999;
        }
        if (0 != 0) {
            byte keyIndex = keyIndexFromKey(keyCode);
            if (keyHeldTicks != null && keyHeldTicks[keyIndex] > 0) {
                keyHeldTicks[keyIndex] *= -1;
            }
        } else {
            int bitFlag = 1 << keyIndexFromKey(keyCode);
            keyReleasedMask |= bitFlag;
            keyState = ~bitFlag & keyState;
        }
    }

    @Override
    public void b(y graphics) {
        if (closing && 0 != 0) {
            closeSession();
        }
        renderFrame(graphics);
        repaintPending = false;
    }

    abstract void render();

    void update() {}

    protected void startGame() {
        if (errorState < 0) {
            displayWidth = 854;
            displayHeight = 480;
            if (0 != 0) {
                keyCount = 62;
            }
            if (0 != 0) {
                keyHeldCount = new byte[keyCount];
                keyHeldTicks = new byte[keyCount];
            }
            if (1 != 0) {
                resetPointerState();
            }
            if (0 != 0 || 0 != 0) {
                if (0 != 0) {
                    int size;
                    if (getWidth() > getHeight()) {
                        size = getWidth();
                    } else {
                        size = getHeight();
                    }
                    backBuffer = z.bE(size, size);
                } else if (0 != 0) {
                    backBuffer = z.bE(displayWidth, displayHeight);
                } else {
                    backBuffer = z.bE(getWidth(), getHeight());
                }
                fallbackGraphics = backBuffer.ra();
            }
            seedRandom(System.currentTimeMillis());
            errorState = 0;
            if (0 != 0) {
                if (host != null) {
                    host.a((Runnable) this);
                }
            } else {
                new Thread(this).start();
            }
        }
    }

    protected void freeResources() {
        if (0 != 0) {
            keyHeldCount = null;
            keyHeldTicks = null;
        }
        if (0 != 0 || 0 != 0) {
            backBuffer = null;
            fallbackGraphics = null;
        }
        dataChunks = null;
    }

    protected void pauseGame() {
        if (!paused) {
            paused = true;
            Game.onPause();
        }
    }

    // Runs after a resume; the game screen may override it.
    protected void afterResume() {
    }
    
    protected void resumeGame() {
        if (paused) {
            long currentTimeMillis = System.currentTimeMillis();
            resumeTime = currentTimeMillis;
            lastFrameStamp = currentTimeMillis;
            frameStartTime = currentTimeMillis;
            paused = false;
            activateDisplay();
            repaintPending = true;
            if (1 != 0 && !skipRepaintOnResume) {
                qa();
            }
            afterResume();
        }
        if (0 != 0 && 0 == 0 && errorState >= 0) {
            synchronized (instance) {
                try {
                    notifyAll();
                } catch (IllegalMonitorStateException e) {}
            }
        }
    }

    @Override
    public void cL() {
        pauseGame();
    }

    @Override
    public void cM() {
        resumeGame();
    }

    protected void activateDisplay() {
        if (0 == 0) {
            J(true);
        }
        if (host != null && host.qu() != this) {
            host.a((u) this);
        }
    }

    InputStream openResourceStream(String path) {
        return openResource("".getClass(), path);
    }

    @Override
    public void run() {
        try {
            if (0 == 0) {
                activateDisplay();
            }
            skipRepaintOnResume = false;
            while (errorState >= 0) {
                if (1 == 0) {
                    updateProfileScroll();
                }
                if (0 != 0) {
                    updateLogScroll();
                }
                if (!paused) {
                    qa();
                    if (1 != 0) {
                        qb();
                    }
                    if (1 == 0) {
                        if (!updateSuspended) {
                            if (profilingEnabled) {
                                profileSlotStart("UPDATE");
                            }
                            update();
                            if (profilingEnabled) {
                                profileSlotEnd("UPDATE");
                            }
                        }
                    } else {
                        update();
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    frameStartTime = Math.min(frameStartTime, currentTimeMillis);
                    if (1 != 0 && pendingState >= 0) {
                        if (pendingState == 0) {
                            Thread.yield();
                        } else {
                            Thread.sleep(pendingState);
                        }
                    } else if (1 != 0) {
                        Thread.sleep(Math.max(1L, frameDelay - (currentTimeMillis - frameStartTime)));
                    } else {
                        while (currentTimeMillis - frameStartTime < frameDelay) {
                            Thread.yield();
                            currentTimeMillis = System.currentTimeMillis();
                            frameStartTime = Math.min(frameStartTime, currentTimeMillis);
                        }
                    }
                    frameStartTime = System.currentTimeMillis();
                } else if (0 != 0 && 0 == 0) {
                    synchronized (instance) {
                        if (paused) {
                            wait();
                        }
                    }
                } else {
                    frameStartTime = Math.min(frameStartTime, System.currentTimeMillis());
                    if (1 != 0) {
                        Thread.sleep(1);
                    } else {
                        Thread.yield();
                    }
                }
                if (1 == 0) {
                    updateProfileStats();
                }
                if (0 != 0) {
                    host.a((Runnable) this);
                    return;
                }
            }
        } catch (Exception e) {
            errorState = -1;
        }
        freeResources();
        if (0 == 0) {
            appMidlet.rV();
        }
    }

    @Override
    public void z(int width, int height) {
        if (0 == 0 && 0 == 0) {
            GLLib.displayWidth = width;
            GLLib.displayHeight = height;
        }
    }
}
