// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): Canvas with scaling.
package a.a.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/** Not a View itself: it owns one (created by s.a(u)) and paints offscreen on the thread that calls qb(). */
public class d extends u {
    private static float scaleX = 1, scaleY = 1;
    private static int viewX, viewY, viewW, viewH;
    private static boolean filtering;
    private final Object lock = new Object();
    private volatile View view;
    private Bitmap frame;
    private volatile boolean repaint;
    private boolean fullScreen;
    private boolean shown;

    public d() {
    }

    public static void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    /** x, y: offset of the game area in game pixels; w, h: the game's logical size. */
    public static void setViewport(int x, int y, int w, int h) {
        viewX = x;
        viewY = y;
        viewW = w;
        viewH = h;
    }

    public static void setFiltering(boolean on) {
        filtering = on;
    }

    /** pointerPressed */
    protected void I(int x, int y) {
    }

    /** pointerReleased */
    protected void J(int x, int y) {
    }

    /** pointerDragged */
    protected void K(int x, int y) {
    }

    /** command hook; each touch first sends o("GLSetPointer", pointer id) */
    public void a(o command) {
    }

    /** keyPressed */
    protected void at(int keyCode) {
    }

    /** keyReleased */
    protected void au(int keyCode) {
    }

    /** paint */
    public void b(y g) {
    }

    /** hideNotify */
    public void cL() {
    }

    /** showNotify */
    public void cM() {
    }

    /** sizeChanged, with the logical size */
    public void z(int w, int h) {
    }

    /** repaint */
    public void qa() {
        // Only sets a flag: nothing paints until qb() is called, whereas MIDP's Canvas.repaint has
        // the implementation call paint later without any further call from the game.
        repaint = true;
    }

    /** serviceRepaints: paints a pending frame here, then lets the view show it. */
    public void qb() {
        if (!repaint) {
            return;
        }
        repaint = false;
        int w = getWidth(), h = getHeight();
        synchronized (lock) {
            if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
                frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            b(new y(new Canvas(frame)));
        }
        View v = view;
        if (v != null) {
            v.postInvalidate();
        }
    }

    /** setFullScreenMode */
    public void J(boolean on) {
        fullScreen = on;
    }

    public int getWidth() {
        View v = view;
        return viewW > 0 ? viewW : v != null && v.getWidth() > 0 ? (int) (v.getWidth() / scaleX) : 854;
    }

    public int getHeight() {
        View v = view;
        return viewH > 0 ? viewH : v != null && v.getHeight() > 0 ? (int) (v.getHeight() / scaleY) : 480;
    }

    /** The last painted frame, or null before the first qb(). */
    public Bitmap getFrame() {
        return frame;
    }

    View view(Context context) {
        if (view == null || view.getContext() != context) {
            view = new Screen(context);
        }
        return view;
    }

    private void show(boolean on) {
        if (on != shown) {
            shown = on;
            if (on) {
                cM();
            } else {
                cL();
            }
        }
    }

    private static int keyCode(int code, KeyEvent e) {
        if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9) {
            return '0' + code - KeyEvent.KEYCODE_0;
        }
        switch (code) {
            case KeyEvent.KEYCODE_STAR: return '*';
            case KeyEvent.KEYCODE_POUND: return '#';
            case KeyEvent.KEYCODE_DPAD_UP: return -1;
            case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
            case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
            case KeyEvent.KEYCODE_DPAD_CENTER: return -5;
            case KeyEvent.KEYCODE_SOFT_LEFT: case KeyEvent.KEYCODE_MENU: return -6;
            case KeyEvent.KEYCODE_SOFT_RIGHT: case KeyEvent.KEYCODE_BACK: return -7;
            default: return e.getUnicodeChar();
        }
    }

    private class Screen extends View {
        private final Paint paint = new Paint();

        Screen(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            synchronized (lock) {
                if (frame != null) {
                    paint.setFilterBitmap(filtering);
                    canvas.save();
                    canvas.scale(scaleX, scaleY);
                    canvas.translate(viewX, viewY);
                    canvas.drawBitmap(frame, 0, 0, paint);
                    canvas.restore();
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            int action = e.getActionMasked();
            for (int i = 0; i < e.getPointerCount(); i++) {
                boolean acting = i == e.getActionIndex();
                int kind = action == MotionEvent.ACTION_MOVE ? 2 : action == MotionEvent.ACTION_CANCEL ? 1 : !acting ? -1
                        : action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ? 0
                        : action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP ? 1 : -1;
                if (kind >= 0) {
                    int x = (int) (e.getX(i) / scaleX - viewX), y = (int) (e.getY(i) / scaleY - viewY);
                    d.this.a(new o("GLSetPointer", e.getPointerId(i)));
                    if (kind == 0) {
                        d.this.I(x, y);
                    } else if (kind == 1) {
                        d.this.J(x, y);
                    } else {
                        d.this.K(x, y);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onKeyDown(int code, KeyEvent e) {
            int key = keyCode(code, e);
            if (key == 0) {
                return super.onKeyDown(code, e);
            }
            if (e.getRepeatCount() == 0) {
                d.this.at(key);
            }
            return true;
        }

        @Override
        public boolean onKeyUp(int code, KeyEvent e) {
            int key = keyCode(code, e);
            if (key == 0) {
                return super.onKeyUp(code, e);
            }
            d.this.au(key);
            return true;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            d.this.z(d.this.getWidth(), d.this.getHeight());
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            show(visibility == VISIBLE);
        }

        @Override
        protected void onDetachedFromWindow() {
            show(false);
            super.onDetachedFromWindow();
        }
    }
}
