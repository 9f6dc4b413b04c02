package com.solsatra.android.GAND.GloftDIH5.S854x480;

import a.a.b.y;
import a.a.b.z;
import java.io.InputStream;

public abstract class GLLib extends a.a.b.d implements Runnable {

    private static int[] chunkOffsets2[];
    private static byte chunkData[][];
    static int chunkCounts[];
    private static a.a.f.f recordStore;

    private static boolean touchPressed;
    private static boolean touchReleased;
    private static boolean touchDragged;
    static int pointerXs[];
    static int pointerYs[];
    private static boolean touchDownFlags[];
    private static boolean touchUpFlags[];
    private static boolean touchMoveFlags[];

    static final boolean debugEnabled = true;
    static boolean hasOverlay;
    static int dirtyFlags;

    /**
     * Stores value low byte first and returns position + 4; 0x12345678 becomes 78 56 34 12. The
     * array needs four free bytes from position on.
     */
    static int writeIntLE(byte[] bytes, int position, int value) {
        bytes[position++] = (byte) (value & 0xff);
        bytes[position++] = (byte) ((value >>> 8) & 0xff);
        bytes[position++] = (byte) ((value >>> 16) & 0xff);
        bytes[position++] = (byte) ((value >>> 24) & 0xff);
        return position;
    }

    static void printMessage(String s, int i) {
        if (1 != 0)
            printMessageImpl(s, i);
        else
            printMessageLegacy(s, i);
    }

    static final boolean isCanvasReady(y canvas) {
        // True when a_2.fR is non-null or a canvas is given.
        return ((1 != 0) && (a_2.fR != null)) || (canvas != null);
    }

    /**
     * A null or empty key passes null on; otherwise the key's bytes come from the platform default
     * charset. "".equals(key) is false for null, so the check order is safe.
     */
    static byte[] readDataWithKey(String name, String key) {
        return readData(name, !"".equals(key) && key != null ? key.getBytes() : null);
    }

    static final void drawMappedRect(y canvas, int i, int j, int k, int l, int i1, int j1,
            boolean flag) {
        // Both conditions here start with 0 != 0, so the coordinates always reach canvas.i
        // unchanged.
        if ((0 != 0) && flag) {
            int k1 = i;
            i = (a_2.fT - j) - l;
            j = k1;
            i1 -= 90;
            int l1 = l;
            l = k;
            k = l1;
        }
        if ((0 != 0) && a_2.dc) {
            i = a_2.P(i);
            j = a_2.Q(j);
            k = a_2.P(k);
            l = a_2.Q(l);
        }
        canvas.i(i, j, k, l, i1, j1);
    }

    static final void fillMappedRect(y canvas, int i, int j, int k, int l, boolean flag) {
        if ((0 != 0) && flag) {
            int i1 = i;
            i = (a_2.fT - j) - l - 1;
            j = i1;
            int j1 = l;
            l = k;
            k = j1;
        }
        if ((0 != 0) && a_2.dc) {
            i = a_2.P(i);
            j = a_2.Q(j);
            k = a_2.P(k);
            l = a_2.Q(l);
        }
        if ((1 != 0) && (a_2.fR != null)) {
            // Alpha is forced to full, so a color of 0x00336699 is drawn as 0xff336699.
            a_2.b(a_2.fR, a_2.fU, a_2.fV, a_2.fW, i, j, k, l, 0xff000000 | canvas.getColor());
        } else {
            canvas.z(i, j, k, l);
        }
    }

    /**
     * The outline is drawn from three lines, and canvas.k is then called with the same points.
     */
    static final void drawTriangle(y canvas, int i, int j, int k, int l, int i1, int j1,
            boolean flag) {
        if (1 != 0) {
            drawLine(canvas, i, j, k, l, true);
            drawLine(canvas, i, j, i1, j1, true);
            drawLine(canvas, i1, j1, k, l, true);
        }
        if ((0 != 0) && flag) {
            int k1 = i;
            i = a_2.fT - j - 1;
            j = k1;
            int l1 = k;
            k = a_2.fT - l - 1;
            l = l1;
            int i2 = i1;
            i1 = a_2.fT - j1 - 1;
            j1 = i2;
        }
        canvas.k(i, j, k, l, i1, j1);
    }

