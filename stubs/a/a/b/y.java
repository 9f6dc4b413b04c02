// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): Graphics over a Canvas.
package a.a.b;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/** MIDP Graphics: clip is kept in canvas pixels, translation is applied on the canvas. */
public class y {
    private static final Font FONT = new Font(16);
    private static final Paint PLAIN = new Paint(0);
    private final Canvas canvas;
    private final Paint paint = new Paint(0);
    private final int base;
    private int color, tx, ty, cx, cy, cw, ch;

    public y(Canvas canvas) {
        this.canvas = canvas;
        base = canvas.save();
        cw = canvas.getWidth();
        ch = canvas.getHeight();
        setColor(0);
    }

    private void apply() {
        canvas.restoreToCount(base);
        canvas.save();
        canvas.clipRect(cx, cy, cx + Math.max(cw, 0), cy + Math.max(ch, 0));
        canvas.translate(tx, ty);
    }

    private Paint paint(Paint.Style style) {
        paint.setStyle(style);
        return paint;
    }

    private static int ax(int x, int w, int anchor) {
        return (anchor & 1) != 0 ? x - w / 2 : (anchor & 8) != 0 ? x - w : x;
    }

    private static int ay(int y, int h, int anchor) {
        return (anchor & 2) != 0 ? y - h / 2 : (anchor & 32) != 0 ? y - h : y;
    }

    public void drawImage(z img, int x, int y, int anchor) {
        // Anchor bits other than 1, 2, 8 and 32 are ignored, so a BASELINE or conflicting anchor
        // still draws, while MIDP's Graphics.drawImage throws IllegalArgumentException for such an
        // anchor.
        canvas.drawBitmap(img.getBitmap(), ax(x, img.getWidth(), anchor), ay(y, img.getHeight(), anchor), PLAIN);
    }

    public void fillRect(int x, int y, int w, int h) {
        if (w > 0 && h > 0) {
            canvas.drawRect(x, y, x + w, y + h, paint(Paint.Style.FILL));
        }
    }

    /** drawLine, both ends included (Bresenham, one pixel wide). */
    public void y(int x1, int y1, int x2, int y2) {
        Paint p = paint(Paint.Style.FILL);
        int dx = Math.abs(x2 - x1), dy = -Math.abs(y2 - y1), sx = x1 < x2 ? 1 : -1, sy = y1 < y2 ? 1 : -1;
        for (int err = dx + dy;; ) {
            canvas.drawRect(x1, y1, x1 + 1, y1 + 1, p);
            if (x1 == x2 && y1 == y2) {
                return;
            }
            int e2 = 2 * err;
            if (e2 >= dy) {
                err += dy;
                x1 += sx;
            }
            if (e2 <= dx) {
                err += dx;
                y1 += sy;
            }
        }
    }

    /** setClip */
    public void B(int x, int y, int w, int h) {
        cx = x + tx;
        cy = y + ty;
        cw = w;
        ch = h;
        apply();
    }

    /** clipRect: intersects the clip. */
    public void C(int x, int y, int w, int h) {
        int x1 = Math.max(cx, x + tx), y1 = Math.max(cy, y + ty);
        cw = Math.min(cx + cw, x + tx + w) - x1;
        ch = Math.min(cy + ch, y + ty + h) - y1;
        cx = x1;
        cy = y1;
        apply();
    }

    /** Fills with the current colour, replacing the pixels (alpha included). */
    public void A(int x, int y, int w, int h) {
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        fillRect(x, y, w, h);
        paint.setXfermode(null);
    }

    /** drawRoundRect */
    public void l(int x, int y, int w, int h, int arcW, int arcH) {
        canvas.drawRoundRect(new RectF(x + .5f, y + .5f, x + w + .5f, y + h + .5f), arcW / 2f, arcH / 2f,
                paint(Paint.Style.STROKE));
    }

    /** fillArc: MIDP angles run counter-clockwise from 3 o'clock. */
    public void i(int x, int y, int w, int h, int start, int arc) {
        if (arc < 0) {
            start += arc;
            arc = -arc;
        }
        canvas.drawArc(new RectF(x, y, x + w, y + h), -(start + arc), arc, true, paint(Paint.Style.FILL));
    }

    /** fillTriangle */
    public void k(int x1, int y1, int x2, int y2, int x3, int y3) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        canvas.drawPath(path, paint(Paint.Style.FILL));
    }

    /** getClipX */
    public int qW() {
        return cx - tx;
    }

    /** getClipY */
    public int qX() {
        return cy - ty;
    }

    /** getClipWidth */
    public int qV() {
        return Math.max(cw, 0);
    }

    public int getClipHeight() {
        return Math.max(ch, 0);
    }

    /** getDisplayColor */
    public int gv(int c) {
        return c & 0xFFFFFF;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int rgb) {
        color = rgb & 0xFFFFFF;
        paint.setColor(0xFF000000 | color);
    }

    public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
        if (w > 0 && h > 0) {
            canvas.drawBitmap(z.pixels(rgb, offset, scanlength, w, h, processAlpha), x, y, PLAIN);
        }
    }

    /** drawRegion with a MIDP Sprite transform (0..7). */
    public void drawRegion(z src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest, int anchor) {
        boolean swap = transform >= 4;
        int dw = swap ? h : w, dh = swap ? w : h;
        int x = ax(xDest, dw, anchor), y = ay(yDest, dh, anchor);
        Matrix m = new Matrix();
        m.setTranslate(-xSrc - w / 2f, -ySrc - h / 2f);
        m.postScale((0x96 >> transform & 1) != 0 ? -1 : 1, 1);
        m.postRotate(new int[] {0, 180, 0, 180, 270, 90, 270, 90}[transform]);
        m.postTranslate(x + dw / 2f, y + dh / 2f);
        canvas.save();
        canvas.clipRect(x, y, x + dw, y + dh);
        canvas.drawBitmap(src.getBitmap(), m, PLAIN);
        canvas.restore();
    }

    public void drawString(String s, int x, int y, int anchor) {
        Paint p = FONT.paint;
        p.setColor(paint.getColor());
        int baseline = (anchor & 64) != 0 ? y : (anchor & 32) != 0 ? y - (int) p.descent() : y - (int) p.ascent();
        canvas.drawText(s, ax(x, FONT.stringWidth(s), anchor), baseline, p);
    }

    public int getTranslateX() {
        return tx;
    }

    public int getTranslateY() {
        return ty;
    }

    public void translate(int dx, int dy) {
        tx += dx;
        ty += dy;
        canvas.translate(dx, dy);
    }

    public Font getFont() {
        return FONT;
    }
}
