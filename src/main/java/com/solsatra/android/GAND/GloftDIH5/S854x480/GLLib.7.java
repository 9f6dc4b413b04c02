package com.solsatra.android.GAND.GloftDIH5.S854x480;

import compat.platform.app.AppSettings;
import compat.platform.graphics.Canvas;
import compat.platform.graphics.Image;
import compat.platform.graphics.ScaleHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public abstract class GLLib extends ScaleHelper implements Runnable {

    static boolean paused;
    static int errorState;
    static long frameTime;
    static long lastTime;
    static int bitsA;
    static int bitsB;
    static int keyState;
    static int keyPressedMask;
    static int keyReleasedMask;
    static int timeoutMs;
    private static Hashtable keyCodeMapA;
    private static Hashtable fallbackByteTable;
    private static boolean initialized;
    static AppSettings connectionManager;
    static int frameDelta;
    private static long lastFrameStamp;
    static int totalFrameTime;
    static int fpsValue;
    static int frameCount;
    static byte[] keyHeldTicks;
    static byte[] keyHeldCount;
    static int firstHeldKey;
    static int lastPressedKey2;
    static long lastPressTime;
    static int bitsC;
    private static InputStream dataStream;
    private static int bytesRead;
    private static boolean extendedFlag;
    static int intersectX;
    static int intersectY;
    static boolean debugRender;
    private static int[] chunkSlots;
    private static byte[][] chunkData;
    static int[] chunkCounts;
    private static int[][] chunkOffsets2;
    private static String[][] chunkStrings;
    static int[] pointerXs;
    static int[] pointerYs;
    static int[] pointerStates;
    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;
    private static int tickCounter;
    static int currentPointer;
    static int pointerX;
    static int pointerY;
    public static Canvas graphics = null;
    private static Canvas mainGraphics = null;
    public static Canvas renderTarget = null;
    static int screenWidth2 = 854;
    static int screenHeight2 = 480;
    private static Image backBuffer = null;
    private static Canvas fallbackGraphics = null;
    static boolean useLoadingScreen = true;
    static boolean closing = false;
    private static String sessionUrl = null;
    private static int keyCount = 25;
    static final boolean debugEnabled;
    static boolean hasOverlay;
    static int[][] clipTable;
    static Image overlayImage;
    static Canvas baseScreen;
    static int overlayIndex;
    static boolean flagged;

    /**
     * Effect 0 reads clipTable[0] as 1 = target, 2 = current value, 3 = phase, 4 = rate per
     * elapsed unit. Phase 0 grows toward the target and phase 2 shrinks toward 0. Example: value
     * 40, rate 3, elapsed 16 gives 88; a target of 80 clamps it to 80 and sets phase 1.
     */
    static final void updateTransitions(int elapsed) {
        if (1 != 0 && isEffectRunning(0)) {
            int value = clipTable[0][2];
            if (clipTable[0][3] == 0) {
                if (value < clipTable[0][1]) {
                    int next = value + clipTable[0][4] * elapsed;
                    // Clamp before storing so the value never passes the target, even after a long
                    // frame.
                    if (next >= clipTable[0][1]) {
                        next = clipTable[0][1];
                        clipTable[0][3] = 1;
                    }
                    clipTable[0][2] = next;
                }
            } else if (clipTable[0][3] == 2 && value > 0) {
                int next = value - clipTable[0][4] * elapsed;
                if (next <= 0) {
                    // Phase 3 means fully shrunk. The effect switches itself off here, so later
                    // frames skip it.
                    clipTable[0][3] = 3;
                    setEffectEnabled(0, false);
                    next = 0;
                }
                clipTable[0][2] = next;
            }
        }
        // Effect 1 uses the same layout shifted down one slot (0 = target, 1 = value, 2 = phase, 3
        // = rate), plus a frame countdown in slot 5. Unlike effect 0, it also switches off when it
        // reaches its target.
        if (1 != 0 && isEffectRunning(1)) {
            // A positive countdown drops by one each frame. A negative one is never changed, so
            // flagged stays false for as long as it is set.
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
                        setEffectEnabled(1, false);
                    }
                    clipTable[1][1] = next;
                }
            } else if (clipTable[1][2] == 2 && value > 0) {
                int next = value - clipTable[1][3] * elapsed;
                if (next <= 0) {
                    clipTable[1][2] = 3;
                    setEffectEnabled(1, false);
                    next = 0;
                }
                clipTable[1][1] = next;
            }
        }
        if (isOverlayActive() && debugEnabled) {
            graphics = mainGraphics = baseScreen;
        }
        // tickCounter sums every elapsed value passed in, whether or not an effect ran.
        tickCounter += elapsed;
    }

    static final void setTimer3(int value) {
        clipTable[13][1] = value;
        clipTable[13][3] = value;
        clipTable[13][4] = value;
    }

    static final void setTimer16Max(int value) {
        clipTable[16][1] = value;
    }

    static final void setTimer16Count(int value) {
        clipTable[16][2] = value;
    }

    private static final void setFirstPointerValue(int value) {
        setPointerValue(0, value);
    }

    // Rotates the stored pointer coordinates by a quarter turn.
    private static void rotatePointer(int index) {
        if (1 != 0) {
            if (30 > 1) {
                // Quarter turn using the screen height. Example: height 480, point (100, 50)
                // becomes (50, 380).
                int oldY = pointerYs[index];
                pointerYs[index] = screenHeight2 - pointerXs[index];
                pointerXs[index] = oldY;
            }
            // Pointer 0 is also mirrored in pointerX/pointerY, so both copies are rotated to keep
            // them in step.
            if (index == 0) {
                int oldY = pointerY;
                pointerY = screenHeight2 - pointerX;
                pointerX = oldY;
            }
        }
    }

    /**
     * Pointer states: 0 idle, 1 pressed, 2 dragging, 3 released, 4 locked.
     */
    static final boolean isPointerDragging(int index) {
        return 1 != 0 ? 30 > 1 ? pointerStates[index] == 2 : currentPointer == 2 : false;
    }

    static final boolean isPointerPressed(int index) {
        return 1 != 0 ? 30 > 1 ? pointerStates[index] == 1 : currentPointer == 1 : false;
    }

    static final boolean isPointerReleased(int index) {
        return 1 != 0 ? 30 > 1 ? pointerStates[index] == 3 : currentPointer == 3 : false;
    }

    static final boolean isPointerIdle(int index) {
        return 1 != 0 ? 30 > 1 ? pointerStates[index] == 0 : currentPointer == 0 : false;
    }

    static final boolean isPointerLocked(int index) {
        return 1 != 0 ? 30 > 1 ? pointerStates[index] == 4 : currentPointer == 4 : false;
    }

    /**
     * Engaged covers pressed, released and locked. Dragging (2) and idle (0) are not engaged.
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
        // Before the line arithmetic, bounding boxes are compared to reject early. After this
        // block x2 holds the larger x of the first segment.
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
        // After this block maxY holds the larger y of the first segment and y2 the smaller.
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
        // Products are formed in long. Both numerators must fall between 0 and the denominator,
        // inclusive, on the denominator's side of zero. This lets a negative denominator work
        // without dividing first.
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
        // A zero denominator only gets here when both numerators are zero as well. That means
        // collinear segments with overlapping boxes; parallel segments on different lines were
        // already rejected with 0 above.
        if (denominator == 0L) {
            result = -1;
        } else {
            long scaledX = numeratorA * dxA;
            // Half the denominator, with the quotient's sign, is added so the division rounds to
            // nearest instead of truncating toward zero. Example: 7/2 gives 4, and -7/2 gives -4.
            long roundingX = haveSameSign(scaledX, denominator) ? denominator >> 1 : -denominator >> 1;
            long startX = x1;
            intersectX = (int) ((scaledX + roundingX) / denominator + startX);
            long scaledY = numeratorA * dyA;
            intersectY = (int) (y1 + (scaledY + (haveSameSign(scaledY, denominator) ? denominator >> 1 : -denominator >> 1)) / denominator);
            result = 1;
        }
        return result;
    }

    static final int getClipTop(Canvas g, boolean rotated) {
        // When a pixel buffer exists, the top edge comes from Sprite's buffer clip instead of the
        // canvas.
        return 1 != 0 && Sprite.pixelBuffer != null ? 0 != 0 && rotated ? Sprite.bufferClipX : Sprite.bufferClipY : 0 != 0 && rotated ? g.getClipX() : g.getClipY();
    }

    static int readUnsignedShort(InputStream stream) throws IOException {
        // Java evaluates operands left to right, so the first byte is the low byte. Example: bytes
        // 0x34, 0x12 give 0x1234.
        return readByteCounted(stream) & 0xff | (readByteCounted(stream) & 0xff) << 8;
    }

    static int readFully(byte[] buffer, int offset, int length) {
        int remaining = length;
        while (remaining > 0) {
            try {
                // An exception ends the loop. bytesRead and the return value are the requested
                // length either way.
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
                clipX = Sprite.displayWidth - clipY - clipHeight;
                clipY = oldX;
                int oldWidth = clipWidth;
                clipWidth = clipHeight;
                clipHeight = oldWidth;
            }
        }
    }

    private void renderFrame(Canvas target) {
        if (1 == 0 && debugRender) {
            startProfileTimer("RENDER");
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
        // initialized acts as a re-entry guard. It is set for the whole frame and cleared at the
        // end, so a nested call while rendering does nothing.
        if (!paused && !initialized) {
            initialized = true;
            // Input counters advance before frameDelta is updated, so any key timeout counts down
            // by the previous frame's delta.
            advanceFrameCounters();
            if (1 != 0) {
                updatePointers();
                updateKeys();
            }
            if (0 != 0 && isFlag2(6)) {
                Sprite.debugDisplay = !Sprite.debugDisplay;
            }
            frameTime = System.currentTimeMillis();
            if (1 != 0) {
                frameDelta = (int) (frameTime - lastFrameStamp);
                // Clamped to 0..1000 ms so a clock step backwards or a long stall cannot produce a
                // negative or oversized step.
                if (frameDelta < 0) {
                    frameDelta = 0;
                }
                if (frameDelta > 1000) {
                    frameDelta = 1000;
                }
                lastFrameStamp = frameTime;
                totalFrameTime += frameDelta;
                // The +1 prevents division by zero on the first frame. The result is frames per
                // second times 100 and uses frameCount before this frame's increment. Example: 60
                // frames over 1000 ms gives 6000000 / 1001 = 5994.
                fpsValue = 100000 * frameCount / (totalFrameTime + 1);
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
                            // clipTable[1][4] is a one-frame flag. It is read and cleared here,
                            // and while it is set the overlay image is not drawn that frame.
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
                                    drawImageAligned(target, overlayImage, 0, 0, 20, false);
                                } else {
                                    drawImageAligned(target, overlayImage, 0, 0, 20, true);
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
                        int height = screenHeight2;
                        int width = screenWidth2;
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
                                        drawImageRegion(backBuffer, tileX, tileY, tileWidth, tileHeight, 6, tileY, width - (tileWidth + tileX), 20);
                                    } else {
                                        drawImageRegion(backBuffer, tileX, tileY, tileWidth, tileHeight, 5, height - (tileY + tileHeight), tileX, 20);
                                    }
                                    row++;
                                    tileY += tileHeight;
                                }
                                column++;
                                tileX += tileWidth;
                            }
                        } else if (0 != 0) {
                            drawImageRegion(backBuffer, 0, 0, width, height, 6, 0, 0, 20);
                        } else {
                            drawImageRegion(backBuffer, 0, 0, width, height, 5, 0, 0, 20);
                        }
                    } else {
                        target.drawImage(backBuffer, 0, 0, 20);
                    }
                }
            } catch (Exception e) {
                // Any exception from rendering is caught and recorded as errorState -1. The frame
                // still finishes, so the guard below is released.
                errorState = -1;
            }
            if (0 > 0 && 0 > 0) {
                if (Runtime.getRuntime().totalMemory() > 0 && Runtime.getRuntime().freeMemory() < 0) {}
            } else if (0 > 0 && Runtime.getRuntime().totalMemory() > 0 || 0 <= 0
                    || Runtime.getRuntime().freeMemory() >= 0) {}
            initialized = false;
            // The target is only valid during this call. Clearing it keeps code outside the frame
            // from drawing to it.
            renderTarget = null;
            if (1 == 0) {
                if (debugRender) {
                    stopProfileTimer("RENDER");
                }
                endFrame();
            }
            if (0 != 0) {
                postRender();
            }
        }
    }

    /**
     * Channels are stepped in 16.16 fixed point, one line per step, starting with fromColor.
     * Direction 4 runs right to left, 8 left to right, 16 bottom to top and 32 top to bottom. Any
     * other value draws nothing.
     */
    static void drawGradientSpan(Canvas g, int x, int y, int width, int height, int fromColor, int toColor, int direction) {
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
            int span = right - x;
            // Example: width 11 gives span 10. Red from 0 to 255 steps by (255 << 16) / 10 =
            // 1671168, so the 11th line lands exactly on 255.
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
            int span = right - x;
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
            int span = bottom - y;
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
            int span = bottom - y;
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

    static final void drawQuad2(Canvas g, int x, int y, int width, int height, int arcWidth, int arcHeight, boolean rotated) {
        int drawX;
        int drawY;
        int drawWidth;
        int drawHeight;
        int drawArcWidth;
        int drawArcHeight;
        if (0 != 0 && rotated) {
            drawX = screenHeight2 - y - height;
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
        g.drawRoundRect(drawX, drawY, drawWidth, drawHeight, drawArcWidth, drawArcHeight);
    }

    static final void drawLine(Canvas g, int x1, int y1, int x2, int y2, boolean rotated) {
        int startX;
        int endX;
        if (0 != 0 && rotated) {
            startX = Sprite.displayWidth - y1 - 1;
            endX = Sprite.displayWidth - y2 - 1;
            y2 = x2;
            y1 = x1;
        } else {
            endX = x2;
            startX = x1;
        }
        if (1 != 0 && Sprite.pixelBuffer != null) {
            // Alpha is forced opaque because the buffer takes ARGB, while the canvas color carries
            // only RGB.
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
            g.drawLine(startX, y1, endX, y2);
        }
    }

    static void loadResource(String path, int index) {
        if (1 != 0) {
            // The previous contents at this index are dropped before it is reloaded.
            unloadChunk(index);
        } else {
            releaseAllSlots();
        }
        openResource2(path);
        openEntry(index);
        if (1 != 0) {
            // The 32-slot tables are allocated once, on first load, so index must be below 32. A
            // slot of -1 means nothing is loaded there.
            if (chunkSlots == null) {
                chunkSlots = new int[32];
                for (int slot = 0; slot < 32; slot++) {
                    chunkSlots[slot] = -1;
                }
                chunkData = new byte[32][];
                chunkOffsets2 = new int[32][];
                chunkCounts = new int[32];
                if (1 != 0) {
                    chunkStrings = new String[32][];
                }
            }
            // With extendedFlag set, the whole entry is read into memory and parsed from there
            // instead of from the shared stream.
            if (1 != 0 && extendedFlag) {
                byte[] data = readEntryBytes(index);
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                chunkSlots[index] = readChunk(stream);
            } else {
                chunkSlots[index] = readChunk(dataStream);
            }
            // Read buffers are released after parsing and before the chunk is loaded from its
            // slot.
            releaseBuffers();
            if (1 != 0) {
                loadChunk(chunkSlots[index]);
            }
        } else {
            if (1 != 0 && extendedFlag) {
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
        // Each channel becomes target * 256 / (255 - source), capped at 255. A source of 255 gives
        // 255 directly, avoiding division by zero. Example: target 100 with source 55 gives 128,
        // and with source 155 gives 255. The pixel alpha is always the alpha argument.
        int targetIndex = 0;
        // row only counts toward rowEnd. rowEnd must be reachable from row in rowStep steps, or
        // the loop does not end.
        while (row != rowEnd) {
            int sourceIndex = sourceOffset + sourceBase;
            // Each row covers columnCount + 1 pixels. The target index keeps running across rows,
            // so the target is packed with no row padding.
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
                // The bounds are strict, so edges do not hit. Example: x 10, width 20 only accepts
                // 11 to 29. An event number outside 0 to 4 returns false.
                if (pointerXs[index] > x && pointerXs[index] < x + width && pointerYs[index] > y && pointerYs[index] < y + height) {
                    switch (event) {
                        case 0:
                            return isPointerIdle(index);
                        case 1:
                            return isPointerPressed(index);
                        case 2:
                            return isPointerDragging(index);
                        case 3:
                            return isPointerReleased(index);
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
                        return isPointerDragging(0);
                    case 3:
                        return isPointerReleased(0);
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
        // The tables are recreated first, so any earlier mappings are dropped rather than merged.
        initHashtables();
        // Codes 48 to 57, 35 and 42 are the character codes of '0' to '9', '#' and '*'.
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
        // A failure to open sessionUrl is ignored so the exit below still happens.
        closing = false;
        if (sessionUrl != null) {
            try {
                connectionManager.openUrl(sessionUrl);
            } catch (Exception e) {}
        }
        if (0 != 0) {
            try {
                Thread.sleep(2000L);
            } catch (Exception e) {}
        }
        if (1 != 0) {
            errorState = -1;
            connectionManager.exitApp();
        }
    }

    private void advanceFrameCounters() {
        if (0 != 0) {
            firstHeldKey = -1;
            lastPressedKey2 = -1;
            for (int key = 0; key < keyCount; key++) {
                keyHeldTicks[key] = keyHeldCount[key];
                if (keyHeldCount[key] != 0) {
                    firstHeldKey = key;
                    // A negative count was set last frame for a one-shot key and resets here to 0.
                    // A positive count climbs to at most 126, and 1 means it went down this frame.
                    if (keyHeldCount[key] < 0) {
                        keyHeldCount[key] = 0;
                    } else if (keyHeldCount[key] < 126) {
                        if (keyHeldCount[key] == 1) {
                            lastPressedKey2 = key;
                            lastPressTime = frameTime;
                        }
                        keyHeldCount[key]++;
                        // Keys 18 and above are negated so they register for a single frame only.
                        if (0 == 0 && key >= 18) {
                            keyHeldCount[key] *= -1;
                        }
                    }
                }
            }
        } else {
            // Snapshot of this frame: bitsC is pressed, bitsA is released and bitsB is held. The
            // edge masks are then cleared so each press or release is seen for exactly one frame.
            // keyState carries over.
            bitsC = keyPressedMask;
            bitsA = keyReleasedMask;
            bitsB = keyState;
            keyPressedMask = 0;
            keyReleasedMask = 0;
            lastPressTime = frameTime;
        }
        // While timeoutMs is positive, all key state is wiped every frame, which blocks input.
        // Integer.MAX_VALUE never counts down, so it blocks until timeoutMs is changed elsewhere.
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
            bitsC = 0;
            bitsA = 0;
            bitsB = 0;
            keyState = 0;
            keyPressedMask = 0;
            keyReleasedMask = 0;
        }
    }

    public static int findLastPressedKey() {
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
        // Scans from the highest key bit down, so the highest held key wins. Returns -1 when
        // nothing is held.
        key = keyCount;
        do {
            if (--key < 0) {
                key = -1;
                break;
            }
        } while ((bitsB & 1 << key) == 0);
        return key;
    }
}