    static byte byteAt(byte abyte0[], int i) {
        return abyte0[i];
    }

    /**
     * Low byte first; the short cast keeps the sign, so bytes FF 7F give 32767 and 00 80 give
     * -32768.
     */
    static short readShortLE(byte abyte0[], int i) {
        return (short) ((abyte0[i++] & 0xff) | ((abyte0[i++] & 0xff) << 8));
    }

    /**
     * Each byte is masked with 0xff so a negative byte does not sign-extend over the higher bytes.
     */
    static int readIntLE(byte abyte0[], int i) {
        return (abyte0[i++] & 0xff) | ((abyte0[i++] & 0xff) << 8)
                | ((abyte0[i++] & 0xff) << 16) | ((abyte0[i++] & 0xff) << 24);
    }

    // Decodes modified UTF-8 (1 to 3 byte sequences); returns "" on a malformed sequence.
    static String decodeUtf8(byte abyte0[], int i, int j) {
        // Every char uses at least one byte, so j chars always hold the output; l ends up at or
        // below j.
        char ac[] = new char[j];
        String s = "";
        int k = i + j;
        int l = 0;
        for (; i < k; l++) {
            if ((abyte0[i] & 0x80) == 0) {
                ac[l] = (char) abyte0[i++];
                continue;
            }
            // A three-byte sequence needs a 1110xxxx lead and two 10xxxxxx bytes inside the range;
            // E2 82 AC gives 0x20AC, and i + 2 < k keeps both continuation reads in bounds.
            if (((abyte0[i] & 0xe0) == 224) && (i + 2 < k) && ((abyte0[i + 1] & 0xc0) == 128)
                    && ((abyte0[i + 2] & 0xc0) == 128)) {
                ac[l] = (char) (((abyte0[i] & 0xf) << 12) | ((abyte0[i + 1] & 0x3f) << 6)
                        | (abyte0[i + 2] & 0x3f));
                i += 3;
                continue;
            }
            // A two-byte sequence needs a 110xxxxx lead and one continuation byte; C3 A9 gives
            // 0xE9.
            if (((abyte0[i] & 0xc0) == 192) && (i + 1 < k) && ((abyte0[i + 1] & 0xc0) == 128)) {
                ac[l] = (char) (((abyte0[i] & 0x1f) << 6) | (abyte0[i + 1] & 0x3f));
                i += 2;
                continue;
            }
            // Any other byte, such as a stray continuation byte or a cut-off sequence, discards
            // the whole result rather than returning a partial string.
            return "";
        }

        s = new String(ac, 0, l);
        return s;
    }

    /**
     * Stores pointer i at (j, k) and raises touchUpFlags[i]; since 30 <= 1 is false, this branch
     * is always taken. Pointer 0 also updates pointerX, pointerY and touchReleased. i must be
     * within pointerXs.
     */
    private void queueTouchPress(int i, int j, int k) {
        if (1 != 0) {
            if (30 <= 1) {
                pointerX = j;
                pointerY = k;
                if ((0 != 0) || (0 != 0))
                    flipPrimaryPointer();
                touchReleased = true;
            } else {
                if (i == 0) {
                    pointerX = j;
                    pointerY = k;
                }
                pointerXs[i] = j;
                pointerYs[i] = k;
                if ((0 != 0) || (0 != 0))
                    flipPointer(i);
                touchUpFlags[i] = true;
                if (i == 0)
                    touchReleased = true;
            }
        }
    }

    /**
     * Same as queueTouchPress, but raises touchDownFlags and touchPressed.
     */
    private void queueTouchRelease(int i, int j, int k) {
        if (1 != 0) {
            if (30 <= 1) {
                pointerX = j;
                pointerY = k;
                if ((0 != 0) || (0 != 0))
                    flipPrimaryPointer();
                touchPressed = true;
            } else {
                if (i == 0) {
                    pointerX = j;
                    pointerY = k;
                }
                pointerXs[i] = j;
                pointerYs[i] = k;
                if ((0 != 0) || (0 != 0))
                    flipPointer(i);
                touchDownFlags[i] = true;
                if (i == 0)
                    touchPressed = true;
            }
        }
    }

