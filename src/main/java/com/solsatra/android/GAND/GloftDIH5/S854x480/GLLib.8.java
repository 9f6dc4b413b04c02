package com.solsatra.android.GAND.GloftDIH5.S854x480;

import compat.midp.io.Connection;
import compat.midp.io.Connector;
import compat.midp.io.file.FileConnection;
import compat.midp.ui.ScaleHelper;
import compat.midp.ui.Canvas;
import compat.midp.ui.Image;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public abstract class GLLib extends ScaleHelper implements Runnable
{
    private static String logBuffer[]; //debug: lines written out by flushLogToFile
    private static int logCount2; //debug: number of valid lines in logBuffer
    private static String logMessages[];
    private static int logCount;
    private static long logTimes[];
    private static int logSkipped;
    private static boolean logPaused;
    private static long touchStartMs;
    private static long holdMs;
    private static int touchRegions[][];     /* regions of the screen that 'activate' some specific console feature */
    static byte keyHeldTicks[];
    static int bitsA;
    static int bitsC;
    public static Canvas currentCanvas = null;
    private static Canvas mainGraphics = null;

    private static int pendingRegion = -1;
    static int[][] clipTable;
    private static int logCapacity = 500;
    private static int logLag      = 5;/* how many messages to display at a time */
    private static int keyCount = 25;
    private static int consoleColor = 0xFF00; //bright green
    private static int consoleBackgroundColor = 0; //black
    private static boolean logTimestamps = false;
    private static InputStream dataStream;
    private static int bytesRead;
    static short entryCount;
    private static int chunkOffsets[]; //chunk offsets
    private static short chunkCount;
    private static short chunkStarts[]; //entry indexes of each chunk
    private static int chunkIndex;
    static byte compressedData[]; /* range decoder input buffer */
    static int rangeBufferSize;
    static long rangeRange;
    static long rangeCode;
    static int rangeLowBits;
    static int rangeInputPos;
    private static InputStream archiveStream;

    private static int cacheNext;

    private static int[][] cachePixels;

    private static Image[] cacheImages;

    private static int[] chunkSlots;

    private static byte[][] chunkData;

    static int[] chunkCounts;

    private static int[][] chunkOffsets2;

    private static String[][] chunkStrings;

    static int overlayIndex;
    static int dirtyFlags2;

    static int currentPointer;
    static int pointerX;
    static int pointerY;
    static int lastPointerX;
    static int savedPointerY;
    private static int prevPointerX;
    private static int prevPointerY;
    private static boolean touchPressed;
    private static boolean touchReleased;
    private static boolean touchDragged;
    static int[] pointerXs;
    static int[] pointerYs;
    static int[] prevSavedXs;
    static int[] prevSavedYs;
    static int[] pointerStates;
    private static int[] prevPointerXs;
    private static int[] prevPointerYs;
    private static boolean[] touchDownFlags;
    private static boolean[] touchUpFlags;
    private static boolean[] touchMoveFlags;

    public static int findLastSetBitC() {
        int nLastBitIndex;
        if (0 != 0){
            for (nLastBitIndex = keyCount; --nLastBitIndex >= 0 && keyHeldTicks[nLastBitIndex] != 1; ) {
                ;
            }
            return nLastBitIndex;
        }
        else if (GLLib.bitsC != 0){
            for (nLastBitIndex = keyCount; --nLastBitIndex >= 0 && (GLLib.bitsC & 1 << nLastBitIndex) == 0; ) {
                ;
            }
            return nLastBitIndex;
        }
        return -1;
    }

public static int findLastSetBitA() {
        int nLastBitIndex;
        if (0 != 0) {
            for (nLastBitIndex = keyCount; --nLastBitIndex >= 0 && keyHeldTicks[nLastBitIndex] >= 0; ) {
                ;
            }
            return nLastBitIndex;
        } else if (bitsA != 0){
            for (nLastBitIndex = keyCount; --nLastBitIndex >= 0 && (bitsA & 1 << nLastBitIndex) == 0; ) {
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

                        String filePath = (String) (dirPath + "/log_" + time_tag +".txt");
                        FileConnection fc = (FileConnection) Connector.openWithMode(filePath, 3);
                        if (!fc.exists()) {
                            fc.create();
                        }

                        DataOutputStream os = null;

                        int counter = 0;
                        os = fc.openDataOutputStream();
                        for(counter = 0; counter < logCount2; counter++) {
                             os.write( ((String)(logBuffer[counter] + "\n")).getBytes() );
                        }
                        os.close();
                        ((Connection) fc).close();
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
            logCount2 = 0;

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
            int index = findLastSetBitC();
            if ((1 != 0 && isPointerPressed(0) && containsPoint(touchRegions[0])) ? true : index == 17) {
                touchStartMs = System.currentTimeMillis();
                if (!logPaused) holdMs = 0;
            }
            index = findLastPressedKey();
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



    /**
     * While Sprite.pixelBuffer is set, the height comes from Sprite.bufferClipHeight instead of
     * the canvas clip.
     */
    static final int getViewHeight(Canvas g, boolean isNormal) {
        return Sprite.pixelBuffer != null?(0 != 0 && isNormal?Sprite.rotatedClipHeight:Sprite.bufferClipHeight):(0 != 0 && isNormal?g.getRotatedClipHeight():g.getClipHeight());
    }

    /**
     * Reads four bytes least significant first: 0x78, 0x56, 0x34, 0x12 give 0x12345678. A top byte
     * of 0x80 or more yields a negative int. Java evaluates the operands left to right, so the
     * four readByteCounted calls keep this byte order.
     */
    static int readIntLE(InputStream archiveStream) throws IOException {
        return (readByteCounted(archiveStream) & 0xFF) |
                (readByteCounted(archiveStream) & 0xFF) << 8 |
                (readByteCounted(archiveStream) & 0xFF) << 16 |
                (readByteCounted(archiveStream) & 0xFF) << 24;
    }

    static final Image createImageFromBytes(byte[] object, int offset, int length) {
        if (0 != 0) {
            return makeTransparentCopy(Image.createImage(object, offset, length));
        }
        return Image.createImage(object, offset, length);
    }

    static final String formatSingle(String string, String param) {
        return formatString(string, new String[]{param});
    }

    /**
     * Passing null points currentCanvas back at mainGraphics.
     */
    static final void setCurrentCanvas(Canvas canvas) {
        if (canvas == null) {
            currentCanvas = mainGraphics;
        } else {
            currentCanvas = canvas;
        }
    }

    /**
     * Covers x, y, w, h with the cached 80x80 image cacheImages[cacheNext], limited to the current
     * clip, which is restored afterwards.
     */
    static void drawPatchRegion(Canvas g, int x, int y, int w, int h) {
        if (0 != 0 && Sprite.scalingEnabled) {
            x = Sprite.scaleX(x);
            y = Sprite.scaleY(y);
            w = Sprite.scaleX(w);
            h = Sprite.scaleY(h);
        }
        int clipX = getRenderTarget(g, true);
        int clipY = readViewY(g, true);
        int clipW = pickSurfaceHandle(g, true);
        int clipH = getViewHeight(g, true);
        // Intersects the request with the clip. x = -20, w = 50 against a clip starting at 0 gives
        // left 0 and width 30. An empty overlap returns before the clip is changed.
        int left = x > clipX ? x : clipX;
        int top = y > clipY ? y : clipY;
        int width = (x + w < clipX + clipW ? w + x : clipX + clipW) - left;
        int height = (y + h < clipY + clipH ? h + y : clipY + clipH) - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        // The tiles below step by 80 from the left and top edges, so the last row and column
        // overhang. Setting the clip to the overlap trims them.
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
                drawRGB(g, cachePixels[cacheNext], 0, width, drawX, top, width, drawH, true, true, 0, -1, false);
            } else {
                drawRGB(g, cachePixels[cacheNext], 0, width, drawX, top, width, drawH, true, true, 0, -1, true);
            }
        } else {
            // tile the cached 80x80 patch over the region
            int right = width + drawX;
            int bottom = drawH + top;
            for (; drawX < right; drawX += 80) {
                for (int tileY = top; tileY < bottom; tileY += 80) {
                    if (1 != 0) {
                        if (0 != 0) {
                            drawImageAligned(g, cacheImages[cacheNext], drawX, tileY, 20, false);
                        } else {
                            drawImageAligned(g, cacheImages[cacheNext], drawX, tileY, 20, true);
                        }
                    } else if (0 != 0) {
                        drawRGB(g, cachePixels[cacheNext], 0, 80, drawX, tileY, 80, 80, true, true, 0, -1, false);
                    } else {
                        drawRGB(g, cachePixels[cacheNext], 0, 80, drawX, tileY, 80, 80, true, true, 0, -1, true);
                    }
                }
            }
        }
        // Puts back the clip read at the start.
        applyClip(g, clipX, clipY, clipW, clipH, true);
    }

    /**
     * Draws an antialiased line in the given color, with the alpha blending from alpha1 to alpha2.
     */
    static void drawThickLine(Canvas g, int x1, int y1, int x2, int y2, int color, int alpha1, int alpha2) {
        int dx = x2 - x1;
        int dy = y2 - y1;

        // Equal spans (dx == dy) go to the per-row branch. A zero-length line draws nothing there,
        // because y never starts below endY.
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
            // Slope and alpha step are 16.16 fixed point. From (0,0) to (10,5) the slope is 5 *
            // 65536 / 10 = 32768, half a pixel per column. A span of 32768 pixels or more
            // overflows the shift.
            int slope = spanX != 0 ? (spanY << 16) / spanX : 0;
            // The first column already sits one slope step past startY.
            int startFixed = (startY << 16) + slope;
            int alphaStep = spanX != 0 ? (endAlpha - startAlpha << 16) / spanX : 0;
            int[] buf = Sprite.obtainLineBuffer((int[]) null);
            int alphaFixed = startAlpha << 16;
            // Columns are limited to the horizontal clip range, from getRenderTarget across
            // pickSurfaceHandle.
            int x = startX > getRenderTarget(g, true) ? startX : getRenderTarget(g, true);
            if (endX >= getRenderTarget(g, true) + pickSurfaceHandle(g, true)) {
                endX = getRenderTarget(g, true) + pickSurfaceHandle(g, true);
            }
            // Position and alpha are advanced by the columns cut off on the left, so a clipped
            // line keeps the same slope and fade.
            int skipped = x - startX;
            int yFixed = startFixed + slope * skipped;
            alphaFixed = alphaFixed + skipped * alphaStep;
            int visBottom = readViewY(g, true) + getViewHeight(g, true);
            int visTop = readViewY(g, true);
            boolean endRequested = false;

            for (; x < endX; x++) {
                int y = yFixed >> 16;
                if (y >= visTop && y < visBottom) {
                    endRequested = true;
                    int frac = 0xffff & yFixed;
                    // Splits coverage between the pixel at y and the one below it. frac is the
                    // 16-bit fraction of yFixed, and each weight is 0..255. Multiplying by
                    // alphaFixed (alpha << 16) and keeping bits 24 and up puts weight * alpha /
                    // 256 in the alpha byte. With frac 0x4000 and alpha 255, the upper pixel gets
                    // 190 and the lower 63. The color's top byte is ORed over this, so only an RGB
                    // value with a zero top byte keeps the blend.
                    buf[0] = (65535 - frac >> 8) * alphaFixed & ~0xffffff | color;
                    buf[1] = (frac >> 8) * alphaFixed & ~0xffffff | color;
                    drawRGB(g, buf, 0, 1, x, y, 1, 2, true, true, 0, -1, true);
                    yFixed += slope;
                    alphaFixed += alphaStep;
                } else {
                    yFixed += slope;
                    alphaFixed += alphaStep;
                    // A straight line moves only one way in y, so once it has drawn inside the
                    // visible band and then left it, no later column can come back in. The loop
                    // stops there.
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
            // Rows are limited to the vertical clip range, from readViewY across getViewHeight.
            // Skipped rows advance xFixed and alpha just below.
            int y = startY > readViewY(g, true) ? startY : readViewY(g, true);
            if (endY >= readViewY(g, true) + getViewHeight(g, true)) {
                endY = readViewY(g, true) + getViewHeight(g, true);
            }
            int skipped = y - startY;
            int xFixed = startFixed + slope * skipped;
            alphaFixed = alphaFixed + skipped * alphaStep;
            int visRight = getRenderTarget(g, true) + pickSurfaceHandle(g, true);
            int visLeft = getRenderTarget(g, true);
            boolean endRequested = false;

            for (; y < endY; y++) {
                int x = xFixed >> 16;
                if (x >= visLeft && x < visRight) {
                    endRequested = true;
                    int frac = 0xffff & xFixed;
                    buf[0] = (65535 - frac >> 8) * alphaFixed & ~0xffffff | color;
                    buf[1] = (frac >> 8) * alphaFixed & ~0xffffff | color;
                    // Same weighting as the per-column branch, with the two pixels side by side in
                    // x.
                    drawRGB(g, buf, 0, 2, x, y, 2, 1, true, true, 0, -1, true);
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
     * Fills an arc inside the box x, y, w, h through fillArc, with startAngle and arcAngle passed
     * as given.
     */
    static final void drawTransformedQuad(Canvas g, int x, int y, int w, int h, int startAngle, int arcAngle, boolean rotated) {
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
        if (0 != 0 && Sprite.scalingEnabled) {
            drawX = Sprite.scaleX(drawX);
            y = Sprite.scaleY(y);
            drawW = Sprite.scaleX(drawW);
            drawH = Sprite.scaleY(drawH);
        }
        g.fillArc(drawX, y, drawW, drawH, startAngle, arcAngle);
    }

    static final void fillRect(Canvas g, int x, int y, int w, int h, boolean rotated) {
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
        if (0 != 0 && Sprite.scalingEnabled) {
            drawX = Sprite.scaleX(drawX);
            y = Sprite.scaleY(y);
            drawW = Sprite.scaleX(drawW);
            drawH = Sprite.scaleY(drawH);
        }
        if (1 != 0 && Sprite.pixelBuffer != null) {
            // -16777216 is 0xFF000000, which forces a fully opaque alpha onto the canvas color.
            // While Sprite.pixelBuffer is set, the fill goes into that buffer instead of the
            // canvas.
            Sprite.fillRectInBuffer(Sprite.pixelBuffer, Sprite.bufferWidth, Sprite.bufferHeight, Sprite.bufferStride, drawX, y, drawW, drawH, -16777216 | g.getColor());
        } else if (0 != 0) {
            Image image = Image.createBlankImage(drawW, drawH);
            Canvas imageGraphics = image.getGraphics();
            imageGraphics.setColor(g.getColor());
            imageGraphics.fillRect(0, 0, drawW, drawH);
            g.drawImage(image, drawX, y, 0);
        } else {
            g.fillRect(drawX, y, drawW, drawH);
        }
    }

    /**
     * Loads entry nDesiredChunkIndex of filename into the slot with the same index, so the index
     * must be 0..31.
     */
    static void loadDataChunk(String filename, int nDesiredChunkIndex) {
        if (1 != 0) {
            unloadChunk(nDesiredChunkIndex);
        } else {
            releaseAllSlots();
        }
        // The 32-slot tables are created on first use, and every slot starts at -1 until a chunk
        // index is stored in it.
        if (1 != 0 && chunkSlots == null) {
            chunkSlots = new int[32];
            for (int i = 0; i < 32; ++i) {
                chunkSlots[i] = -1;
            }
            chunkData = new byte[32][];
            chunkOffsets2 = new int[32][];
            chunkCounts = new int[32];
            if (1 != 0) {
                chunkStrings = new String[32][];
            }
        }
        openResource2(filename);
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

    /**
     * Sets up range decoding over data[0..length). Reading starts at byte 13, so the first 13
     * bytes are passed over. Five bytes are then loaded into rangeCode, most significant first, so
     * length must be at least 18.
     */
    private static void initRangeDecoder(byte[] data, int length) {
        compressedData = data;
        rangeBufferSize = length;
        rangeInputPos = 13;
        rangeLowBits = 0;
        rangeCode = 0;
        // The range starts at its full 32-bit width, 0xFFFFFFFF.
        rangeRange = 4294967295L;
        // The last byte of the caller's array is overwritten with 0xFF, so the input buffer is
        // changed in place.
        compressedData[rangeBufferSize - 1] = (byte) -1;
        for (int i = 0; i < 5; ++i) {
            rangeCode = rangeCode << 8 | (long) (compressedData[rangeInputPos++] & 255);
        }
    }

    /**
     * Tests pointer 0 against the rectangle using pointerStates[0]. resetPointerState must already
     * have allocated the arrays.
     */
    static final boolean hitTestPointer(int x, int y, int w, int h) {
        return 1 != 0 ? (30 > 1 ? isPointerInRect(0, pointerStates[0], x, y, w, h) : isPointerInRect(0, currentPointer, x, y, w, h)) : false;
    }

    /**
     * True while overlayIndex or dirtyFlags2 is nonzero.
     */
    static final boolean isOverlayActive() {
        return overlayIndex != 0 || dirtyFlags2 != 0;
    }

    /**
     * A value of 100 in column 1 of row 13 means the values sit in columns 3 and 4 (getStatA,
     * getStatB). Otherwise column 1 itself is returned. Row {_, 100, _, 12, 30} gives 12 and 30,
     * and row {_, 40, ...} gives 40 for both.
     */
    static final int getStatA() {
        int n = clipTable[13][1];
        return n == 100 ? clipTable[13][3] : n;
    }

    static final int getStatB() {
        int n = clipTable[13][1];
        return n == 100 ? clipTable[13][4] : n;
    }

    /**
     * Same rule on row 17, for getStatC and getStatD.
     */
    static final int getStatC() {
        int n = clipTable[17][1];
        return n == 100 ? clipTable[17][3] : n;
    }

    static final int getStatD() {
        int n = clipTable[17][1];
        return n == 100 ? clipTable[17][4] : n;
    }

    static final int getTableA0() {
        return clipTable[16][0];
    }

    static final int getTableA1() {
        return clipTable[16][1];
    }

    static final int getTableA2() {
        return clipTable[16][2];
    }

    /**
     * Allocates the 30 per-pointer arrays once, keyed on touchDownFlags being null. Later calls
     * only zero currentPointer and pointerStates, leaving coordinates and pending flags as they
     * are.
     */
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

    /**
     * Turns the touch flags raised since the last frame into one state per frame. Press is checked
     * before release, and release before drag. A press and release in the same frame therefore
     * show as a press now, and the release flag stays set for the next frame.
     */
    static final void updatePointerFrame() {
        if (1 != 0) {
            if (touchPressed) {
                setPadState(1);
                touchPressed = false;
            } else if (touchReleased) {
                // A release also drops any pending drag.
                setPadState(2);
                touchReleased = false;
                touchDragged = false;
            } else if (touchDragged) {
                setPadState(3);
                touchDragged = false;
            }
            // Keeps this frame's position so applyPointerFrame can publish it as the previous one.
            prevPointerX = pointerX;
            prevPointerY = pointerY;
            if (30 > 1) {
                for (int i = 0; i < 30; ++i) {
                    // Same priority for each pointer slot 0 to 29. These arrays exist only after
                    // resetPointerState has run.
                    if (touchDownFlags[i]) {
                        setPointerValue(i, 1);
                        touchDownFlags[i] = false;
                    } else if (touchUpFlags[i]) {
                        setPointerValue(i, 2);
                        touchUpFlags[i] = false;
                        touchMoveFlags[i] = false;
                    } else if (touchMoveFlags[i]) {
                        setPointerValue(i, 3);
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
     * gets setPointerValue 4, and 2 gets 0. The positions kept by updatePointerFrame become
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
                            setPointerValue(i, 4);
                            break;
                        }
                        case 2: {
                            setPointerValue(i, 0);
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
        flipPointer(0);
    }

    private static void drawDebugConsole() {//debug: display logging history
        if (0 != 0) {
            if (!logPaused) {//log view not toggled on: only show a warning line
                if (currentCanvas != null) {
                    String event = "WARNING: SCREEN CONSOLE SUPPORTED!";
                    currentCanvas.setColor(consoleBackgroundColor);
                    currentCanvas.fillRect(0, 0, currentCanvas.getFont().stringWidth(event), currentCanvas.getFont().getHeight());
                    currentCanvas.setColor(consoleColor);
                    drawString(event, 0, 0, 20);
                }
            } else {
                //determine the range of messages to show
                int rangeStart = logSkipped;
                int rangeEnd = logLag + rangeStart;
                if (logCount < logLag + rangeStart)
                    rangeEnd = logCount;

                if (logCount == 0) logValue("All debug log slots are emtpy!");
                if (currentCanvas != null) {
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
                            int charWidth = currentCanvas.getFont().charWidth(buf[counter2]);
                            if(lineWidth + charWidth > 854) //wrap at the screen width
                            {
                                currentCanvas.setColor(consoleBackgroundColor);
                                currentCanvas.fillRect(0, renderY, lineWidth, currentCanvas.getFont().getHeight());
                                currentCanvas.setColor(consoleColor);
                                drawString(line, 0, renderY, 20);
                                renderY = currentCanvas.getFont().getHeight() + renderY;
                                line = "";
                                lineWidth = 0;
                            }

                            line += buf[counter2];
                            lineWidth += charWidth;
                        }
                        currentCanvas.setColor(consoleBackgroundColor);
                        currentCanvas.fillRect(0, renderY, lineWidth, currentCanvas.getFont().getHeight());
                        currentCanvas.setColor(consoleColor);
                        drawString(line, 0, renderY, 20);
                        renderY = currentCanvas.getFont().getHeight() + renderY;
                    }
                    if (1 != 0) {
                        for (int rectCounter = 0; rectCounter < touchRegions.length; ++rectCounter) {
                            int regionX = touchRegions[rectCounter][0];
                            int regionY = touchRegions[rectCounter][1];
                            int regionWidth = touchRegions[rectCounter][2];
                            int regionHeight = touchRegions[rectCounter][3];
                            currentCanvas.setColor(consoleColor);
                            drawRectBorder(currentCanvas, regionX, regionY, regionWidth, regionHeight, true);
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

    /**
     * Close errors are ignored. The stream is dropped and bytesRead reset to 0 either way.
     */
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

    /**
     * Reads one int offset per entry of chunk chunkIndex, plus one more. With chunkStarts {0, 12}
     * and chunkIndex 0, it reads 13. The last chunk counts its entries up to entryCount instead.
     */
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
                // dataStream is cleared along with the archive without a close of its own, and
                // bytesRead is left unchanged.
                archiveStream = null;
                dataStream = null;
            }
        } catch (Throwable e) {
        }
    }
}
