/*
 * Turns pointer input into key presses for a GameScreen, using three hit structures: slotTable
 * rectangles that each carry a key code, a list of up to 20 menu regions that select items and
 * send a key on release, and the hitData table, whose entry 10000 serves as a directional pad. The
 * pointer callbacks only record a point and an event code (2 press, 0 drag, 1 release) in selectX,
 * selectY and pointerMode, or in the overlay fields when overlayMode is nonzero. update, called
 * once per frame, consumes that input: it runs any pending hold timer, releases keys flagged by
 * markSlotHeld, and clears every table when the game state, scene type or sub state changes. It
 * then calls a layout method for the current state after each reset, and a refresh method on each
 * frame while repeatCounter is negative, before feeding the drag rectangle and the pad. Many
 * handlers call resetState after sending a key, which sets the event code to -1 so later hit tests
 * in the same frame skip that touch.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import app.ui.events.LayoutListener;

public class TouchMenu implements PanelLayout {
	/**
	 * The single shared object that getInstance creates on its first call.
	 */
	public static TouchMenu instance;
	/**
	 * Static, so every constructor call replaces it for all code here; every read of game state in
	 * this class goes through it.
	 */
	private static GameScreen gameState = null;
	/**
	 * handleTouch sets this to whether any slot took the current event, and update clears it at
	 * the end of each frame. flushOverlay does nothing while it is true, so a touch taken by a
	 * slot does not also drive the pad.
	 */
	public static boolean handledTouch = false;
	// key codes for the direction sectors, three per quadrant
	public static final int[] angleSlots = { 54, 54, 56, 56, 52, 52, 52, 49, 50, 50, 51, 54 };
	/**
	 * Gates flushOverlay and closeOverlay, and the pad update at the end of update.
	 */
	public static boolean overlayShown = false;
	/**
	 * Key code of the pad sector under the pointer, from pickOverlaySlot, or -1 for none.
	 */
	public static int hoverSlot = -1;
	/**
	 * Key code that flushOverlay has pressed and not yet released, or -1.
	 */
	public static int pressedSlot = -1;
	/**
	 * 0 makes flushOverlay press sector keys for as long as the pad is touched; any other value
	 * makes closeOverlay send a single tap when the pointer leaves a pad entry. resetTouch sets
	 * it.
	 */
	public static int overlayKind = -1;
	/**
	 * When true, pickOverlaySlot splits each quadrant into two sectors instead of three.
	 */
	public static boolean diagonalMode = false;
	/**
	 * The state, scene type and sub state seen on the last stateChanged call. lastState also
	 * chooses the branch that update runs.
	 */
	int lastState = -1;
	int lastSceneType = -1;
	int lastSubState = -1;
	/**
	 * Starts true. update stores the result of stateChanged here on every frame the hold timer is
	 * idle.
	 */
	boolean stateChangedFlag = true;
	/**
	 * Indexed by slot, not by key code. markSlotHeld sets an entry, and update releases that
	 * slot's key on its next pass with no running hold timer, so such a press lasts one frame.
	 */
	private boolean[] slotHeld = new boolean[15];
	private boolean anyHeld = false;
	/**
	 * While holdTimerRunning is true, update only counts holdTimer down; once it drops below 0,
	 * holdAction 1 runs applyHold and holdAction 2 runs fireHoldAction.
	 */
	boolean holdTimerRunning = false;
	int holdTimer = -1;
	int holdAction = 0;
	/**
	 * The refresh step of update runs only while this is negative. It starts at 0, resetState sets
	 * it to -1, and update decrements it while it is 0 or more.
	 */
	int repeatCounter = 0;
	/**
	 * When set, update runs the current state's layout again without the full reset that a state
	 * change causes, then clears it.
	 */
	boolean pendingReset = false;
	/**
	 * After a layout call, true if pendingReset caused it and false if a state change did.
	 */
	boolean resetFlag = false;
	/**
	 * Scroll tracking for mode 0 slots in state 20: dragStart is the selectY of the press and
	 * dragDelta the distance from it.
	 */
	int dragStart = -1;
	int dragDelta = 0;
	/**
	 * Inputs for applyHold: the slot index, the state value to write, and a bit mask (1
	 * resetState, 2 write holdValue, 4 markSlotHeld).
	 */
	int holdSlot = -1;
	int holdValue = -1;
	int holdMask = 0;
	/**
	 * setFocus sets the timer to 1 and tickFocus clears focusSlot when it reaches 0, so a focus
	 * lasts until the start of the next handleTouch call.
	 */
	int focusSlot = -1;
	int focusTimer = 0;
	/**
	 * Five ints per region (x, y, width, height, key code), room for the 20 regions that addRegion
	 * allows.
	 */
	int[] regionData = new int[100];
	/**
	 * Delay in update calls before a region's key is sent on release; 0 sends it at once.
	 */
	int regionRepeat = 0;
	/**
	 * Key code that fireHoldAction presses when a delayed region release expires.
	 */
	int pendingSlot = 0;
	/**
	 * Number of used six-int entries in hitData; setOverlayRegion caps it at 20, the 120 ints the
	 * array holds.
	 */
	private int hitCount = 0;
	/**
	 * Last event type seen by updateHitState; it lets the no-event case clear the pressed bits
	 * only once per change.
	 */
	private int hitMode = -9999;
	/**
	 * Last point passed to updateHitState while entries exist; pickOverlaySlot measures the pad
	 * direction from it.
	 */
	private int touchX = -9999;
	private int touchY = -9999;
	/**
	 * Point where a press first landed on an overlay entry; dragDx and dragDy hold the offset from
	 * it, and -9999 marks no origin yet.
	 */
	private int dragOriginX = -9999;
	private int dragOriginY = -9999;
	public int dragDx = -9999;
	public int dragDy = -9999;
	/**
	 * Index into hitData of the entry under the pointer on the latest press or drag, or -1.
	 */
	private int hitIndex = -1;
	/**
	 * hitIndex as update last saw it; when the two differ, update calls closeOverlay for the entry
	 * just left.
	 */
	private int lastHitIndex = -1;
	/**
	 * Holds the id (column 0) of the hitData entry a release landed on, not its index; -1 for
	 * none.
	 */
	private int releasedIndex = -1;
	private EmptyMarker[] bitmaps = new EmptyMarker[20];
	private int bitmapCount;
	private EmptyMarker currentBitmap;
	private int bitmapIndex = -1;
	private int lastDragX = -9999;
	private int lastDragY = -9999;
	private int pointerY = -9999;
	private int pointerX = -9999;
	/**
	 * Drag rectangle tracking for updateDrag: dragPhase is 0 while a drag runs, 1 after it ends
	 * and -1 after resetDragState.
	 */
	private int dragStartX = -9999;
	private int dragStartY = -9999;
	private int dragPhase = -1;
	private int dragCurX = -9999;
	private int dragCurY = -9999;
	/**
	 * updateDrag runs only while this is true; clearDrag sets it false on each state change.
	 */
	private boolean dragActive = false;
	/**
	 * Normalized x, y, width, height of the current drag, with width and height never negative.
	 */
	private int[] dragRect = { 0, 0, 0, 0 };
	private boolean showHelp = false;
	/**
	 * Set by drawOverlay in overlay mode; makes the next flushOverlay skip its press and is
	 * cleared there.
	 */
	boolean suppressOverlay = false;
	// per slot: x, y, w, h, key code, state, touch mode, hold delay
	int[][] slotTable = {
		{ -1, -1, -1, -1, 48, 0, 0, 0 },
		{ -1, -1, -1, -1, 49, 0, 0, 0 },
		{ -1, -1, -1, -1, 50, 0, 0, 0 },
		{ -1, -1, -1, -1, 51, 0, 0, 0 },
		{ -1, -1, -1, -1, 52, 0, 0, 0 },
		{ -1, -1, -1, -1, 53, 0, 0, 0 },
		{ -1, -1, -1, -1, 54, 0, 0, 0 },
		{ -1, -1, -1, -1, 55, 0, 0, 0 },
		{ -1, -1, -1, -1, 56, 0, 0, 0 },
		{ -1, -1, -1, -1, 57, 0, 0, 0 },
		{ -1, -1, -1, -1, 35, 0, 0, 0 },
		{ -1, -1, -1, -1, 42, 0, 0, 0 },
		{ -1, -1, -1, -1, -6, 0, 0, 0 },
		{ -1, -1, -1, -1, -7, 0, 0, 0 },
		{ -1, -1, -1, -1, -9998, 0, 0, 0 }
	};
	/**
	 * Per slot: the frame, x offset, y offset and anchor last given to setSlotImage.
	 */
	private int[][] slotRects = {
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 },
		{ -1, -1, -1, 0 }
	};
	/**
	 * Sprite last placed in each slot by setSlotImage; clearSlotTable sets all entries to null.
	 */
	private Sprite[] slotImages = { null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null };
	// entries of six ints: id, x, y, w, h, flags
	private int[] hitData = new int[120];
	/**
	 * Receives a copy of dragRect when updateDrag sees a release.
	 */
	private int[] outputRect = { 0, 0, 0, 0 };
	/**
	 * Which soft keys refreshSoftKeys lays out: left uses slot 12, right uses slot 13 or slot 10
	 * depending on the state.
	 */
	private boolean softKeyLeft = false;
	private boolean softKeyRight = false;
	/**
	 * Index of the region taken by the latest press or drag, or -1; a release fires only when it
	 * lands on this same region.
	 */
	int activeRegion;
	/**
	 * Number of filled regions in regionData, at most 20.
	 */
	int regionCount;
	/**
	 * Point from the latest pointer callback, before makePoint.
	 */
	private int rawX = -9999;
	private int rawY = -9999;
	/**
	 * Event code for the select pointer: 2 press, 0 drag, 1 release, -1 none or already used.
	 */
	public int pointerMode = -1;
	/**
	 * Select pointer position; -9999 means no point, set by the constructor and resetState.
	 */
	public int selectX;
	public int selectY;
	/**
	 * Pointer fields used in place of the select pointer while overlayMode is nonzero.
	 */
	public int overlayX;
	public int overlayY;
	public int overlayDir;
	/**
	 * When nonzero, pointer events go to overlayX, overlayY and overlayDir instead of the select
	 * pointer. clearSlotTable sets it back to 0.
	 */
	public static int overlayMode;

	/**
	 * Replaces the static gameState used by every instance and starts with no select point.
	 */
	public TouchMenu(GameScreen gameState) {
		TouchMenu.gameState = gameState;
		selectX = -9999;
		selectY = -9999;
	}

	/**
	 * The gameState argument is used only when the instance is first created; later calls ignore
	 * it.
	 */
	public static TouchMenu getInstance(GameScreen gameState) {
		if (instance == null) {
			instance = new TouchMenu(gameState);
		}
		return instance;
	}

	/**
	 * Takes a key code, not a slot index: the first slot whose column 4 holds that code is
	 * flagged, so update releases that key on its next pass. For key 53 that is slot 5. A code
	 * found in no slot flags nothing, so no release is scheduled.
	 */
	private void markSlotHeld(int slot) {
		for (int s = 0; s < 15; s++) {
			if (slotTable[s][4] == slot) {
				anyHeld = true;
				slotHeld[s] = true;
				break;
			}
		}
	}

	/**
	 * Focus survives until the next handleTouch call, which clears it through tickFocus before it
	 * handles its event.
	 */
	private void setFocus(int slot) {
		focusSlot = slot;
		focusTimer = 1;
	}

	/**
	 * Binary search on the id column, so it needs hitData sorted by id ascending, which
	 * setOverlayRegion keeps through sortHitData. With ids 5 and 10000, searching 10000 gives lo
	 * 0, hi 2, mid 1, a match, and returns 1. Returns the entry index, or -1 when absent.
	 */
	private int findHitIndex(int x) {
		int lo = 0;
		int hi = hitCount;
		while (hi > lo) {
			int mid = lo + ((hi - lo) >> 1);
			int v = hitData[(mid * 6) + 0];
			if (x > v) {
				lo = mid + 1;
			} else {
				if (x < v) {
					hi = mid;
				} else {
					return mid;
				}
			}
		}
		return -1;
	}

	/**
	 * Strict on every edge, so a point on the border is outside, unlike handleTouch, which counts
	 * all edges, and hitTest, which counts the left and top edges.
	 */
	private boolean inRect(int x, int y, int rx, int ry, int rw, int rh) {
		return x > rx && y > ry && x < rx + rw && y < ry + rh;
	}

	/**
	 * Returns true once per change of any of the three values, storing the new values so the next
	 * call returns false until something changes again.
	 */
	private boolean stateChanged() {
		int curState = getFocusState();
		int curType = getSceneType();
		int curSubState = getSubState();
		if (curState != lastState || curSubState != lastSubState || curType != lastSceneType) {
			lastState = curState;
			lastSceneType = curType;
			lastSubState = curSubState;
			return true;
		}
		return false;
	}

	/**
	 * Runs when a hold delay from handleTouch ends; those calls always set mask 7, so the key is
	 * pressed, the pointer event is dropped, the slot state is set to holdValue and the key is
	 * flagged for release.
	 */
	private void applyHold() {
		int idx = holdSlot;
		pressKey(slotTable[idx][4]);
		if ((holdMask & 1) != 0) {
			resetState();
		}
		if ((holdMask & 2) != 0) {
			slotTable[idx][5] = holdValue;
		}
		if ((holdMask & 4) != 0) {
			markSlotHeld(slotTable[idx][4]);
		}
	}

	/**
	 * Counts down once per handleTouch call, and the focus ends when the count reaches 0.
	 */
	private void tickFocus() {
		if (focusTimer > 0) {
			focusTimer--;
			if (focusTimer == 0) {
				focusSlot = -1;
			}
		}
	}

	/**
	 * Exchange sort on the id column that swaps whole six-int entries through tmp; with at most 20
	 * entries this is at most 190 comparisons.
	 */
	private void sortHitData() {
		int[] tmp = new int[6];
		for (int i = 0; i < hitCount - 1; i++) {
			int a = i * 6;
			int b = a + 6;
			for (int j = i + 1; j < hitCount; j++) {
				if (hitData[a + 0] > hitData[b + 0]) {
					System.arraycopy(hitData, a, tmp, 0, 6);
					System.arraycopy(hitData, b, hitData, a, 6);
					System.arraycopy(tmp, 0, hitData, b, 6);
				}
				b += 6;
			}
		}
	}

	private void copyDragRect() {
		for (int i = 0; i < outputRect.length; i++) {
			outputRect[i] = dragRect[i];
		}
	}

	/**
	 * Places each soft key image through drawSlot, picking a layout element from gameState.state
	 * and the popup state; a disabled side clears its slot's state and leaves the rectangle in
	 * place.
	 */
	private void refreshSoftKeys() {
		if (softKeyLeft) {
			switch (gameState.state) {
			// State 4 makes the whole screen a release-triggered left soft key instead of an
			// image.
			case 4:
				setSlotActive(12, 0, 0, LayoutConstants.screenWidth,
						LayoutConstants.screenHeight, 1);
				break;
			case 6:
				if (gameState.popupActive) {
					drawSlot(12, 11, 2, 1);
				} else {
					drawSlot(12, 10, 1, 1);
				}
				break;
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 15:
			case 16:
			case 17:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			// The cases above fall into default and so behave the same as any unlisted state.
			default:
				drawSlot(12, 9, 1, 1);
				break;
			case 13:
				if (gameState.popupActive) {
					drawSlot(12, 11, 2, 1);
				}
				break;
			case 14:
				setSlotActive(12, gameState.hudX(12), gameState.hudY(12),
						gameState.hudWidth(12), gameState.hudHeight(12), 1);
				break;
			case 18:
				setSlotActive(12, gameState.hudX(12), gameState.hudY(12),
						gameState.hudWidth(12), gameState.hudHeight(12), 1);
				break;
			case 19:
				break;
			case 30:
				drawSlot(12, 10, 1, 1);
				break;
			}
		} else {
			clearSlot(12);
		}
		// For several states the right soft key image goes into slot 10, key 35, rather than slot
		// 13.
		if (softKeyRight) {
			switch (gameState.state) {
			case 6:
				if (gameState.popupActive) {
					drawSlot(10, 11, 0, 1);
				}
				break;
			case 8:
			case 9:
			case 11:
			case 12:
			case 14:
			case 15:
			case 17:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			default:
				drawSlot(13, 9, 2, 1);
				break;
			case 7:
			case 10:
				if (gameState.popupActive) {
					drawSlot(10, 11, 0, 1);
				} else {
					drawSlot(13, 11, 0, 1);
				}
				break;
			case 13:
				if (gameState.popupActive) {
					// During a popup in state 13, only popup types 50 and 12 get a right soft key.
					if (gameState.popupType == 50 || gameState.popupType == 12) {
						drawSlot(10, 11, 0, 1);
					}
				} else {
					drawSlot(10, 11, 3, 1);
				}
				break;
			case 16:
				if (gameState.popupActive) {
					drawSlot(10, 11, 0, 1);
				} else {
					drawSlot(13, 9, 2, 1);
				}
				break;
			case 18:
			case 19:
				break;
			case 30:
				drawSlot(13, 10, 0, 1);
				break;
			}
		} else {
			clearSlot(13);
		}
	}

	/**
	 * Event codes match pointerMode: 2 starts a new drag at the point, 0 extends it, or restarts
	 * it if no drag is running, and 1 ends it, copying the rectangle built by earlier calls into
	 * outputRect and dropping the pointer event. Any other code ends a running drag at the point
	 * without that copy.
	 */
	private void updateDrag(int x, int y, int dir) {
		if (dragActive) {
			if (dir == 2) {
				dragStartX = x;
				dragStartY = y;
				dragCurX = x;
				dragCurY = y;
				dragPhase = 0;
			} else {
				if (dir == 0) {
					if (dragPhase != 0) {
						dragStartX = x;
						dragStartY = y;
						dragCurX = x;
						dragCurY = y;
						this.dragPhase = 0;
					} else {
						dragCurX = x;
						dragCurY = y;
						this.dragPhase = 0;
					}
				} else {
					// A release only counts while a drag is running; otherwise dragRect is just
					// rebuilt from the stored corners.
					if (dir == 1) {
						if (dragPhase == 0) {
							dragCurX = x;
							dragCurY = y;
							copyDragRect();
							this.dragPhase = 1;
							resetState();
						}
					} else {
						if (dragPhase == 0) {
							dragCurX = x;
							dragCurY = y;
							this.dragPhase = 1;
						}
					}
				}
			}
			// Builds dragRect from the two corners and flips negative sizes. Start (100, 50) and
			// current (60, 80) give (100, 50, -40, 30), then x 60 and width 40, so the result is
			// (60, 50, 40, 30).
			dragRect[0] = dragStartX;
			dragRect[1] = dragStartY;
			dragRect[2] = dragCurX - dragStartX;
			dragRect[3] = dragCurY - dragStartY;
			if (dragStartX > dragCurX) {
				dragRect[0] = dragCurX;
				dragRect[2] = -dragRect[2];
			}
			if (dragStartY > dragCurY) {
				dragRect[1] = dragCurY;
				dragRect[3] = -dragRect[3];
			}
		}
	}

	/**
	 * Looks the entry up by id, so a missing id gives false rather than an error.
	 */
	private boolean hasFlag(int slot, int flag) {
		int idx = findHitIndex(slot);
		return idx < 0 ? false : (hitData[(idx * 6) + 5] & flag) != 0;
	}

	/**
	 * Moves the rectangle only; the state and touch mode stay as they were, so a slot with state 0
	 * remains ignored by handleTouch.
	 */
	public void setSlot(int slot, int x, int y, int w, int h) {
		slotTable[slot][0] = x;
		slotTable[slot][1] = y;
		slotTable[slot][2] = w;
		slotTable[slot][3] = h;
	}

	/**
	 * Marks the slot idle-active (state 1) and sets its touch mode; column 7, the hold delay, is
	 * left unchanged.
	 */
	public void setSlotActive(int slot, int x, int y, int w, int h, int flags) {
		slotTable[slot][0] = x;
		slotTable[slot][1] = y;
		slotTable[slot][2] = w;
		slotTable[slot][3] = h;
		slotTable[slot][5] = 1;
		slotTable[slot][6] = flags;
	}

	/**
	 * Lays out count regions, stepping by (dx, dy), each sending key code mode. clearRegions first
	 * drops any earlier regions.
	 */
	public void drawRegions(int count, int x, int y, int w, int h, int dx,
			int dy, int mode) {
		clearRegions();
		int cx = x;
		int cy = y;
		for (int i = 0; i < count; i++) {
			if ((gameState.menuItems[i] & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
				addRegion(cx, cy, w, h, mode);
			} else {
				addRegion(cx, cy, w, h, mode);
			}
			cy += dy;
			cx += dx;
		}
		activeRegion = -1;
	}

	/**
	 * The hit rectangle comes from the frame's first area shifted by the offsets when the frame
	 * has areas, and otherwise from the frame rectangle, whose entries 2 and 3 are treated as
	 * right and bottom edges and turned into width and height.
	 */
	public void setSlotImage(int slot, Sprite sprite, int frame, int offsetX,
			int offsetY, int anchor, int flags) {
		int[] hotRect = new int[4];
		sprite.getFrameRect(hotRect, frame, offsetX, offsetY, anchor, false);
		int[] bounds = new int[4];
		if (sprite.getFrameAreaCount(frame) > 0) {
			int[] srcRect = new int[4];
			sprite.getFrameArea(frame, 0, srcRect, 0);
			bounds[0] = srcRect[0] + offsetX;
			bounds[1] = srcRect[1] + offsetY;
			bounds[2] = srcRect[2];
			bounds[3] = srcRect[3];
		} else {
			int[] rect = new int[4];
			sprite.getFrameRect(rect, frame, offsetX, offsetY, anchor, false);
			bounds[0] = rect[0];
			bounds[1] = rect[1];
			bounds[2] = rect[2] - rect[0];
			bounds[3] = rect[3] - rect[1];
		}
		setSlotActive(slot, bounds[0], bounds[1], bounds[2], bounds[3], flags);
		slotImages[slot] = sprite;
		slotRects[slot][0] = frame;
		slotRects[slot][1] = offsetX;
		slotRects[slot][2] = offsetY;
		slotRects[slot][3] = anchor;
	}

	public void onLayoutChanged(LayoutListener listener) {
	}

	/**
	 * Only records the choice; refreshSoftKeys applies it, which update calls right after each
	 * layout method.
	 */
	public void setInputFlags(boolean left, boolean right) {
		softKeyLeft = left;
		softKeyRight = right;
	}

	/**
	 * State 0 is inactive, 1 idle and 2 pressed.
	 */
	public boolean isSlotActive(int slot) {
		return slotTable[slot][5] > 0;
	}

	public void clearSlot(int slot) {
		slotTable[slot][5] = 0;
	}

	/**
	 * True while pressed, or while idle during the one-call focus window that setFocus opens.
	 */
	public boolean isSlotSelected(int slot) {
		return slotTable[slot][5] == 2
				|| (slot == focusSlot && slotTable[slot][5] == 1 && focusTimer > 0);
	}

	/**
	 * The argument is a hitData id, not a slot index; bit 4 is set by updateHitState while the
	 * pointer is on that entry.
	 */
	public boolean isSlotHeld(int slot) {
		return hasFlag(slot, 4);
	}

	/**
	 * Registers the pad as hitData entry 10000, a 390 square centred on HUD element 0: with
	 * hudX(0) at 300 it spans x 105 to 495.
	 */
	public void resetTouch(int kind) {
		overlayShown = false;
		hoverSlot = -1;
		pressedSlot = -1;
		overlayKind = kind;
		diagonalMode = false;
		setOverlayRegion(10000, gameState.hudX(0) - 195,
				gameState.hudY(0) - 195, 390, 390);
	}

	/**
	 * -9998 stands for a handedness-dependent key: 49 when left-handed, otherwise 51. Slot 14
	 * carries it.
	 */
	public void pressKey(int key) {
		if (key != -9998) {
			gameState.onKeyPressed(key);
		} else {
			if (GameFlags.settings.isLeftHanded()) {
				gameState.onKeyPressed(49);
			} else {
				gameState.onKeyPressed(51);
			}
		}
	}

	public void releaseKey(int key) {
		if (key != -9998) {
			gameState.onKeyReleased(key);
		} else {
			if (GameFlags.settings.isLeftHanded()) {
				gameState.onKeyReleased(49);
			} else {
				gameState.onKeyReleased(51);
			}
		}
	}

	/**
	 * In a popup, region 0 sets popupChoice 1 and any other region 0. In state 8 an item with its
	 * top bit set clears the selection instead; otherwise menuSelection becomes the region index
	 * plus menuFirstVisible, not wrapped by the item count.
	 */
	public void selectRegion(int index) {
		int a = mapIndex(index);
		if (gameState.popupActive) {
			gameState.popupChoice = (index == 0) ? 1 : 0;
		} else {
			switch (gameState.state) {
			case 8:
				int check = a + gameState.menuFirstVisible;
				// The modulo wraps past the end of the list, and needs menuItemCount above 0 to
				// avoid an ArithmeticException.
				if ((gameState.menuItems[check % gameState.menuItemCount] & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
					gameState.menuSelection = -1;
					activeRegion = -1;
				} else {
					gameState.menuSelection = index + gameState.menuFirstVisible;
				}
				break;
			default:
				gameState.menuPrevSelection = gameState.menuSelection;
				gameState.menuSelection = index + gameState.menuFirstVisible;
				break;
			}
		}
	}

	/**
	 * In a popup this sets the same choice that selectRegion does.
	 */
	public void deselectRegion(int index) {
		int a = mapIndex(index);
		if (gameState.popupActive) {
			gameState.popupChoice = (index == 0) ? 1 : 0;
		} else {
			switch (gameState.state) {
			case 8:
				if ((gameState.menuItems[a] & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
				}
				break;
			}
		}
	}

	public int mapIndex(int index) {
		return index;
	}

	/**
	 * Reads element id of layout group group: column 5 sprite, 6 frame, 7 animation, 2 and 3
	 * position. A frame of 255 asks the sprite for the current frame of that animation, and the
	 * slot is then sized from the sprite with anchor 0.
	 */
	public void drawSlot(int slot, int group, int id, int flags) {
		int imgIdx = gameState.layoutData[group][id][5];
		int frame = gameState.layoutData[group][id][6];
		int mirror = gameState.layoutData[group][id][7];
		if (frame == 255) {
			frame = gameState.sprites[imgIdx].getAnimFrame(mirror, 0);
		}
		int px = gameState.layoutData[group][id][2];
		int py = gameState.layoutData[group][id][3];
		setSlotImage(slot, gameState.sprites[imgIdx], frame, px, py, 0, flags);
	}

	/**
	 * Regions past the 20th are dropped without notice.
	 */
	public void addRegion(int x, int y, int w, int h, int mode) {
		if (regionCount < 20) {
			regionData[(regionCount * 5) + 0] = x;
			regionData[(regionCount * 5) + 1] = y;
			regionData[(regionCount * 5) + 2] = w;
			regionData[(regionCount * 5) + 3] = h;
			regionData[(regionCount * 5) + 4] = mode;
			regionCount++;
		}
	}

	/**
	 * Runs every frame in state 14. Elements 1 to 8 of layout group 33 form four pairs; touching
	 * an odd element moves slot 2 (key 50) onto it and an even one moves slot 8 (key 56), with
	 * selectedPair set to the pair number. The first matching element wins.
	 */
	void layoutWeapons() {
		int[] info1 = { gameState.elementX(33, 1), gameState.elementY(33, 1), gameState.elementWidth(33, 1), gameState.elementHeight(33, 1) };
		int[] info2 = { gameState.elementX(33, 2), gameState.elementY(33, 2), gameState.elementWidth(33, 2), gameState.elementHeight(33, 2) };
		int[] info3 = { gameState.elementX(33, 3), gameState.elementY(33, 3), gameState.elementWidth(33, 3), gameState.elementHeight(33, 3) };
		int[] info4 = { gameState.elementX(33, 4), gameState.elementY(33, 4), gameState.elementWidth(33, 4), gameState.elementHeight(33, 4) };
		int[] info5 = { gameState.elementX(33, 5), gameState.elementY(33, 5), gameState.elementWidth(33, 5), gameState.elementHeight(33, 5) };
		int[] info6 = { gameState.elementX(33, 6), gameState.elementY(33, 6), gameState.elementWidth(33, 6), gameState.elementHeight(33, 6) };
		int[] info7 = { gameState.elementX(33, 7), gameState.elementY(33, 7), gameState.elementWidth(33, 7), gameState.elementHeight(33, 7) };
		int[] info8 = { gameState.elementX(33, 8), gameState.elementY(33, 8), gameState.elementWidth(33, 8), gameState.elementHeight(33, 8) };
		if (GLLib.containsPoint(info1) && (GLLib.isPointerPressed(0) || GLLib.isPointerEngaged(0))) {
			GameScreen.selectedPair = 0;
			setSlot(2, gameState.elementX(33, 1), gameState.elementY(33, 1), gameState.elementWidth(33, 1),
					gameState.elementHeight(33, 1));
		} else {
			if (GLLib.containsPoint(info2) && (GLLib.isPointerPressed(0) || GLLib.isPointerEngaged(0))) {
				GameScreen.selectedPair = 0;
				setSlot(8, gameState.elementX(33, 2), gameState.elementY(33, 2), gameState.elementWidth(33, 2),
						gameState.elementHeight(33, 2));
			} else {
				if (GLLib.containsPoint(info3) && (GLLib.isPointerPressed(0) || GLLib.isPointerEngaged(0))) {
					GameScreen.selectedPair = 1;
					setSlot(2, gameState.elementX(33, 3), gameState.elementY(33, 3),
							gameState.elementWidth(33, 3), gameState.elementHeight(33, 3));
				} else {
					if (GLLib.containsPoint(info4) && (GLLib.isPointerPressed(0) || GLLib.isPointerEngaged(0))) {
						GameScreen.selectedPair = 1;
						setSlot(8, gameState.elementX(33, 4), gameState.elementY(33, 4),
								gameState.elementWidth(33, 4), gameState.elementHeight(33, 4));
					} else {
						if (GLLib.containsPoint(info5) && (GLLib.isPointerPressed(0) || GLLib.isPointerEngaged(0))) {
							GameScreen.selectedPair = 2;
							setSlot(2, gameState.elementX(33, 5), gameState.elementY(33, 5),
									gameState.elementWidth(33, 5), gameState.elementHeight(33, 5));
						} else {
							if (GLLib.containsPoint(info6) && (GLLib.isPointerPressed(0) || GLLib.isPointerEngaged(0))) {
								GameScreen.selectedPair = 2;
								setSlot(8, gameState.elementX(33, 6), gameState.elementY(33, 6),
										gameState.elementWidth(33, 6), gameState.elementHeight(33, 6));
							} else {
								if (GLLib.containsPoint(info7)
										&& (GLLib.isPointerPressed(0) || GLLib.isPointerEngaged(0))) {
									GameScreen.selectedPair = 3;
									setSlot(2, gameState.elementX(33, 7),
											gameState.elementY(33, 7), gameState.elementWidth(33, 7),
											gameState.elementHeight(33, 7));
								} else {
									if (GLLib.containsPoint(info8)
											&& (GLLib.isPointerPressed(0) || GLLib.isPointerEngaged(0))) {
										GameScreen.selectedPair = 3;
										setSlot(8, gameState.elementX(33, 8),
												gameState.elementY(33, 8),
												gameState.elementWidth(33, 8),
												gameState.elementHeight(33, 8));
									}
								}
							}
						}
					}
				}
			}
		}
		// Elements 1, 3 and 5 set upTouched on containment alone; element 7 also needs pointer 0
		// pressed or engaged. The even elements set downTouched the same way.
		if (GLLib.containsPoint(info1) || GLLib.containsPoint(info3)
				|| GLLib.containsPoint(info5)
				|| (GLLib.containsPoint(info7) && (GLLib.isPointerPressed(0) || GLLib.isPointerEngaged(0)))) {
			gameState.upTouched = true;
			gameState.downTouched = false;
		} else {
			if (GLLib.containsPoint(info2) || GLLib.containsPoint(info4)
					|| GLLib.containsPoint(info6)
					|| (GLLib.containsPoint(info8) && (GLLib.isPointerPressed(0) || GLLib.isPointerEngaged(0)))) {
				gameState.upTouched = false;
				gameState.downTouched = true;
			} else {
				gameState.upTouched = false;
				gameState.downTouched = false;
			}
		}
		// With fullScreenTouch in state 14, slot 5 covers the whole screen; otherwise it sits on
		// element 9.
		if (gameState.state == 14 && gameState.fullScreenTouch) {
			setSlot(5, 0, 0, LayoutConstants.screenWidth, LayoutConstants.screenHeight);
		} else {
			setSlot(5, gameState.elementX(33, 9), gameState.elementY(33, 9), gameState.elementWidth(33, 9),
					gameState.elementHeight(33, 9));
		}
		drawOverlay();
	}

	/**
	 * Centres a column of regions in element 0 of group 27: x is the left edge plus half the
	 * element width (column 6) minus half the row width. With left 100, width 400 and a row width
	 * of 184 that is 100 + 200 - 92 = 208. A short list is also centred vertically in column 7's
	 * height, then moved down 85.
	 */
	void layoutStart() {
		setInputFlags(false, true);
		refreshSoftKeys();
		gameState.menuSelection = -1;
		int rowH = LayoutConstants.layoutValue184;
		int itemH = gameState.layoutData[27][0][9];
		int itemSpacing = gameState.layoutData[27][0][10];
		int totalItems = gameState.menuItemCount;
		int totalHeight = totalItems * (itemH + itemSpacing);
		int rX = gameState.layoutData[27][0][2] + (gameState.layoutData[27][0][6] >> 1)
				- (rowH >> 1);
		int rY = gameState.layoutData[27][0][3]
				+ ((gameState.menuItemCount < gameState.menuVisibleCount) ? ((gameState.layoutData[27][0][7] - totalHeight) / 2)
						: 0) + 85;
		drawRegions(totalItems, rX, rY, rowH, itemH, 0, itemH + itemSpacing, 53);
	}

	/**
	 * Slots see the touch before the regions, so a slot that consumes it and calls resetState
	 * stops the region test.
	 */
	void refreshStart() {
		drawOverlay();
		hitTestOverlay();
	}

	/**
	 * In a popup only the soft key flags are set; update calls refreshSoftKeys right after this
	 * method, which applies them.
	 */
	void layoutStartAlt() {
		if (gameState.popupActive) {
			setInputFlags(true, true);
		} else {
			setInputFlags(false, true);
			refreshSoftKeys();
			gameState.menuSelection = -1;
			int w = LayoutConstants.layoutValue184;
			int h = gameState.layoutData[27][0][9];
			int spacing = gameState.layoutData[27][0][10];
			int count = gameState.menuItemCount;
			int totalHeight = count * (h + spacing);
			int bx = gameState.layoutData[27][0][2]
					+ (gameState.layoutData[27][0][6] >> 1) - (w >> 1);
			int by = gameState.layoutData[27][0][3]
					+ ((gameState.menuItemCount < gameState.menuVisibleCount) ? ((gameState.layoutData[27][0][7] - totalHeight) / 2)
							: 0) + 85;
			drawRegions(count, bx, by, w, h, 0, h + spacing, 53);
		}
	}

	void refreshStartAlt() {
		drawOverlay();
		hitTestOverlay();
	}

	/**
	 * In game, the right soft key is hidden unless the previous state was 10. Rows come from group
	 * 19 with no 85 offset, capped at the smaller of listEntries.length and menuVisibleCount.
	 */
	void layoutList() {
		if (gameState.inGame && gameState.previousState != 10) {
			setInputFlags(false, false);
		} else {
			setInputFlags(false, true);
		}
		refreshSoftKeys();
		gameState.menuSelection = -1;
		int w = LayoutConstants.layoutValue184;
		int h = gameState.layoutData[19][0][9];
		int spacing = gameState.layoutData[19][0][10];
		int count = gameState.menuItemCount;
		int totalHeight = count * (h + spacing);
		int bx = gameState.layoutData[19][0][2]
				+ (gameState.layoutData[19][0][6] >> 1) - (w >> 1);
		int by = gameState.layoutData[19][0][3]
				+ ((gameState.menuItemCount < gameState.menuVisibleCount) ? ((gameState.layoutData[19][0][7] - totalHeight) / 2)
						: 0);
		int n = (gameState.listEntries.length < gameState.menuVisibleCount) ? gameState.listEntries.length
				: gameState.menuVisibleCount;
		clearRegions();
		int cx = bx;
		int cy = by;
		for (int i = 0; i < n; i++) {
			addRegion(cx, cy, w, h, 53);
			cx += 0;
			cy += h + spacing;
		}
	}

	/**
	 * Swipe presses run first; each calls resetState, so a swipe is not also taken as a region or
	 * slot touch in the same frame.
	 */
	void refreshList() {
		handleMenuTouch();
		hitTestOverlay();
		drawOverlay();
	}

	/**
	 * Places one region per visible item according to its item code, at fixed layout elements
	 * sized from frames of sprite 1; codes with no case get no region. The list is not cleared
	 * here; the full reset in update empties it on a state change.
	 */
	void layoutItems() {
		if (gameState.popupActive) {
			setInputFlags(true, true);
		} else {
			gameState.menuSelection = -1;
			for (int i = 0; i < ((gameState.menuItemCount < gameState.menuVisibleCount) ? gameState.menuItemCount
					: gameState.menuVisibleCount); i++) {
				// Walks the visible window and wraps at the end of the item list.
				int idx = (gameState.menuFirstVisible + i) % gameState.menuItemCount;
				switch (gameState.menuItems[idx]) {
				case 35:
					addRegion(gameState.elementX(12, 4), gameState.elementY(12, 4),
							gameState.sprites[1].getFrameWidth(6), gameState.sprites[1].getFrameHeight(6), 53);
					break;
				case 36:
					addRegion(gameState.elementX(2, 2), gameState.elementY(2, 2),
							gameState.sprites[1].getFrameWidth(4), gameState.sprites[1].getFrameHeight(4), 53);
					break;
				case 38:
					addRegion(gameState.elementX(2, 3), gameState.elementY(2, 3),
							gameState.sprites[1].getFrameWidth(18), gameState.sprites[1].getFrameHeight(18), 53);
					break;
				case 47:
				case 59:
					addRegion(gameState.elementX(2, 0), gameState.elementY(2, 0),
							gameState.sprites[1].getFrameWidth(gameState.altIcons ? 16 : 2),
							gameState.sprites[1].getFrameHeight(gameState.altIcons ? 16 : 2), 53);
					break;
				case 84:
					addRegion(gameState.elementX(2, 1), gameState.elementY(2, 1),
							gameState.sprites[1].getFrameWidth(0), gameState.sprites[1].getFrameHeight(0), 53);
					break;
				case 141:
					addRegion(gameState.elementX(12, 6), gameState.elementY(12, 6),
							gameState.sprites[1].getFrameWidth(6), gameState.sprites[1].getFrameHeight(6), 53);
					break;
				}
			}
			setInputFlags(false, true);
		}
		refreshSoftKeys();
	}

	void refreshItems() {
		drawOverlay();
		hitTestOverlay();
	}

	/**
	 * During a popup slot 5 becomes active with a zero size; only popup type 42 also gets both
	 * soft keys.
	 */
	void layoutLoop() {
		gameState.menuSelection = -1;
		if (gameState.popupActive) {
			// A zero-size rectangle at 0, 0 still matches the exact point (0, 0), since
			// handleTouch compares edges inclusively.
			setSlotActive(5, 0, 0, 0, 0, 0);
			if (gameState.popupType == 42) {
				setInputFlags(true, true);
				refreshSoftKeys();
			}
		} else {
			int w = LayoutConstants.layoutValue184;
			int h = gameState.layoutData[4][0][9];
			int spacing = gameState.layoutData[4][0][10];
			int count = gameState.menuItemCount;
			int totalHeight = count * (h + spacing);
			int bx = gameState.layoutData[4][0][2]
					+ (gameState.layoutData[4][0][6] >> 1) - (w >> 1);
			int by = gameState.layoutData[4][0][3]
					+ ((gameState.menuItemCount < gameState.menuVisibleCount) ? ((gameState.layoutData[4][0][7] - totalHeight) / 2)
							: 0);
			int n = (gameState.loopEntries.length < gameState.menuVisibleCount) ? gameState.loopEntries.length
					: gameState.menuVisibleCount;
			drawRegions(n, bx, by, w, h, 0, h + spacing, 53);
			setInputFlags(false, true);
			refreshSoftKeys();
		}
	}

	/**
	 * Serves as the per-frame refresh for state 10. Popup type 43 turns slot 5 into a full-screen
	 * press-while-touched key with no soft keys.
	 */
	void layoutTimer() {
		handleMenuTouch();
		if (gameState.popupActive && gameState.popupType == 43) {
			setInputFlags(false, false);
			setSlot(5, 0, 0, LayoutConstants.screenWidth, LayoutConstants.screenHeight);
			refreshSoftKeys();
		}
		drawOverlay();
		hitTestOverlay();
	}

	/**
	 * Same row placement as layoutList, counted against scrollEntries.
	 */
	void layoutScroll() {
		setInputFlags(false, true);
		refreshSoftKeys();
		gameState.menuSelection = -1;
		int w = LayoutConstants.layoutValue184;
		int h = gameState.layoutData[19][0][9];
		int spacing = gameState.layoutData[19][0][10];
		int count = gameState.menuItemCount;
		int totalHeight = count * (h + spacing);
		int bx = gameState.layoutData[19][0][2]
				+ (gameState.layoutData[19][0][6] >> 1) - (w >> 1);
		int by = gameState.layoutData[19][0][3]
				+ ((gameState.menuItemCount < gameState.menuVisibleCount) ? ((gameState.layoutData[19][0][7] - totalHeight) / 2)
						: 0);
		int n = (gameState.scrollEntries.length < gameState.menuVisibleCount) ? gameState.scrollEntries.length
				: gameState.menuVisibleCount;
		clearRegions();
		int cx = bx;
		int cy = by;
		for (int i = 0; i < n; i++) {
			addRegion(cx, cy, w, h, 53);
			cx += 0;
			cy += h + spacing;
		}
	}

	void refreshTimer() {
		handleMenuTouch();
		hitTestOverlay();
		drawOverlay();
	}

	/**
	 * Pause items use fixed 300 by 80 regions at elements of group 13, chosen by item code.
	 */
	void layoutPause() {
		if (gameState.popupActive) {
			setInputFlags(true, true);
		} else {
			refreshSoftKeys();
			gameState.menuSelection = -1;
			gameState.menuSelection = -1;
			for (int i = 0; i < ((gameState.menuItemCount < gameState.menuVisibleCount) ? gameState.menuItemCount
					: gameState.menuVisibleCount); i++) {
				int idx = (gameState.menuFirstVisible + i) % gameState.menuItemCount;
				switch (gameState.menuItems[idx]) {
				case 25:
					addRegion(gameState.elementX(13, 1), gameState.elementY(13, 1), 300, 80, 53);
					break;
				case 34:
					addRegion(gameState.elementX(13, 0), gameState.elementY(13, 0), 300, 80, 53);
					break;
				case 54:
					addRegion(gameState.elementX(13, 2), gameState.elementY(13, 2), 300, 80, 53);
					break;
				}
			}
			setInputFlags(false, true);
		}
	}

	void refreshPause() {
		hitTestOverlay();
		drawOverlay();
	}

	void layoutResume() {
		setInputFlags(false, true);
		refreshSoftKeys();
	}

	void refreshResume() {
		drawOverlay();
	}

	/**
	 * Game mode 7 shows only the left soft key.
	 */
	void layoutQuit() {
		if (gameState.gameMode == 7) {
			setInputFlags(true, false);
		} else {
			setInputFlags(true, true);
		}
		refreshSoftKeys();
	}

	void refreshQuit() {
		drawOverlay();
	}

	void layoutSettings() {
		setInputFlags(false, true);
		refreshSoftKeys();
	}

	/**
	 * A horizontal swipe of at least twice pageSwipeDistance (480 / 240 = 2, so a distance of 40
	 * needs 80) taps slot 4's key for positive travel and slot 6's for negative. swipeHandled
	 * allows one tap per gesture and is cleared under GLLib.isPointerReleased(0).
	 */
	void handleSwipe() {
		if (GLLib.isPointerPressed(0)) {
			gameState.touchStartX = GLLib.pointerX;
		}
		if (GLLib.isPointerDragging(0)) {
			gameState.touchEndX = GLLib.pointerX;
		}
		if (GLLib.isPointerDragging(0) && gameState.swipeHandled == 0) {
			int diff = gameState.touchEndX - gameState.touchStartX;
			if (diff >= ((gameState.pageSwipeDistance * 480) / 240)) {
				pressKey(slotTable[4][4]);
				// Drops the pointer event, so the region and slot tests below ignore this drag.
				resetState();
				markSlotHeld(slotTable[4][4]);
				gameState.swipeHandled = 1;
			} else {
				if (diff <= -((gameState.pageSwipeDistance * 480) / 240)) {
					pressKey(slotTable[6][4]);
					resetState();
					markSlotHeld(slotTable[6][4]);
					gameState.swipeHandled = 1;
				}
			}
		}
		if (GLLib.isPointerReleased(0)) {
			gameState.swipeHandled = 0;
		}
		hitTestOverlay();
		drawOverlay();
	}

	void layoutSwipe() {
		if (gameState.popupActive) {
			setInputFlags(true, true);
		}
		refreshSoftKeys();
	}

	void refreshSwipe() {
		drawOverlay();
		hitTestOverlay();
	}

	/**
	 * Rows start at element 3 of group 14 without centring, one per menu item.
	 */
	void layoutCamera() {
		if (gameState.popupActive) {
			setInputFlags(true, false);
		} else {
			gameState.menuSelection = -1;
			int w = LayoutConstants.layoutValue184;
			int h = gameState.layoutData[14][3][9];
			int spacing = gameState.layoutData[14][3][10];
			int count = gameState.menuItemCount;
			int bx = gameState.layoutData[14][3][2];
			int by = gameState.layoutData[14][3][3] + 0;
			drawRegions(count, bx, by, w, h, 0, h + spacing, 53);
			setInputFlags(false, true);
			refreshSoftKeys();
		}
	}

	void refreshMap() {
		drawOverlay();
		hitTestOverlay();
	}

	void layoutMap() {
		setInputFlags(false, true);
		refreshSoftKeys();
	}

	void refreshEnd() {
		drawOverlay();
		hitTestOverlay();
	}

	void layoutTitle() {
		setInputFlags(true, true);
		refreshSoftKeys();
	}

	void refreshTitle() {
		drawOverlay();
	}

	/**
	 * Full-screen slot 5 in mode 0 presses key 53 while touched and releases it on lift.
	 */
	void layoutBack() {
		setSlotActive(5, 0, 0, LayoutConstants.screenWidth, LayoutConstants.screenHeight, 0);
	}

	void refreshBack() {
		drawOverlay();
	}

	void layoutRetry() {
		setSlotActive(5, 0, 0, LayoutConstants.screenWidth, LayoutConstants.screenHeight, 0);
	}

	void refreshRetry() {
		drawOverlay();
	}

	/**
	 * Coming from state 4 only the left soft key shows; otherwise only the right.
	 */
	void layoutResult() {
		setSlotActive(5, 0, 0, LayoutConstants.screenWidth, LayoutConstants.screenHeight, 0);
		if (gameState.previousState == 4) {
			setInputFlags(true, false);
		} else {
			setInputFlags(false, true);
		}
		refreshSoftKeys();
	}

	void refreshLayout() {
		hitTestOverlay();
		drawOverlay();
	}

	void layoutInfo() {
		setInputFlags(true, false);
		refreshSoftKeys();
	}

	void refreshFrame() {
		drawOverlay();
	}

	/**
	 * Mode 1 sends key 53 once, on release anywhere on screen.
	 */
	void layoutIntro() {
		setSlotActive(5, 0, 0, LayoutConstants.screenWidth, LayoutConstants.screenHeight, 1);
	}

	void refreshScene() {
		drawOverlay();
	}

	/**
	 * Sets up slots for the scene type reported by getSceneType. Targets are 100 squares centred
	 * on targetX and targetY, drawn from GLLib.randomRange over 100 to width minus 300 and 100 to
	 * height minus 400. Unlisted scene types set no slots.
	 */
	void layoutGame() {
		dragDx = -9999;
		dragDy = -9999;
		switch (getSceneType()) {
		case 2:
			if (gameState.isSwipeScene()) {
				gameState.targetX = GLLib.randomRange(100, LayoutConstants.screenWidth - 300);
				gameState.targetY = GLLib.randomRange(100, LayoutConstants.screenHeight - 400);
				setSlotActive(5, gameState.hudX(2), gameState.hudY(2),
						gameState.hudWidth(2), gameState.hudHeight(2), 0);
				setSlotActive(0, gameState.targetX - 50, gameState.targetY - 50, 100, 100, 0);
			} else {
				if (gameState.isMiniGame()) {
					if (gameState.randomizeTarget) {
						gameState.targetX = GLLib.randomRange(100,
								LayoutConstants.screenWidth - 300);
						gameState.targetY = GLLib.randomRange(100,
								LayoutConstants.screenHeight - 400);
					}
					setSlotActive(gameState.targetSlot, gameState.targetX - 50, gameState.targetY - 50,
							100, 100, 0);
					if (GameFlags.zoomMode) {
						setSlotActive(10, gameState.zoomButtonRect[0], gameState.zoomButtonRect[1],
								gameState.zoomButtonRect[2], gameState.zoomButtonRect[3], 1);
					}
				} else {
					if (GameFlags.eventType == 1) {
						gameState.targetX = GLLib.randomRange(100,
								LayoutConstants.screenWidth - 300);
						gameState.targetY = GLLib.randomRange(100,
								LayoutConstants.screenHeight - 400);
					} else {
						if (gameState.targetVisible) {
							gameState.targetX = GLLib.randomRange(100,
									LayoutConstants.screenWidth - 300);
							gameState.targetY = GLLib.randomRange(100,
									LayoutConstants.screenHeight - 400);
						} else {
							setSlotActive(gameState.targetSlot, gameState.targetX - 50,
									gameState.targetY - 50, 100, 100, 0);
						}
					}
				}
			}
			break;
		// Scene 3 gives the regular play HUD: fire on slot 5, slot 11 on HUD element 4, pause on
		// slot 0, and slot 10 only while the action is enabled.
		case 3:
			resetSceneDefaults();
			setOverlayShown(true);
			setSlotActive(5, gameState.hudX(2), gameState.hudY(2),
					gameState.hudWidth(2), gameState.hudHeight(2), 0);
			setSlotActive(2, 0, 0, 0, 0, 0);
			setSlotActive(11, gameState.hudX(4), gameState.hudY(4),
					gameState.hudWidth(4), gameState.hudHeight(4), 1);
			setSlotActive(10, gameState.hudX(8), gameState.hudY(8),
					gameState.hudWidth(8), gameState.hudHeight(8), 0);
			setSlotActive(0, gameState.hudX(6), gameState.hudY(6),
					gameState.hudWidth(6), gameState.hudHeight(6), 1);
			if (!gameState.actionDisabled) {
				setSlotActive(10, gameState.hudX(8), gameState.hudY(8),
						gameState.hudWidth(8), gameState.hudHeight(8), 0);
			} else {
				setSlotActive(10, 0, 0, 0, 0, 0);
			}
			setSlotActive(13, 0, 0, 0, 0, 1);
			setSlotActive(9, 0, 0, 0, 0, 0);
			setSlotActive(7, 0, 0, 0, 0, 0);
			break;
		// Scene 5 uses slots 4 and 6, keys 52 and 54, on elements 2 and 3 of group 32.
		case 5:
			setOverlayShown(false);
			setSlotActive(5, gameState.hudX(2), gameState.hudY(2),
					gameState.hudWidth(2), gameState.hudHeight(2), 0);
			setSlotActive(4, gameState.elementX(32, 2), gameState.elementY(32, 2),
					gameState.elementWidth(32, 2), gameState.elementHeight(32, 2), 0);
			setSlotActive(6, gameState.elementX(32, 3), gameState.elementY(32, 3),
					gameState.elementWidth(32, 3), gameState.elementHeight(32, 3), 0);
			setSlotActive(0, 0, 0, 0, 0, 1);
			setSlotActive(10, 0, 0, 0, 0, 1);
			break;
		case 8:
			resetSceneDefaults();
			setOverlayShown(false);
			setSlotActive(5, gameState.hudX(2), gameState.hudY(2),
					gameState.hudWidth(2), gameState.hudHeight(2), 0);
			setSlotActive(10, gameState.hudX(8), gameState.hudY(8),
					gameState.hudWidth(8), gameState.hudHeight(8), 1);
			setSlotActive(0, gameState.hudX(6), gameState.hudY(6),
					gameState.hudWidth(6), gameState.hudHeight(6), 1);
			setSlotActive(10, 0, 0, 0, 0, 0);
			setSlotActive(13, 0, 0, 0, 0, 1);
			break;
		case 9:
			if (gameState.isMiniGame()) {
				setSlotActive(10, gameState.hudX(14), gameState.hudY(14),
						gameState.hudWidth(14), gameState.hudHeight(14), 1);
			}
			resetSceneDefaults();
			setOverlayShown(false);
			break;
		case 0:
		case 1:
		case 4:
		case 6:
		case 7:
		default:
			break;
		}
		// Every scene shows both soft keys.
		setInputFlags(true, true);
	}

	/**
	 * Runs every frame in state 18 and repositions slots from live game flags before the touch is
	 * dispatched.
	 */
	void handleGameTouch() {
		// A drag that starts inside the swipe bar's horizontal span in the upper half of the
		// screen and moves at least twice barSwipeDistance while staying in the span sends key 42
		// from slot 11.
		if (GLLib.isPointerDragging(0)) {
			if (!gameState.swipeActive) {
				if (GLLib.lastPointerX >= gameState.swipeBarRect[0]
						&& GLLib.lastPointerX <= gameState.swipeBarRect[0] + gameState.swipeBarRect[2]
						&& GLLib.pointerY < LayoutConstants.halfScreenHeight) {
					int diffX = Math.abs(GLLib.pointerX - GLLib.lastPointerX);
					if (GLLib.pointerX >= gameState.swipeBarRect[0]
							&& GLLib.pointerX <= gameState.swipeBarRect[0] + gameState.swipeBarRect[2]
							&& diffX >= ((gameState.barSwipeDistance * 480) / 240)) {
						pressKey(slotTable[11][4]);
						resetState();
						markSlotHeld(slotTable[11][4]);
					}
				}
			}
		}
		if (gameState.isMiniGame()) {
			if (GameFlags.zoomMode) {
				// A 140 square centred on (GLLib.pointerX, GLLib.pointerY) carries slot 5.
				setSlot(5, GLLib.pointerX - 70, GLLib.pointerY - 70, 140, 140);
				setSlot(10, 0, LayoutConstants.screenHeight - gameState.hudWidth(2), gameState.hudWidth(2),
						gameState.hudHeight(2));
			} else {
				if (gameState.actionButtonMode == 0) {
					setSlot(10, gameState.hudX(8), gameState.hudY(8),
							gameState.hudWidth(8), gameState.hudHeight(8));
				}
			}
			// currentSwipe picks the axis and direction. Down uses slot 8, up slot 2, and the fire
			// and right swipes use slots 5 and 6 on the x axis.
			if (gameState.swipeActive && !gameState.inputLocked) {
				if (GLLib.isPointerPressed(0)) {
					gameState.touchStartY = GLLib.pointerY;
					gameState.touchStartX = GLLib.pointerX;
				}
				if (GLLib.isPointerDragging(0)) {
					if (gameState.swipeNeedsOrigin) {
						gameState.touchStartY = GLLib.pointerY;
						gameState.touchStartX = GLLib.pointerX;
						gameState.swipeNeedsOrigin = false;
					}
					// swipeDelta is touchStartY minus GLLib.pointerY. The up swipe needs at least
					// swipeDistance, and the down swipe needs at most minus swipeDistance.
					gameState.swipeDelta = gameState.touchStartY - GLLib.pointerY;
					if (gameState.currentSwipe == gameState.swipeDown) {
						if (gameState.swipeDelta <= -gameState.swipeDistance) {
							pressKey(slotTable[8][4]);
							resetState();
							markSlotHeld(slotTable[8][4]);
						}
					} else {
						if (gameState.currentSwipe == gameState.swipeUp) {
							if (gameState.swipeDelta >= gameState.swipeDistance) {
								pressKey(slotTable[2][4]);
								resetState();
								markSlotHeld(slotTable[2][4]);
							}
						} else {
							if (gameState.currentSwipe == gameState.swipeFire) {
								// Here swipeDelta is startX minus pointerX, so only rightward
								// movement passes: with swipeDistance 60, a start at 100 and the
								// pointer at 170 give -70, which presses key 53.
								gameState.swipeDelta = gameState.touchStartX - GLLib.pointerX;
								if (gameState.swipeDelta <= -gameState.swipeDistance) {
									pressKey(slotTable[5][4]);
									resetState();
									markSlotHeld(slotTable[5][4]);
								}
							} else {
								if (gameState.currentSwipe == gameState.swipeRight) {
									gameState.swipeDelta = gameState.touchStartX - GLLib.pointerX;
									if (gameState.swipeDelta <= -gameState.swipeDistance) {
										pressKey(slotTable[6][4]);
										resetState();
										markSlotHeld(slotTable[6][4]);
									}
								}
							}
						}
					}
				}
				// Release rearms the origin, zeroes GLLib's shared pointer coordinates and
				// swipeDelta, and ends the swipe.
				if (GLLib.isPointerReleased(0)) {
					gameState.swipeNeedsOrigin = true;
					gameState.currentSwipe = gameState.swipeNone;
					GLLib.pointerY = 0;
					GLLib.pointerX = 0;
					gameState.swipeDelta = 0;
					gameState.swipeActive = false;
				}
			}
		} else {
			// Outside minigames, vertical swipe mode handles only the up and down swipes.
			if (gameState.verticalSwipeMode && !gameState.inputLocked) {
				if (GLLib.isPointerPressed(0)) {
					gameState.touchStartY = GLLib.pointerY;
					gameState.touchStartX = GLLib.pointerX;
				}
				if (GLLib.isPointerDragging(0)) {
					if (gameState.swipeNeedsOrigin) {
						gameState.touchStartY = GLLib.pointerY;
						gameState.touchStartX = GLLib.pointerX;
						gameState.swipeNeedsOrigin = false;
					}
					gameState.swipeDelta = gameState.touchStartY - GLLib.pointerY;
					if (gameState.currentSwipe == gameState.swipeDown) {
						if (gameState.swipeDelta <= -gameState.swipeDistance) {
							pressKey(slotTable[8][4]);
							resetState();
							markSlotHeld(slotTable[8][4]);
						}
					} else {
						if (gameState.currentSwipe == gameState.swipeUp) {
							if (gameState.swipeDelta >= gameState.swipeDistance) {
								pressKey(slotTable[2][4]);
								resetState();
								markSlotHeld(slotTable[2][4]);
							}
						}
					}
				}
				if (GLLib.isPointerReleased(0)) {
					gameState.swipeNeedsOrigin = true;
					gameState.currentSwipe = gameState.swipeNone;
					GLLib.pointerY = 0;
					GLLib.pointerX = 0;
					gameState.swipeDelta = 0;
					gameState.swipeActive = false;
				}
			} else {
				// The up target becomes a 100 square around the object while nothing is in range
				// and the action is ready.
				if (gameState.upTargetShown && gameState.dialogState != 1 && !gameState.inputLocked
						&& !gameState.objectInRange && !gameState.enemyInRange
						&& gameState.isActionReady()) {
					setSlot(2, gameState.objectX - 50, gameState.objectY - 50, 100, 100);
				} else {
					if (gameState.upTargetHidden) {
						setSlot(2, 0, 0, 0, 0);
					}
				}
				// Slot 10 covers the object when it is in range, slot 5 covers it when an enemy is
				// in range or attackMode is 1, and if the action is not ready both fall back to
				// their HUD spots.
				if (gameState.interactTarget != null && gameState.dialogState != 1
						&& !gameState.inputLocked && gameState.objectInRange && !gameState.enemyInRange
						&& gameState.isActionReady()) {
					setSlot(10, gameState.objectX - 50, gameState.objectY - 50, 100, 100);
				} else {
					if (gameState.interactTarget != null && gameState.dialogState != 1
							&& !gameState.inputLocked && !gameState.objectInRange
							&& (gameState.enemyInRange || gameState.attackMode == 1)
							&& gameState.isActionReady()) {
						setSlot(5, gameState.objectX - 50, gameState.objectY - 50, 100,
								100);
					} else {
						if (!gameState.inputLocked && !GameFlags.zoomMode
								&& !gameState.isActionReady()) {
							setSlot(5, gameState.hudX(2), gameState.hudY(2),
									gameState.hudWidth(2), gameState.hudHeight(2));
							if (gameState.secondaryAvailable && !gameState.secondaryLocked) {
								setSlot(10, gameState.hudX(8),
										gameState.hudY(8), gameState.hudWidth(8),
										gameState.hudHeight(8));
							} else {
								setSlot(10, 0, 0, 0, 0);
							}
						}
					}
				}
				// In zoom mode, releasing inside zoomButtonRect sends key 35; anywhere else, slot
				// 5 follows the pointer as a 140 square.
				if (GameFlags.zoomMode) {
					setSlot(10, 0, LayoutConstants.screenHeight - gameState.hudWidth(2), gameState.hudWidth(2),
							gameState.hudHeight(2));
					if (GLLib.lastPointerX >= gameState.zoomButtonRect[0]
							&& GLLib.lastPointerX <= gameState.zoomButtonRect[0] + gameState.zoomButtonRect[2]
							&& GLLib.savedPointerY >= gameState.zoomButtonRect[1]
							&& GLLib.savedPointerY <= gameState.zoomButtonRect[1] + gameState.zoomButtonRect[3]) {
						if (GLLib.isPointerReleased(0)) {
							pressKey(slotTable[10][4]);
							resetState();
							markSlotHeld(slotTable[10][4]);
						}
					} else {
						setSlot(5, GLLib.pointerX - 70, GLLib.pointerY - 70, 140, 140);
					}
				} else {
					if (gameState.actionButtonMode == 0 && !gameState.objectInRange) {
						setSlot(10, gameState.hudX(8), gameState.hudY(8),
								gameState.hudWidth(8), gameState.hudHeight(8));
					}
				}
			}
		}
		// This runs after the branches above, so when altActionShown is set HUD element 14
		// overrides every slot 10 placement made there.
		if (gameState.altActionShown) {
			setSlot(10, gameState.hudX(14), gameState.hudY(14),
					gameState.hudWidth(14), gameState.hudHeight(14));
		} else {
			if (GameFlags.zoomMode) {
				setSlot(10, 0, LayoutConstants.screenHeight - gameState.hudWidth(2), gameState.hudWidth(2),
						gameState.hudHeight(2));
			} else {
				if (!gameState.objectInRange && gameState.actionButtonMode == 0) {
					setSlot(10, gameState.hudX(8), gameState.hudY(8),
							gameState.hudWidth(8), gameState.hudHeight(8));
				}
			}
			setSlot(13, 0, 0, 0, 0);
		}
		// Pause (slot 0, key 48, tap on release) only while GameFlags and the screen allow it;
		// otherwise it is given a zero-size rectangle.
		if (gameState.gameMode != 1 && !gameState.inputLocked) {
			if (GameFlags.canPause() && !GameFlags.primaryBusy
					&& !GameFlags.secondaryBusy
					&& !gameState.pauseDisabled && !gameState.inConversation) {
				setSlotActive(0, gameState.hudX(6), gameState.hudY(6),
						gameState.hudWidth(6), gameState.hudHeight(6), 1);
			} else {
				setSlot(0, 0, 0, 0, 0);
			}
		}
		// The action button sits on HUD element 10 as slot 7 (key 55) for left-handed play or slot
		// 9 (key 57) otherwise; actionSlot records which one, for the second pointer below.
		if (!gameState.inputLocked && !gameState.enemyInRange) {
			if (GameFlags.settings.isLeftHanded()) {
				setSlot(7, gameState.hudX(10), gameState.hudY(10),
						gameState.hudWidth(10), gameState.hudHeight(10));
				setSlot(9, 0, 0, 0, 0);
				gameState.actionSlot = 7;
			} else {
				setSlot(9, gameState.hudX(10), gameState.hudY(10),
						gameState.hudWidth(10), gameState.hudHeight(10));
				setSlot(7, 0, 0, 0, 0);
				gameState.actionSlot = 9;
			}
		} else {
			if (gameState.enemyInRange) {
				setSlot(7, 0, 0, 0, 0);
				setSlot(9, 0, 0, 0, 0);
			}
		}
		// A release counts as tapping the event target when GLLib.lastPointerX and
		// GLLib.savedPointerY fall in the box from target minus 50 to target plus 100 on each
		// axis.
		if (GameFlags.eventType == 1 && gameState.inputLocked) {
			if (GameFlags.eventPhase == 4) {
				if (GLLib.isPointerReleased(0) && GLLib.lastPointerX >= gameState.targetX - 50
						&& GLLib.savedPointerY >= gameState.targetY - 50
						&& GLLib.lastPointerX <= gameState.targetX + 100
						&& GLLib.savedPointerY <= gameState.targetY + 100) {
					GameFlags.eventTargetTapped = true;
				}
			} else {
				if (GLLib.isPointerReleased(0) && GLLib.lastPointerX >= gameState.targetX - 50
						&& GLLib.savedPointerY >= gameState.targetY - 50
						&& GLLib.lastPointerX <= gameState.targetX + 100
						&& GLLib.savedPointerY <= gameState.targetY + 100) {
					GameFlags.eventTargetTapped = true;
				}
			}
		} else {
			if (GameFlags.eventType == 2 && gameState.inputLocked) {
				if (GameFlags.eventPhase == 4) {
					if (GLLib.isPointerReleased(0)
							&& GLLib.lastPointerX >= gameState.targetX - 50
							&& GLLib.savedPointerY >= gameState.targetY - 50
							&& GLLib.lastPointerX <= gameState.targetX + 100
							&& GLLib.savedPointerY <= gameState.targetY + 100) {
						GameFlags.eventTargetTapped = true;
					}
				} else {
					if (GLLib.isPointerReleased(0) && GLLib.lastPointerX >= gameState.targetX - 50
							&& GLLib.savedPointerY >= gameState.targetY - 50
							&& GLLib.lastPointerX <= gameState.targetX + 100
							&& GLLib.savedPointerY <= gameState.targetY + 100) {
						GameFlags.eventTargetTapped = true;
					}
				}
			}
		}
		if (GLLib.isPointerReleased(0) && gameState.targetVisible) {
			if (GLLib.lastPointerX >= gameState.targetX - 50
					&& GLLib.savedPointerY >= gameState.targetY - 50
					&& GLLib.lastPointerX <= gameState.targetX + 100
					&& GLLib.savedPointerY <= gameState.targetY + 100) {
				gameState.targetHit = true;
			}
		}
		// Slots take the primary pointer every frame; the pad is updated only while input is
		// unlocked.
		drawOverlay();
		if (!gameState.inputLocked) {
			drawHitAreas();
		}
		// Captured after all placements above, so the second pointer tests this frame's
		// rectangles.
		int aX = slotTable[10][0];
		int aY = slotTable[10][1];
		int aW = slotTable[10][2];
		int aH = slotTable[10][3];
		int bX = slotTable[5][0];
		int bY = slotTable[5][1];
		int bW = slotTable[5][2];
		int bH = slotTable[5][3];
		int cX = slotTable[gameState.actionSlot][0];
		int cY = slotTable[gameState.actionSlot][1];
		int cW = slotTable[gameState.actionSlot][2];
		int cH = slotTable[gameState.actionSlot][3];
		// second pointer: release on lift, press while it rests on a button
		if (GLLib.isPointerReleased(1)) {
			releaseKey(slotTable[5][4]);
			releaseKey(slotTable[10][4]);
			releaseKey(slotTable[gameState.actionSlot][4]);
		}
		// Checked in the order slot 10, slot 5, then actionSlot, so at most one key is pressed per
		// frame for pointer 1.
		if (GLLib.isPointerInRect(1, 4, aX, aY, aW, aH)
				|| GLLib.isPointerInRect(1, 1, aX, aY, aW, aH)) {
			pressKey(slotTable[10][4]);
		} else {
			if (GLLib.isPointerInRect(1, 4, bX, bY, bW, bH)
					|| GLLib.isPointerInRect(1, 1, bX, bY, bW, bH)) {
				pressKey(slotTable[5][4]);
			} else {
				if (GLLib.isPointerInRect(1, 4, cX, cY, cW, cH)
						|| GLLib.isPointerInRect(1, 1, cX, cY, cW, cH)) {
					pressKey(slotTable[gameState.actionSlot][4]);
				}
			}
		}
	}

	/**
	 * Whole-screen slot 5 and soft key slot 12 send their keys on release; slot 10 sits on HUD
	 * element 14.
	 */
	void layoutEnding() {
		setInputFlags(true, true);
		refreshSoftKeys();
		setSlotActive(5, 0, 0, LayoutConstants.screenWidth, LayoutConstants.screenHeight, 1);
		setSlotActive(12, gameState.hudX(12), gameState.hudY(12), gameState.hudWidth(12),
				gameState.hudHeight(12), 1);
		setSlotActive(10, gameState.hudX(14), gameState.hudY(14),
				gameState.hudWidth(14), gameState.hudHeight(14), 1);
	}

	void refreshHudSoft() {
		drawOverlay();
		drawHitAreas();
	}

	void layoutHud() {
		setInputFlags(false, true);
		refreshSoftKeys();
	}

	/**
	 * Same as handleSwipe, but the threshold is pageSwipeDistance itself rather than twice it: a
	 * distance of 40 needs 40.
	 */
	void handleScrollTouch() {
		if (GLLib.isPointerPressed(0)) {
			gameState.touchStartX = GLLib.pointerX;
			gameState.touchStartY = GLLib.pointerY;
		}
		if (GLLib.isPointerDragging(0)) {
			gameState.touchEndX = GLLib.pointerX;
			gameState.touchEndY = GLLib.pointerY;
		}
		if (GLLib.isPointerDragging(0) && gameState.swipeHandled == 0) {
			int diff = gameState.touchEndX - gameState.touchStartX;
			if (diff >= gameState.pageSwipeDistance) {
				pressKey(slotTable[4][4]);
				resetState();
				markSlotHeld(slotTable[4][4]);
				gameState.swipeHandled = 1;
			} else {
				if (diff <= -gameState.pageSwipeDistance) {
					pressKey(slotTable[6][4]);
					resetState();
					markSlotHeld(slotTable[6][4]);
					gameState.swipeHandled = 1;
				}
			}
		}
		if (GLLib.isPointerReleased(0)) {
			gameState.swipeHandled = 0;
		}
		hitTestOverlay();
		drawOverlay();
	}

	void layoutPlay() {
		setSlotActive(5, 0, 0, LayoutConstants.screenWidth, LayoutConstants.screenHeight, 0);
	}

	void refreshBars() {
		drawOverlay();
	}

	/**
	 * A long list starts at frameRects[0][3] minus one row pitch below the element top, instead of
	 * directly at it.
	 */
	void layoutOptions() {
		if (gameState.popupActive) {
			setInputFlags(true, true);
			refreshSoftKeys();
		} else {
			gameState.menuSelection = -1;
			setInputFlags(false, true);
			refreshSoftKeys();
			int w = gameState.optionRowWidth;
			int h = gameState.layoutData[25][0][9];
			int spacing = gameState.layoutData[25][0][10];
			int count = gameState.menuItemCount;
			int totalHeight = count * (h + spacing);
			int bx = gameState.layoutData[25][0][2]
					+ (gameState.layoutData[25][0][6] >> 1) - (w >> 1);
			// A short list is centred in the element's height, given by column 7.
			int by = gameState.layoutData[25][0][3]
					+ ((gameState.menuItemCount < gameState.menuVisibleCount) ? ((gameState.layoutData[25][0][7] - totalHeight) / 2)
							: gameState.frameRects[0][3] - (h + spacing));
			int n = (gameState.optionEntries.length < gameState.menuVisibleCount) ? gameState.optionEntries.length
					: gameState.menuVisibleCount;
			drawRegions(n, bx, by, w, h, 0, h + spacing, 53);
			setInputFlags(false, true);
			refreshSoftKeys();
		}
	}

	void refreshHud() {
		drawOverlay();
		hitTestOverlay();
	}

	/**
	 * Initial state 14 layout; layoutWeapons then moves slots 2 and 8 on each frame.
	 */
	void layoutMenu() {
		setSlotActive(12, gameState.hudX(12), gameState.hudY(12), gameState.hudWidth(12),
				gameState.hudHeight(12), 1);
		setSlotActive(5, gameState.elementX(33, 9), gameState.elementY(33, 9), gameState.elementWidth(33, 9),
				gameState.elementHeight(33, 9), 1);
		setSlotActive(2, gameState.elementX(33, 1), gameState.elementY(33, 1), gameState.elementWidth(33, 1),
				gameState.elementHeight(33, 1), 1);
		setSlotActive(8, gameState.elementX(33, 2), gameState.elementY(33, 2), gameState.elementWidth(33, 2),
				gameState.elementHeight(33, 2), 1);
		setInputFlags(true, false);
	}

	/**
	 * Updates the entry with this id; otherwise it reuses the first entry whose bit 1 is clear, or
	 * appends while fewer than 20 exist. When the table is full with no free entry, the call
	 * changes nothing but the sort.
	 */
	public void setOverlayRegion(int id, int x, int y, int w, int h) {
		int index = 0;
		int offset = 0;
		while (true) {
			if (index >= hitCount) {
				index = -1;
				break;
			}
			if (hitData[offset + 0] == id) {
				break;
			}
			offset += 6;
			index++;
		}
		// reuse a disabled entry before growing the table
		if (index == -1) {
			int entry = 0;
			for (int i = 0; i < hitCount; i++) {
				if ((hitData[entry + 5] & 1) == 0) {
					index = i;
					break;
				}
				entry += 6;
			}
		}
		// The 20 cap matches the 120 ints of hitData.
		if (index == -1 && hitCount < 20) {
			index = hitCount;
			hitCount++;
		}
		if (index >= 0) {
			int base = index * 6;
			hitData[base + 0] = id;
			hitData[base + 1] = x;
			hitData[base + 2] = y;
			hitData[base + 3] = w;
			hitData[base + 4] = h;
			// Flags 3 mark the entry usable by updateHitState and clear any pressed bit 4.
			hitData[base + 5] = 3;
		}
		// Re-sorts on every call because findHitIndex binary-searches by id; this can move
		// entries, so indices held in hitIndex may then point elsewhere.
		sortHitData();
	}

	public int getFocusState() {
		return gameState.state;
	}

	/**
	 * Only state 18 has scene types, checked in order: a locked cutscene gives 2, then swipe scene
	 * 5, zoom 8, minigame 3 or 9, vertical swipe 9, dialogs 2, and 3 otherwise. Other states give
	 * 99 with a popup and 0 without. stateChanged compares this value, so a change here rebuilds
	 * the game layout.
	 */
	public int getSceneType() {
		if (getFocusState() == 18) {
			if (gameState.inputLocked && gameState.isCutscene()) {
				return 2;
			}
			if (gameState.isSwipeScene()) {
				return gameState.inputLocked ? 2 : 5;
			}
			if (GameFlags.zoomMode) {
				return gameState.inputLocked ? 2 : 8;
			}
			if (gameState.isMiniGame()) {
				return gameState.inputLocked ? 2
						: (((GameFlags.primaryBusy || GameFlags.secondaryBusy) && gameState.gameMode != 5) ? 3
								: 9);
			}
			if (gameState.verticalSwipeMode) {
				return 9;
			}
			if (gameState.dialogOpen || gameState.messageShown || gameState.transitionRunning) {
				return 2;
			}
			if (gameState.isSwipeScene()) {
			}
			return 3;
		}
		return gameState.popupActive ? 99 : 0;
	}

	public int getSubState() {
		return gameState.subState;
	}

	public void clearInput() {
		GLLib.clearKeyStates();
	}

	/**
	 * With a popup the switch sees 0, which matches no case, so the selection is kept.
	 */
	public void resetSelection() {
		switch (gameState.popupActive ? 0 : gameState.state) {
		case 6:
		case 7:
		case 8:
		case 10:
		case 13:
		case 15:
		case 16:
		case 17:
		case 28:
			gameState.menuSelection = -1;
			break;
		}
	}

	/**
	 * Drops the pending pointer event for both the select and overlay pointers, so later
	 * handleTouch and hitTest calls return early, and sets repeatCounter to -1 so refreshes run.
	 */
	public void resetState() {
		selectX = -9999;
		selectY = -9999;
		rawX = -9999;
		rawY = -9999;
		pointerMode = -1;
		repeatCounter = -1;
		overlayX = -9999;
		overlayY = -9999;
		overlayDir = -1;
	}

	public void update() {
		// While the timer runs, update does nothing else: no key releases, state checks or touch
		// handling. A timer of 3 reaches -1 and fires on the fourth update.
		if (holdTimerRunning) {
			holdTimer--;
			if (holdTimer < 0) {
				holdTimerRunning = false;
				if (holdAction == 1) {
					applyHold();
				} else {
					if (holdAction == 2) {
						fireHoldAction();
					}
				}
			}
		} else {
			// Releases keys flagged by markSlotHeld on an earlier frame; pointerMode is also
			// cleared.
			if (anyHeld) {
				anyHeld = false;
				for (int i = 0; i < 15; i++) {
					if (slotHeld[i]) {
						releaseKey(slotTable[i][4]);
						pointerMode = -1;
						slotHeld[i] = false;
					}
				}
			}
			// On any change every table is emptied before the state's layout runs below;
			// clearSlotTable keeps each slot's key code.
			stateChangedFlag = stateChanged();
			if (stateChangedFlag) {
				resetState();
				clearRegions();
				clearSlotTable();
				clearHitCount();
				clearBitmaps();
				clearInput();
				setInputFlags(false, false);
				resetAllSlots();
				clearDrag();
				resetDragState();
				setOverlayShown(false);
			} else {
				if (repeatCounter >= 0) {
					repeatCounter--;
				}
			}
			// Each listed state follows the same pattern: layout after a change or pendingReset,
			// refresh while repeatCounter is negative, then closeOverlay when the pointer leaves a
			// pad entry or releases on one. States with no case, such as 9, 12 and 17, get
			// neither.
			switch (lastState) {
			case 3:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutSwipe();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshSwipe();
					// Fires only when the previous index was a real entry, then records the new
					// one.
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					// Set by updateHitState when a release lands on a pad entry; cleared here once
					// handled.
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 4:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutBack();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshBack();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 5:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutRetry();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshRetry();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 6:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutItems();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshItems();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 7:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutPause();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshPause();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 8:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutScroll();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshTimer();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			default:
				break;
			case 10:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutLoop();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					// State 10 uses layoutTimer as its per-frame refresh, so the popup type 43
					// check repeats every frame.
					layoutTimer();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 11:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutList();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshList();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 13:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutOptions();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshHud();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 14:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutMenu();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					// Moves the weapon slots every frame, following the pointer.
					layoutWeapons();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 15:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutStart();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshStart();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 16:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutStartAlt();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshStartAlt();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 18:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutGame();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					// Handles gestures and the second pointer in addition to slot touches.
					handleGameTouch();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 19:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutEnding();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshHudSoft();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 20:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutResult();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshLayout();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 21:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutTitle();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshTitle();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 22:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutPlay();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshBars();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 26:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutInfo();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshFrame();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 27:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutHud();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					// Page swipes with a single-distance threshold.
					handleScrollTouch();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 28:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutCamera();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshMap();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 29:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutMap();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshEnd();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 30:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutQuit();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshQuit();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 31:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutSettings();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					// Page swipes with a doubled threshold.
					handleSwipe();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 32:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutIntro();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshScene();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			case 33:
				if (stateChangedFlag || pendingReset) {
					if (stateChangedFlag) {
						resetFlag = false;
					} else {
						if (pendingReset) {
							resetFlag = true;
						}
					}
					if (pendingReset) {
					}
					pendingReset = false;
					layoutResume();
					refreshSoftKeys();
				}
				if (repeatCounter < 0) {
					refreshResume();
					if (lastHitIndex != hitIndex) {
						if (lastHitIndex >= 0) {
							closeOverlay();
						}
						lastHitIndex = hitIndex;
					}
					if (releasedIndex >= 0) {
						closeOverlay();
						releasedIndex = -1;
					}
					if (dragActive) {
					}
				}
				break;
			}
			// The drag follows the overlay pointer in overlay mode, and the select pointer
			// otherwise.
			int fx = selectX;
			int fy = selectY;
			int fd = pointerMode;
			if (overlayMode != 0) {
				fx = overlayX;
				fy = overlayY;
				fd = overlayDir;
			}
			if (dragActive) {
				updateDrag(fx, fy, fd);
			}
			// The pad is always fed from the select pointer here, then flushOverlay presses or
			// releases sector keys.
			if (overlayShown) {
				updateHitState(selectX, selectY, pointerMode);
				flushOverlay();
			}
			// Cleared last, so the next frame's flushOverlay only skips when that frame's
			// handleTouch consumed a touch.
			handledTouch = false;
		}
	}

	public void resetAllSlots() {
		for (int i = 0; i < slotTable.length; i++) {
			clearSlot(i);
		}
	}

	/**
	 * Runs handleTouch for the active pointer. In overlay mode, the select pointer is also passed
	 * when neither key 13 nor key 15 is held. suppressOverlay is then set, so
	 * flushOverlay skips its next direction press.
	 */
	public void drawOverlay() {
		if (overlayMode != 0) {
			handleTouch(overlayX, overlayY, overlayDir);
			if (GLLib.isKeyHeld(13) || GLLib.isKeyHeld(15)) {
			} else {
				suppressOverlay = true;
				handleTouch(selectX, selectY, pointerMode);
			}
		} else {
			handleTouch(selectX, selectY, pointerMode);
		}
	}

	/**
	 * Rectangles, states, touch modes and hold delays go to 0, which makes every slot inactive;
	 * the key codes in column 4 stay.
	 */
	public void clearSlotTable() {
		for (int i = 0; i < slotTable.length; i++) {
			slotImages[i] = null;
			for (int j = 0; j < slotTable[i].length; j++) {
				if (j != 4) {
					slotTable[i][j] = 0;
				}
			}
		}
		overlayMode = 0;
	}

	public void clearRegions() {
		regionCount = 0;
		activeRegion = -1;
		regionRepeat = 0;
	}

	/**
	 * Returns the region index hit, or -1, and acts on it through hitTest.
	 */
	public int hitTestOverlay() {
		return ((overlayMode != 0) ? hitTest(overlayX, overlayY, overlayDir)
				: hitTest(selectX, selectY, pointerMode));
	}

	/**
	 * A delayed region release: presses the stored key and flags it for release on a later update.
	 */
	void fireHoldAction() {
		pressKey(pendingSlot);
		markSlotHeld(pendingSlot);
	}

	/**
	 * Puts 220 by 80 tap buttons centred at the top (key 50) and bottom (key 56), and turns a
	 * mostly vertical drag into one of those keys. With swipeTolerance 30 and scrollSwipeDistance
	 * 50, a press at (200, 400) dragged to (210, 330) drifts 10 horizontally and moves up 70, so
	 * key 50 is sent once until release.
	 */
	public void handleMenuTouch() {
		int btnW = 220;
		int btnH = 80;
		int btnX = LayoutConstants.halfScreenWidth - (btnW >> 1);
		int topY = gameState.layoutData[4][0][3] - btnH;
		int bottomY = LayoutConstants.screenHeight - btnH;
		if (gameState.state == 8) {
		}
		setSlotActive(2, btnX, topY, btnW, btnH, 1);
		setSlotActive(8, btnX, bottomY, btnW, btnH, 1);
		if (GLLib.isPointerPressed(0)) {
			gameState.touchStartX = GLLib.pointerX;
			gameState.touchStartY = GLLib.pointerY;
		}
		if (GLLib.isPointerDragging(0)) {
			gameState.touchEndX = GLLib.pointerX;
		}
		if (GLLib.isPointerDragging(0)) {
			int diff = 0;
			// A drag wider than the tolerance leaves diff at 0, so no key fires.
			if (Math.abs(gameState.touchEndX - gameState.touchStartX) < gameState.swipeTolerance) {
				diff = gameState.touchStartY - GLLib.pointerY;
			}
			if (diff >= gameState.scrollSwipeDistance && gameState.swipeHandled == 0) {
				pressKey(slotTable[2][4]);
				resetState();
				markSlotHeld(slotTable[2][4]);
				gameState.swipeHandled = 1;
			} else {
				if (diff <= -gameState.scrollSwipeDistance && gameState.swipeHandled == 0) {
					pressKey(slotTable[8][4]);
					resetState();
					markSlotHeld(slotTable[8][4]);
					gameState.swipeHandled = 1;
				}
			}
		}
		// Release rearms the swipe and zeroes the start y and GLLib.pointerY.
		if (GLLib.isPointerReleased(0)) {
			gameState.swipeHandled = 0;
			gameState.touchStartY = 0;
			GLLib.pointerY = 0;
		}
	}

	public void clearHitCount() {
		hitCount = 0;
	}

	/**
	 * Feeds the pad from whichever pointer drawOverlay uses.
	 */
	public void drawHitAreas() {
		if (overlayMode != 0) {
			updateHitState(overlayX, overlayY, overlayDir);
		} else {
			updateHitState(selectX, selectY, pointerMode);
		}
	}

	public void clearBitmaps() {
		for (int i = 0; i < bitmapCount; i++) {
			bitmaps[i] = null;
		}
		bitmapCount = 0;
		currentBitmap = null;
	}

	public void clearDrag() {
		dragActive = false;
	}

	/**
	 * -1 makes the next drag event start a new rectangle, because dragPhase is then not 0.
	 */
	public void resetDragState() {
		dragPhase = dragStartY = dragStartX = -1;
		dragCurY = -1;
		dragCurX = -1;
	}

	public void resetSceneDefaults() {
		resetTouch(0);
	}

	/**
	 * With overlayKind 0, while the pointer is on pad entry 10000 the sector key is pressed;
	 * moving to another sector releases the old key first, and leaving the pad releases both. A
	 * suppressed press still updates pressedSlot, so that key is not pressed until the sector
	 * changes.
	 */
	public void flushOverlay() {
		if (!handledTouch && overlayShown) {
			if (overlayKind == 0) {
				if (isSlotHeld(10000)) {
					hoverSlot = pickOverlaySlot();
					if (pressedSlot != hoverSlot) {
						if (pressedSlot >= 0) {
							releaseKey(pressedSlot);
						}
						pressedSlot = hoverSlot;
						if (hoverSlot >= 0) {
							if (!suppressOverlay) {
								pressKey(hoverSlot);
							}
						}
					}
				} else {
					if (hoverSlot >= 0) {
						releaseKey(hoverSlot);
					}
					if (pressedSlot >= 0) {
						releaseKey(pressedSlot);
					}
					hoverSlot = -1;
					pressedSlot = -1;
				}
			}
			suppressOverlay = false;
		}
	}

	/**
	 * For any nonzero overlayKind, sends a single tap in the direction of the last touch point and
	 * flags it for release on a later update.
	 */
	public void closeOverlay() {
		if (overlayShown) {
			if (overlayKind != 0) {
				hoverSlot = pickOverlaySlot();
				if (hoverSlot >= 0) {
					pressKey(hoverSlot);
					markSlotHeld(hoverSlot);
				}
			}
			hoverSlot = -1;
		}
	}

	/**
	 * Measures the touch from HUD element 0 and turns the offset so absY runs along the
	 * direction's axis. Offsets under 30 on both axes give -1. angleSq is (absY/absX) squared
	 * times 256, compared with 54 and 1200 for three sectors, or with 627 for two in diagonalMode.
	 * (100, 40) gives 40 and angleSlots[0]; (100, 100) gives 256 and angleSlots[1].
	 */
	public int pickOverlaySlot() {
		int dy = touchY - gameState.hudY(0);
		int dx = touchX - gameState.hudX(0);
		int absX;
		int absY;
		int quadrant;
		// rotate the offset into the first quadrant; absX is the axis the ratio divides by
		if (dx < 0 && dy < 0) {
			absX = -dx;
			absY = -dy;
			quadrant = 6;
		} else {
			if (dx < 0) {
				absY = -dx;
				absX = dy;
				quadrant = 3;
			} else {
				if (dy < 0) {
					absY = dx;
					absX = -dy;
					quadrant = 9;
				} else {
					absX = dx;
					absY = dy;
					quadrant = 0;
				}
			}
		}
		int result;
		// Dead zone: a touch within 30 of the centre on both axes gives no key.
		if (absX < 30 && absY < 30) {
			result = -1;
		} else {
			if (absX != 0) {
				// absY shifted left by 8 keeps 8 fraction bits, so 40 over 100 gives 102 rather
				// than 0.
				int angle = (absY << 8) / absX;
				int angleSq = (angle * angle) >> 8;
				if (!diagonalMode) {
					if (angleSq <= 54) {
						result = angleSlots[quadrant];
					} else if (angleSq <= 1200) {
						result = angleSlots[(quadrant + 1)];
					} else {
						result = angleSlots[(quadrant + 2)];
					}
				} else {
					if (angleSq <= 627) {
						result = angleSlots[quadrant];
					} else {
						result = angleSlots[(quadrant + 2)];
					}
				}
			} else {
				// A zero divisor means the touch lies on the axis, giving the last sector: (0, 50)
				// yields angleSlots[2].
				result = angleSlots[(quadrant + 2)];
			}
		}
		return result;
	}

	/**
	 * Maps the hovered key code to a digit from 1 to 8, skipping 53; anything else, including -1,
	 * gives 0.
	 */
	public int slotToDigit() {
		switch (hoverSlot) {
		case 49:
			return 1;
		case 50:
			return 2;
		case 51:
			return 3;
		case 52:
			return 4;
		case 54:
			return 5;
		case 55:
			return 6;
		case 56:
			return 7;
		case 57:
			return 8;
		default:
			return 0;
		}
	}

	/**
	 * Scans slots from index 14 down to 0, so on overlap the higher index wins, and consumed stops
	 * later slots from taking the same event. Mode 0 holds the key while touched, mode 1 sends it
	 * on release, and mode 2 sends it on press; inactive slots are skipped.
	 */
	public void handleTouch(int x, int y, int event) {
		tickFocus();
		// A used or missing event only advances the focus timer.
		if (event == -1) {
			return;
		}
		boolean consumed = false;
		for (int s = slotTable.length - 1; s >= 0; s--) {
			int slotFlags = slotTable[s][6];
			if (!isSlotActive(s)) {
			} else {
				switch (slotFlags) {
				case 0:
					// In state 20, mode 0 slots scroll instead of sending keys; each drag adds the
					// total distance from the press point, so drags at 110 and then 120 after a
					// press at 100 add 10 and then 20.
					if (gameState.state == 20) {
						if (!consumed
								&& x >= slotTable[s][0]
								&& x <= slotTable[s][0] + slotTable[s][2]
								&& y >= slotTable[s][1]
								&& y <= slotTable[s][1] + slotTable[s][3]) {
							if (event == 1) {
								dragDelta = 0;
								dragStart = -1;
								resetState();
								event = -1;
								consumed = true;
							} else {
								if (event == 2) {
									dragStart = selectY;
									consumed = true;
								} else {
									if (event == 0) {
										if (dragStart != -1) {
											dragDelta = selectY - dragStart;
										}
										if (dragDelta > 0) {
										}
										gameState.scrollOffset += dragDelta;
									}
									consumed = true;
								}
							}
						}
					} else {
						if (!consumed
								&& x >= slotTable[s][0]
								&& x <= slotTable[s][0] + slotTable[s][2]
								&& y >= slotTable[s][1]
								&& y <= slotTable[s][1] + slotTable[s][3]) {
							// A press or drag presses the key only on the way into state 2, so
							// holding produces one key down.
							if (event != 1) {
								if (event == 2 || event == 0) {
									if (slotTable[s][5] != 2) {
										pressKey(slotTable[s][4]);
									}
									setFocus(s);
									slotTable[s][5] = 2;
									consumed = true;
								} else {
									consumed = true;
								}
							} else {
								// After a release, event becomes -1, so the loop treats lower
								// slots as untouched.
								releaseKey(slotTable[s][4]);
								slotTable[s][5] = 1;
								resetState();
								event = -1;
								consumed = true;
							}
						} else {
							// A mode 0 slot that is not taking the event lets its key go if it was
							// pressed, including when a higher slot consumed the touch.
							if (slotTable[s][5] == 2) {
								releaseKey(slotTable[s][4]);
							}
							slotTable[s][5] = 1;
						}
					}
					break;
				case 1:
					if (!consumed
							&& x >= slotTable[s][0]
							&& x <= slotTable[s][0] + slotTable[s][2]
							&& y >= slotTable[s][1]
							&& y <= slotTable[s][1] + slotTable[s][3]) {
						if (event != 1) {
							if (event == 2 || event == 0) {
								setFocus(s);
								slotTable[s][5] = 2;
								consumed = true;
							} else {
								consumed = true;
							}
						} else {
							// A positive hold delay defers the tap through update's hold timer
							// instead of sending it now.
							if (slotTable[s][7] > 0) {
								holdTimerRunning = true;
								holdAction = 1;
								holdTimer = slotTable[s][7];
								holdSlot = s;
								holdValue = 1;
								holdMask = 7;
								consumed = true;
							} else {
								pressKey(slotTable[s][4]);
								resetState();
								slotTable[s][5] = 1;
								markSlotHeld(slotTable[s][4]);
								setFocus(s);
								consumed = true;
							}
						}
					} else {
						slotTable[s][5] = 1;
					}
					break;
				case 2:
					if (!consumed
							&& x >= slotTable[s][0]
							&& x <= slotTable[s][0] + slotTable[s][2]
							&& y >= slotTable[s][1]
							&& y <= slotTable[s][1] + slotTable[s][3]) {
						// Mode 2 sends its key on the press event itself, then marks the slot
						// pressed like a drag would.
						if (event == 2) {
							if (slotTable[s][7] > 0) {
								holdTimerRunning = true;
								holdAction = 1;
								holdTimer = slotTable[s][7];
								holdSlot = s;
								holdValue = 1;
								holdMask = 7;
							} else {
								pressKey(slotTable[s][4]);
								resetState();
								markSlotHeld(slotTable[s][4]);
								slotTable[s][5] = 1;
							}
						}
						if (event == 2 || event == 0) {
							setFocus(s);
							slotTable[s][5] = 2;
							consumed = true;
						} else {
							consumed = true;
						}
					} else {
						slotTable[s][5] = 1;
					}
					break;
				}
			}
		}
		// Tells flushOverlay this frame's touch already belongs to a slot.
		handledTouch = consumed;
	}

	/**
	 * Regions include their left and top edges. The first region containing the point decides. A
	 * press or drag selects it; a release fires its key only when it lands on the same region that
	 * was pressed, tested against selectX and selectY. Touching no region clears activeRegion and
	 * the menu selection.
	 */
	public int hitTest(int x, int y, int event) {
		if (event == -1) {
			return -1;
		}
		int hit = -1;
		int offset = 0;
		for (int i = 0; i < regionCount; i++) {
			int rx = regionData[offset + 0];
			int ry = regionData[offset + 1];
			int rw = regionData[offset + 2];
			int rh = regionData[offset + 3];
			offset += 5;
			// Needs menuItemCount above 0, since the item test below takes a modulo by it.
			if (x < rx || y < ry || x >= rx + rw || y >= ry + rh) {
			} else {
				// the first region under the point decides; a disabled item gives no hit
				if ((gameState.menuItems[(gameState.menuFirstVisible + i) % gameState.menuItemCount] & Integer.MIN_VALUE) != Integer.MIN_VALUE) {
					hit = i;
				}
				break;
			}
		}
		if (hit >= 0) {
			switch (event) {
			case 0:
			case 2:
				activeRegion = hit;
				selectRegion(hit);
				gameState.touchSelected = true;
				break;
			case 1:
				// A release over a different region drops the event instead of firing.
				if (activeRegion == hit) {
					int rx = regionData[(hit * 5) + 0];
					int ry = regionData[(hit * 5) + 1];
					int rw = regionData[(hit * 5) + 2];
					int rh = regionData[(hit * 5) + 3];
					if (selectX > rx && selectY > ry
							&& selectX < rx + rw && selectY < ry + rh) {
						deselectRegion(hit);
						// A regionRepeat over 0 delays the key by that many update calls, using
						// the hold timer. clearRegions sets it to 0.
						if (regionRepeat > 0) {
							holdTimerRunning = true;
							holdAction = 2;
							holdTimer = regionRepeat;
							pendingSlot = regionData[(hit * 5) + 4];
						} else {
							pressKey(regionData[(hit * 5) + 4]);
							markSlotHeld(regionData[(hit * 5) + 4]);
						}
					}
				} else {
					resetState();
				}
				gameState.touchSelected = true;
				break;
			}
		} else {
			if (activeRegion >= 0) {
				activeRegion = -1;
				resetSelection();
			}
		}
		return hit;
	}

	public void setOverlayShown(boolean shown) {
		overlayShown = shown;
	}

	/**
	 * Does nothing while the table is empty. A press or drag sets bit 4 on the first usable entry
	 * (bits 1 and 2 set) containing the point and clears it elsewhere; a release records that
	 * entry's id and clears every bit 4. No event clears them once.
	 */
	public void updateHitState(int x, int y, int type) {
		if (hitCount == 0) {
			return;
		}
		touchX = x;
		touchY = y;
		hitIndex = -1;
		releasedIndex = -1;
		switch (type) {
		case -1:
			if (hitMode != -1) {
				hitMode = -1;
				int offset = 0;
				for (int i = 0; i < hitCount; i++) {
					hitData[offset + 5] &= -5;
					offset += 6;
				}
			}
			break;
		case 0:
		case 2:
			hitMode = type;
			int index = 0;
			boolean found = false;
			int offset = 0;
			while (index < hitCount) {
				if ((hitData[offset + 5] & 1) == 0
						|| (hitData[offset + 5] & 2) == 0) {
				} else {
					int rx = hitData[offset + 1];
					int ry = hitData[offset + 2];
					int rw = hitData[offset + 3];
					int rh = hitData[offset + 4];
					if (found) {
						hitData[offset + 5] &= -5;
					} else {
						if (!found && inRect(x, y, rx, ry, rw, rh)) {
							// The first frame of contact sets the origin, so dragDx and dragDy
							// start at 0 and then track movement.
							if (dragDx == -9999 || dragDy == -9999) {
								dragOriginX = touchX;
								dragOriginY = touchY;
							}
							dragDx = touchX - dragOriginX;
							dragDy = touchY - dragOriginY;
							hitData[offset + 5] |= 4;
							found = true;
							hitIndex = index;
						} else {
							hitData[offset + 5] &= -5;
						}
					}
				}
				index++;
				offset += 6;
			}
			break;
		// A release ends the drag offsets whether or not it lands on an entry.
		case 1:
			hitMode = type;
			dragDx = -9999;
			dragDy = -9999;
			offset = 0;
			for (int i = 0; i < hitCount; i++) {
				if (releasedIndex >= 0
						|| (hitData[offset + 5] & 1) == 0
						|| (hitData[offset + 5] & 2) == 0) {
				} else {
					if (inRect(x, y, hitData[offset + 1], hitData[offset + 2],
							hitData[offset + 3], hitData[offset + 4])) {
						releasedIndex = hitData[offset + 0];
					}
				}
				hitData[offset + 5] &= -5;
				offset += 6;
			}
			// A release on an entry also drops the pointer event so nothing else handles it.
			if (releasedIndex >= 0) {
				resetState();
			}
			break;
		}
	}

	/**
	 * State 25 hands the raw point to ViewSink. Otherwise the point and code 2 are stored for the
	 * next update, and in select mode the regions are hit-tested right away, so the pressed region
	 * is active before the release arrives.
	 */
	void onPointerPressed(int x, int y) {
		if (gameState.state == 25) {
			ViewSink.pointerPressed(x, y);
		} else {
			rawX = x;
			rawY = y;
			int[] point = makePoint(x, y);
			int px = point[0];
			int py = point[1];
			if (overlayMode != 0) {
				overlayX = px;
				overlayY = py;
				overlayDir = 2;
			} else {
				selectX = px;
				selectY = py;
				pointerMode = 2;
				hitTest(selectX, selectY, pointerMode);
			}
		}
	}

	/**
	 * Only stores the point and code 1; update acts on them later.
	 */
	void onPointerReleased(int x, int y) {
		if (gameState.state == 25) {
			ViewSink.pointerReleased(x, y);
		} else {
			rawX = x;
			rawY = y;
			int[] point = makePoint(x, y);
			int px = point[0];
			int py = point[1];
			if (overlayMode != 0) {
				overlayX = px;
				overlayY = py;
				overlayDir = 1;
			} else {
				selectX = px;
				selectY = py;
				pointerMode = 1;
			}
		}
	}

	/**
	 * Only stores the point and code 0; update acts on them later.
	 */
	void onPointerDragged(int x, int y) {
		if (gameState.state == 25) {
			ViewSink.pointerDragged(x, y);
		} else {
			rawX = x;
			rawY = y;
			int[] point = makePoint(x, y);
			int px = point[0];
			int py = point[1];
			if (overlayMode != 0) {
				overlayX = px;
				overlayY = py;
				overlayDir = 0;
			} else {
				selectX = px;
				selectY = py;
				pointerMode = 0;
			}
		}
	}

	/**
	 * Returns the coordinates unchanged in a new two-element array.
	 */
	public int[] makePoint(int x, int y) {
		return new int[] { x, y };
	}
}