    /**
     * Same pattern, raising touchMoveFlags and touchDragged.
     */
    private void queueTouchDrag(int i, int j, int k) {
        if (1 != 0) {
            if (30 <= 1) {
                pointerX = j;
                pointerY = k;
                if ((0 != 0) || (0 != 0))
                    flipPrimaryPointer();
                touchDragged = true;
            } else {
                if (i == 0) {
                    pointerX = j;
                    pointerY = k;
                }
                pointerXs[i] = j;
                pointerYs[i] = k;
                if ((0 != 0) || (0 != 0))
                    flipPointer(i);
                touchMoveFlags[i] = true;
                if (i == 0)
                    touchDragged = true;
            }
        }
    }

    static void onPointerMove(int i, int j, int k) {
        if ((1 != 0) && (30 <= 1))
            setPointerPosition(j, k);
    }

    private static int loadMode;
    private static InputStream archiveStream;
    private static String archiveName;
    private static int blockOffsets[];
    private static byte chunkTable[][];
    private static InputStream dataStream;
    private static int bytesRead;
    private static byte cachedBytes[];
    private static byte loadedBytes[];

    static void reset() {
        closeArchiveStream();
        archiveName = null;
        blockOffsets = null;
        chunkTable = null;
    }

    static void startAudio(String s) {
        if ((0 != 0) && (0 != 0))
            startAudioStream(s);
        if ((0 != 0) && (0 != 0))
            startAudioFile(s);
    }

    private static void loadFileEntry(String s) {
        if ((0 != 0) && !s.startsWith("/")) {
            openResourceAlt(s);
        } else {
            loadMode = 1;
            loadArchive(s, null, 0);
        }
    }

    static void loadFileEntryAlt(String s) {
        if (0 != 0) {
            loadMode = 2;
            loadArchive(s, null, 0);
        }
    }

