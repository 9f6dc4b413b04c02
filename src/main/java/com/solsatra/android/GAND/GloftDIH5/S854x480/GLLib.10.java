package com.solsatra.android.GAND.GloftDIH5.S854x480;

import a.a.b.o;
import a.a.b.s;
import a.a.b.u;
import a.a.b.y;
import a.a.b.z;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public abstract class GLLib extends a.a.b.d implements Runnable {
    static boolean paused;
    static int runState;
    static long resumeTime;
    static boolean repaintPending;
    static int keyState;
    static int keyPressedMask;
    static int keyReleasedMask;
    static s display;
    private static boolean skipRepaintOnResume;
    static a.a.d.a_2 midlet;
    private static long lastFrameTime;
    static GLLib instance;
    static byte[] keyHeldCount;
    static byte[] keyHeldTicks;
    private static InputStream resourceStream;
    // 1 = packaged resource, 2 = file, 3 = in-memory pack
    private static int resourceMode;
    private static byte[] packData;
    private static int packOffset;
    static byte[][] dataChunks;
    private static byte[][] cachedFiles;
    private static Hashtable fileIndices;
    private static Hashtable fileSizes;
    static boolean profilingEnabled;
    static boolean updateSuspended;
    private static a.a.f.f currentMedia;
    private static byte[] loadedBytes;
    private static String playerArgument;
    private static String playerExtraArgument;
    static int currentPointer;
    static int screenWidth = 854;
    static int screenHeight = 480;
    /**
     * Integer division gives 66 ms per frame, a target of about 15 frames per second.
     */
    private static int frameDurationMs = 1000 / 15;
    // -1: regular frame timing, 0: yield, > 0: fixed sleep in milliseconds
    static int sleepOverride = -1;
    private static z backBuffer = null;
    private static y backBufferGraphics = null;
    static boolean closeFlag = false;
    static int lastPressedKey = -9999;
    static int heldKey = -9999;
    private static int keyCount = 25;
    static final boolean BUILD_OPTION;
    static boolean runtimeOption;
    private long frameStartTime;

    private static InputStream openResource(String path) {
        InputStream stream;
        if (resourceMode == 3) {
            // In pack mode the path is ignored; the stream covers the pack buffer from the stored
            // offset to its end.
            stream = new ByteArrayInputStream(packData, packOffset, packData.length - packOffset);
        } else {
            if (resourceMode == 2) {
                if (0 != 0) {
                    return openFileStream(path);
                }
            } else if (resourceMode == 1) {
                if (1 == 0) {
                    if (fileIndices == null) {
                        fileIndices = new Hashtable<>();
                        fileSizes = new Hashtable<>();
                        try {
                            resourceStream = instance.openResourceStream("/999");
                            int fileCount = readShort();
                            cachedFiles = new byte[fileCount][];
                            for (int i = 0; i < fileCount; i++) {
                                byte[] nameBytes = new byte[readShort()];
                                resourceStream.read(nameBytes);
                                String name = new String(nameBytes);
                                int size = readShort();
                                fileIndices.put(new StringBuffer().append("/").append(name).toString(), new Integer(i));
                                fileSizes.put(new StringBuffer().append("/").append(name).toString(), new Integer(size));
                            }
                            closeResourceStream();
                        } catch (Exception e) {
                            debugLog("   Exception while reading file INDEX");
                        }
                    }
                    int index = (Integer) fileIndices.get(path);
                    if (cachedFiles[index] == null) {
                        int size = (Integer) fileSizes.get(path);
                        cachedFiles[index] = new byte[size];
                        try {
                            resourceStream = instance.openResourceStream(path);
                            resourceStream.read(cachedFiles[index]);
                            resourceStream.close();
                            resourceStream = null;
                        } catch (Exception e) {}
                    }
                    return new ByteArrayInputStream(cachedFiles[index]);
                }
                return instance.openResourceStream(path);
            }
            // Modes other than 1 and 3 reach this point and return null.
            stream = null;
        }
        return stream;
    }

    /**
     * Loads only once; later calls do nothing until freeResources clears the chunks.
     */
    static void loadDataChunks(String path) {
        if (dataChunks == null) {
            // The read helpers read from the shared stream field, so the current stream is saved
            // here and put back afterwards.
            InputStream previousStream = GLLib.resourceStream;
            GLLib.resourceStream = openResource(path);
            // Layout is an int chunk count, then for each chunk an int size followed by that many
            // bytes.
            int chunkCount = readInt();
            dataChunks = new byte[chunkCount][];
            for (int i = 0; i < chunkCount; i++) {
                int chunkSize = readInt();
                dataChunks[i] = new byte[chunkSize];
                readBytes(dataChunks[i], 0, chunkSize);
            }
            try {
                GLLib.resourceStream.close();
            } catch (Exception e) {}
            GLLib.resourceStream = previousStream;
        }
    }

    static final boolean launchRequest(String url) {
        boolean result = false;
        try {
            result = midlet.cf(url);
        } catch (Exception e) {}
        return result;
    }

    private static void createMedia(String name) {
        if (0 != 0 && playerArgument != null && playerExtraArgument != null) {
            currentMedia = a.a.f.f.f(name, playerArgument, playerExtraArgument);
        } else {
            currentMedia = a.a.f.f.b(name, true);
        }
    }

    static byte[] readFile(String name) {
        return readFileData(name, "");
    }

    private static InputStream openFileStream(String name) {
        // Clear the previous result first, so a failed read returns null instead of the last
        // file's bytes.
        loadedBytes = null;
        try {
            loadedBytes = readFile(name);
        } catch (Exception e) {}
        return loadedBytes != null ? new ByteArrayInputStream(loadedBytes) : null;
    }

    @Override
    protected void I(int x, int y) {
        // Touch input is queued under the current pointer id rather than handled at once.
        queueTouchPress(currentPointer, x, y);
    }

    @Override
    protected void J(int x, int y) {
        queueTouchRelease(currentPointer, x, y);
    }

    @Override
    protected void K(int x, int y) {
        queueTouchDrag(currentPointer, x, y);
    }

    @Override
    public void a(o command) {
        if (1 != 0 && 30 > 1 && command.qm() == "GLSetPointer") {
            // The GLSetPointer command selects the pointer that later touch events are queued for;
            // all other commands go to the superclass.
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
            // The key index becomes one bit, so it must stay below 32: Java uses only the low five
            // bits of an int shift count, and a larger index would land on a lower key's bit.
            int bitFlag = 1 << keyIndexFromKey(keyCode);
            // Presses accumulate in the pressed mask, and the key is also marked as held in the
            // key state.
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
            // A release is recorded in its own mask, and the key's held bit is cleared from the
            // key state.
            keyReleasedMask |= bitFlag;
            keyState = ~bitFlag & keyState;
        }
    }

    @Override
    public void b(y graphics) {
        if (closeFlag && 0 != 0) {
            closeSession();
        }
        renderFrame(graphics);
        // Cleared only after the frame has been drawn; resumeGame sets it to request one.
        repaintPending = false;
    }

    abstract void render();

    void update() {}

    protected void startGame() {
        // Only starts from a stopped (negative) run state, so calling this again while running
        // does not start a second loop thread.
        if (runState < 0) {
            screenWidth = 854;
            screenHeight = 480;
            if (0 != 0) {
                keyCount = 62;
            }
            if (0 != 0) {
                keyHeldCount = new byte[keyCount];
                keyHeldTicks = new byte[keyCount];
            }
            if (1 != 0) {
                resetKeys();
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
                    backBuffer = z.bE(screenWidth, screenHeight);
                } else {
                    backBuffer = z.bE(getWidth(), getHeight());
                }
                backBufferGraphics = backBuffer.ra();
            }
            a(System.currentTimeMillis());
            runState = 0;
            if (0 != 0) {
                if (display != null) {
                    display.a((Runnable) this);
                }
            } else {
                // The game loop runs on its own thread.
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
            backBufferGraphics = null;
        }
        // Clearing the chunks lets the next loadDataChunks call read them again.
        dataChunks = (byte[][]) null;
    }

    protected void pauseGame() {
        // onPause runs only on the change from running to paused, not on repeated pause calls.
        if (!paused) {
            paused = true;
            Game.onPause();
        }
    }

    protected void resumeGame() {
        if (paused) {
            // Reset all timing fields to the resume moment, so the paused interval is not counted
            // as time spent on the first frame.
            long currentTimeMillis = System.currentTimeMillis();
            resumeTime = currentTimeMillis;
            lastFrameTime = currentTimeMillis;
            frameStartTime = currentTimeMillis;
            paused = false;
            activateDisplay();
            repaintPending = true;
            if (1 != 0 && !skipRepaintOnResume) {
                qa();
            }
            afterResume();
        }
        if (0 != 0 && 0 == 0 && runState >= 0) {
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
        if (display != null && display.qu() != this) {
            display.a((u) this);
        }
    }

    InputStream openResourceStream(String path) {
        return a("".getClass(), path);
    }

    @Override
    public void run() {
        try {
            if (0 == 0) {
                activateDisplay();
            }
            skipRepaintOnResume = false;
            // The loop runs while the run state is non-negative; startGame sets it to 0 just
            // before starting the thread.
            while (runState >= 0) {
                if (1 == 0) {
                    beforeFrame();
                }
                if (0 != 0) {
                    updateKeyRepeat();
                }
                if (!paused) {
                    qa();
                    if (1 != 0) {
                        qb();
                    }
                    if (1 == 0) {
                        if (!updateSuspended) {
                            if (profilingEnabled) {
                                profileBegin("UPDATE");
                            }
                            update();
                            if (profilingEnabled) {
                                profileEnd("UPDATE");
                            }
                        }
                    } else {
                        update();
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // Pull the frame start back to now if the clock went backwards, so elapsed
                    // time is never negative and the sleep below never exceeds one frame.
                    frameStartTime = Math.min(frameStartTime, currentTimeMillis);
                    // A non-negative override replaces frame pacing: 0 only yields, a positive
                    // value sleeps that many milliseconds whatever the frame took.
                    if (1 != 0 && sleepOverride >= 0) {
                        if (sleepOverride == 0) {
                            Thread.yield();
                        } else {
                            Thread.sleep(sleepOverride);
                        }
                    } else if (1 != 0) {
                        // Sleep only for what is left of the frame, and at least 1 ms so other
                        // threads always get a turn. With a 66 ms frame and 20 ms of work it
                        // sleeps 46 ms; at 80 ms of work it sleeps 1 ms.
                        Thread.sleep(Math.max(1L, frameDurationMs - (currentTimeMillis - frameStartTime)));
                    } else {
                        while (currentTimeMillis - frameStartTime < frameDurationMs) {
                            Thread.yield();
                            currentTimeMillis = System.currentTimeMillis();
                            frameStartTime = Math.min(frameStartTime, currentTimeMillis);
                        }
                    }
                    // Restart the frame timer after sleeping so the next frame's work is measured
                    // from here.
                    frameStartTime = System.currentTimeMillis();
                } else if (0 != 0 && 0 == 0) {
                    synchronized (instance) {
                        if (paused) {
                            wait();
                        }
                    }
                } else {
                    // While paused, keep the frame start from drifting ahead of the clock and poll
                    // every millisecond until resumed.
                    frameStartTime = Math.min(frameStartTime, System.currentTimeMillis());
                    if (1 != 0) {
                        Thread.sleep(1);
                    } else {
                        Thread.yield();
                    }
                }
                if (1 == 0) {
                    afterFrame();
                }
                if (0 != 0) {
                    display.a((Runnable) this);
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop by marking the run state stopped; resources are still
            // freed below.
            runState = -1;
        }
        freeResources();
        if (0 == 0) {
            midlet.rV();
        }
    }

    @Override
    public void z(int width, int height) {
        if (0 == 0 && 0 == 0) {
            // Keep the screen size in step with the width and height this callback reports.
            GLLib.screenWidth = width;
            GLLib.screenHeight = height;
        }
    }
}
