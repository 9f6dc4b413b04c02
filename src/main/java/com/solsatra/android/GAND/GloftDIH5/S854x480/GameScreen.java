package com.solsatra.android.GAND.GloftDIH5.S854x480;

/**
 * The game's canvas. GloftDIH5 builds it and drives the loop through initialize, resume, pause
 * and destroy. TouchMenu reads and writes the state fields below; the game's own content (levels,
 * sprites, layout tables) is not part of this project, so layoutData, sprites and the HUD and
 * element rectangles are whatever a caller hands in.
 */
public class GameScreen extends GLLib {
    static int selectedPair;

    int state;
    int subState;
    int previousState;
    int gameMode;
    int popupType;
    int popupChoice;
    int dialogState;
    int attackMode;
    int actionButtonMode;
    int actionSlot = 9;
    boolean popupActive;
    boolean inGame;
    boolean altIcons;
    boolean fullScreenTouch;
    boolean upTouched;
    boolean downTouched;
    boolean touchSelected;
    boolean inputLocked;
    boolean actionDisabled;
    boolean altActionShown;
    boolean pauseDisabled;
    boolean inConversation;
    boolean dialogOpen;
    boolean messageShown;
    boolean transitionRunning;
    boolean objectInRange;
    boolean enemyInRange;
    boolean secondaryAvailable;
    boolean secondaryLocked;
    boolean upTargetShown;
    boolean upTargetHidden;
    Object interactTarget;
    int objectX;
    int objectY;

    // Menus and lists: the entry arrays give only their row counts.
    int[] menuItems = new int[0];
    int menuItemCount;
    int menuVisibleCount;
    int menuFirstVisible;
    int menuSelection;
    int menuPrevSelection;
    Object[] listEntries = new Object[0];
    Object[] loopEntries = new Object[0];
    Object[] scrollEntries = new Object[0];
    Object[] optionEntries = new Object[0];
    int optionRowWidth;
    int scrollOffset;
    int[][] frameRects = new int[1][4];

    int[][][] layoutData;
    Sprite[] sprites;
    int[][] hudRects = new int[16][4];
    int[][][] elementRects = new int[34][10][4];

    // Swipes: TouchMenu keeps these up to date while the game asks for a swipe.
    static final int swipeNone = 0;
    static final int swipeUp = 1;
    static final int swipeDown = 2;
    static final int swipeFire = 3;
    static final int swipeRight = 4;
    int currentSwipe = swipeNone;
    boolean swipeActive;
    boolean swipeNeedsOrigin;
    boolean verticalSwipeMode;
    int swipeHandled;
    int swipeDelta;
    int swipeDistance = 60;
    int pageSwipeDistance = 60;
    int barSwipeDistance = 60;
    int scrollSwipeDistance = 60;
    int swipeTolerance = 80;
    int[] swipeBarRect = new int[4];
    int touchStartX;
    int touchStartY;
    int touchEndX;
    int touchEndY;

    // In-game scene.
    boolean swipeScene;
    boolean miniGame;
    boolean cutscene;
    boolean actionReady = true;
    boolean randomizeTarget;
    boolean targetVisible;
    boolean targetHit;
    int targetX;
    int targetY;
    int targetSlot;
    int[] zoomButtonRect = new int[4];

    public GameScreen(Object midlet, Object display) {
        super(midlet, display);
    }

    void initialize() {
        TouchMenu.getInstance(this);
        startGame();
    }

    // The screen outlives its activity: a later activity gets it shown and is the MIDlet that
    // leaves. Starts the loop again if destroy stopped it, then resumes it.
    void resume() {
        appMidlet = GloftDIH5.instance;
        host = a.a.b.s.b(GloftDIH5.instance);
        startGame();
        resumeGame();
    }

    void pause() {
        pauseGame();
    }

    // Stops the loop; its end frees the game's data and asks the MIDlet to leave.
    static void destroy() {
        errorState = -1;
    }

    // Keys that TouchMenu sends reach GLLib as a hardware key would.
    void onKeyPressed(int key) {
        at(key);
    }

    void onKeyReleased(int key) {
        au(key);
    }

    @Override
    protected void I(int x, int y) {
        super.I(x, y);
        if (currentPointerIndex == 0) {
            TouchMenu.instance.onPointerPressed(x, y);
        }
    }

    @Override
    protected void J(int x, int y) {
        super.J(x, y);
        if (currentPointerIndex == 0) {
            TouchMenu.instance.onPointerReleased(x, y);
        }
    }

    @Override
    protected void K(int x, int y) {
        super.K(x, y);
        if (currentPointerIndex == 0) {
            TouchMenu.instance.onPointerDragged(x, y);
        }
    }

    int hudX(int i) {
        return hudRects[i][0];
    }

    int hudY(int i) {
        return hudRects[i][1];
    }

    int hudWidth(int i) {
        return hudRects[i][2];
    }

    int hudHeight(int i) {
        return hudRects[i][3];
    }

    int elementX(int layout, int element) {
        return elementRects[layout][element][0];
    }

    int elementY(int layout, int element) {
        return elementRects[layout][element][1];
    }

    int elementWidth(int layout, int element) {
        return elementRects[layout][element][2];
    }

    int elementHeight(int layout, int element) {
        return elementRects[layout][element][3];
    }

    boolean isSwipeScene() {
        return swipeScene;
    }

    boolean isMiniGame() {
        return miniGame;
    }

    boolean isCutscene() {
        return cutscene;
    }

    boolean isActionReady() {
        return actionReady;
    }

    /**
     * Runs TouchMenu for this frame, after GLLib has updated the pointer states, then draws the
     * touch slots. The slot art is missing: each active slot is a plain box, blue while idle and
     * orange while pressed, labelled with its key.
     */
    void render() {
        TouchMenu menu = TouchMenu.instance;
        menu.update();
        graphics.setColor(0x101820);
        graphics.fillRect(0, 0, displayWidth, displayHeight);
        for (int slot = 0; slot < 15; slot++) {
            if (menu.isSlotActive(slot)) {
                int[] rect = menu.slotTable[slot];
                graphics.setColor(menu.isSlotSelected(slot) ? 0xF08020 : 0x3050A0);
                graphics.fillRect(rect[0], rect[1], rect[2], rect[3]);
                graphics.setColor(0xFFFFFF);
                graphics.drawString(keyLabel(rect[4]), rect[0] + rect[2] / 2, rect[1] + rect[3] / 2, 1 | 2);
            }
        }
    }

    private static String keyLabel(int key) {
        return key == -6 ? "L" : key == -7 ? "R" : key == -9998 ? "A" : String.valueOf((char) key);
    }
}