    static void loadResource(String s) {
        // Reopens only when no stream is open, the name is null, or it differs from the open
        // archive. The null test comes before compareTo, so compareTo never runs on a null s.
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

    static final void openResource2(String s) {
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

    /**
     * A read exception is swallowed and yields 0, while end of stream yields -1. bytesRead grows
     * on every call, failed or not.
     */
    static int readByte() {
        int i = 0;
        try {
            i = dataStream.read();
        } catch (Exception exception) {
        }
        bytesRead++;
        return i;
    }

    static int stringCount;
    private static byte stringData[];
    private static int stringOffsets[];
    private static String strings[];
    private static String cacheStrings[];
    private static int cacheKeys2[];
    private static byte cacheFlags[];
    private static int cacheCursor;

    /**
     * The cache has a fixed 50 entries, and -1 marks an empty key or flag. cacheFlags is only
     * regrown when shorter than stringCount, so it may be longer; every entry is cleared either
     * way.
     */
    private static void initCache() {
        if (cacheStrings == null) {
            cacheStrings = new String[50];
            cacheKeys2 = new int[50];
        }
        if ((cacheFlags == null) || (cacheFlags.length < stringCount))
            cacheFlags = new byte[stringCount];
        for (int i = 0; i < cacheKeys2.length; i++)
            cacheKeys2[i] = -1;

        for (int i = 0; i < cacheFlags.length; i++)
            cacheFlags[i] = -1;

        cacheCursor = 0;
    }

    /**
     * Java evaluates operands left to right, so the first byte read is the low byte. A -1 from end
     * of stream is masked to 255.
     */
    static int readShort() {
        return (readByte() & 0xff) | ((readByte() & 0xff) << 8);
    }

    /**
     * Same little-endian order as readShort; four bytes 01 00 00 80 give 0x80000001, which is
     * negative as an int.
     */
    static int readInt() {
        return (readByte() & 0xff) | ((readByte() & 0xff) << 8) |

        ((readByte() & 0xff) << 16) | ((readByte() & 0xff) << 24);
    }

    /**
     * Loads one chunk slot: a slot index, a count capped at 1024, then count offsets and the data
     * block. Offset 0 stays 0 and the last offset is the data length, so offsets 0, 4, 9, 15 give
     * 3 entries in 15 bytes. Stream errors are swallowed, leaving the slot partly filled. The slot
     * index is returned, or 0 if reading the index failed.
     */
    private static int readChunk(InputStream inputstream) {
        int i;
        if (1 != 0) {
            i = 0;
            try {
                i = readByteCounted(inputstream);
                chunkCounts[i] = readStreamInt(inputstream);
                // The cap bounds the offset array at 1025 ints whatever the stream claims.
                if (chunkCounts[i] > (1 << 10))
                    chunkCounts[i] = (1 << 10);
                chunkOffsets2[i] = new int[chunkCounts[i] + 1];
                for (int j = 1; j < chunkCounts[i] + 1; j++)
                    chunkOffsets2[i][j] = readStreamInt(inputstream);

                chunkData[i] = new byte[chunkOffsets2[i][chunkCounts[i]]];
                readFully(inputstream, chunkData[i], 0, chunkData[i].length);
            } catch (Exception e) {
            }
        } else {
            try {
                stringCount = readStreamInt(inputstream);
                stringOffsets = new int[stringCount + 1];
                for (int j = 1; j < stringCount + 1; j++)
                    stringOffsets[j] = readStreamInt(inputstream);

                stringData = new byte[stringOffsets[stringCount]];
                readFully(inputstream, stringData, 0, stringData.length);
            } catch (Exception exception) {
            }
            // Returns the bytes held: 4 per offset plus the data, so 10 strings in 200 bytes gives
            // 44 + 200 = 244.
            i = (((stringCount + 1) << 2) + stringData.length);
        }
        return i;
    }

    /**
     * The condition is constant true, so chunk slots 0 to 31 are all loaded.
     */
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

    /**
     * A failure from sx is ignored, and the field is cleared in either case, so a later call does
     * nothing.
     */
    private static void closePlayer() {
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

    /**
     * reset runs first; cachedBytes is dropped only when loadMode is 3.
     */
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
            resetArchiveLegacy();
    }

    static boolean profileActive;
    private static int profileDepth;
    private static long profileStartTimes[];
    private static short profileStack[];
    private static boolean profilingEnabled;
    static int profileSlotCount;
    static long profileStats[][];
    static String profileNames[];
    static int profileRowCount;
    static int overlayY;
    static int lineHeight;
    static int overlayColor;
    static boolean scrollUp;
    static boolean scrollStep;
    static long scrollStartTime;
    static long scrollElapsed;
    static boolean detailMode;
    static long scrollIdleTime;
    static long scrollLastTime;
    static boolean scrolling;

    /**
     * Pops the profile stack before indexing, so each call must follow a matching push; with
     * profileDepth at 0 the index would be -1.
     */
    static void endProfileSample() {
        if (profilingEnabled)
            profileStartTimes[profileStack[--profileDepth]] = System.currentTimeMillis();
    }

    /**
     * Row 0 holds frame rate and the other rows hold timings. Indices: 1 total ms, 2 samples, 3
     * current count, 7 min, 8 max, 9 average, 10 last.
     */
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
                        // Row 0 closes a window once more than 1000 ms have gathered; average =
                        // samples * 1000 / total ms, so 300 frames over 5000 ms gives 60.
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

    /**
     * Minimum slots 7 and 12 start high so the first real sample always replaces them.
     */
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
            int j = screenWidth2;
            int k = screenHeight2;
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
        // Each profile row takes 6 lines, and scrolling happens only when they overflow the
        // screen; 5 rows at 12 px need 360 px, which fits in 480, so nothing moves.
        if ((1 == 0) && (profileRowCount * (lineHeight * 6) > screenHeight2)) {
            long l = System.currentTimeMillis();
            // On the first call the start is set 1 ms back, so the first delta is 1 rather than
            // the full clock value.
            if (scrollStartTime == 0L)
                scrollStartTime = l - 1L;
            scrollElapsed += l - scrollStartTime;
            scrollStartTime = l;
            // Moves at most one line per second of accumulated time.
            if (scrollElapsed > 1000L) {
                scrollStep = true;
                scrollElapsed = 0L;
            }
            // Direction reverses at either end, so the view bounces between top and bottom.
            if (!scrollUp && (overlayY < screenHeight2 - profileRowCount * (lineHeight * 6)))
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
            int j = screenWidth2 >> 1;
            int k = 5 + lineHeight;
            fillRect(graphics, 0, 0, j, k, true);
            graphics.setColor(0xffffff);
            String s = "Cur FPS " + profileStats[0][10];
            drawString(s, 10, 5, 20);
        }
    }

    /**
     * Holding key 16 for more than 2000 ms first turns profiling on and resets the stats. A second
     * hold turns the scrolling view on. Pressing 16 while scrolling leaves that view.
     */
    private static void updateProfileScroll() {
        if ((1 == 0) && (profileSlotCount > 0)) {
            if (isFlag2(16)) {
                scrollLastTime = System.currentTimeMillis();
                if (!profileActive && scrolling) {
                    scrolling = false;
                    profileActive = false;
                    scrollIdleTime = 0L;
                    return;
                }
            }
            int j = findLastPressedKey();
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
            // While scrolling, keys 1 and 8 move the view down and keys 2 and 14 move it up, 3
            // pixels per call, within the content bounds.
            if (scrolling) {
                if ((j == 1) || (j == 8)) {
                    if (overlayY < 0)
                        overlayY += 3;
                } else if ((j == 2) || (j == 14))
                    if (overlayY > screenHeight2 - profileRowCount * (lineHeight * 6))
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

    private static int tickCounter;
    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;
    static int clipTable[][];
    static z overlayImage;
    static y baseScreen;
    static int dirtyFlags2;

    /**
     * Only slots 0, 1, 5, 6 and 9 to 14 of the 18 get arrays; the rest stay null. The overlay
     * image takes the clip size, which starts at screenWidth2 by screenHeight2 (854 by 480 by
     * default).
     */
    static final void initRenderState() {
        dirtyFlags = 0;
        tickCounter = 0;
        clipX = 0;
        clipY = 0;
        clipWidth = screenWidth2;
        clipHeight = screenHeight2;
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
        if (0 != 0) {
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
        dirtyFlags2 = 0;
        hasOverlay = true;
    }

    /**
     * Both inputs are clamped to 0..128 and then shifted left by 10 (times 1024); j = 200 stores
     * 131072 and j = -5 stores 0. clipTable[0] must already exist, so initRenderState has to run
     * first.
     */
    static final void setCameraQuad(int i, int j, int k) {
        if (1 != 0) {
            clipTable[0][0] = k;
            clipTable[0][1] = (j < 0 ? 0 : j > 128 ? 128 : j) << 10;
            clipTable[0][2] = (i < 0 ? 0 : i > 128 ? 128 : i) << 10;
            clipTable[0][3] = 0;
        }
    }

    /**
     * Clears every slot and then the table, so initRenderState has to run again before any slot is
     * used.
     */
    static final void releaseRenderState() {
        overlayImage = null;
        baseScreen = null;
        for (int i = 0; i < 18; i++)
            clipTable[i] = null;

        clipTable = null;
        hasOverlay = false;
    }

    /**
     * Only bit 0 of dirtyFlags triggers the tile layer draw.
     */
    static void drawFrameFlags(y canvas) {
        if ((1 != 0) && ((dirtyFlags & 1) != 0))
            drawTileLayer(canvas, a_2.a((int[]) null));
    }

    public static y graphics = null;

    static int screenWidth2 = 854;
    static int screenHeight2 = 480;

    private static z backBuffer = null;
    private static y fallbackGraphics = null;

    static int pointerX;
    static int pointerY;

}
