package com.solsatra.android.GAND.GloftDIH5.S854x480;

import a.a.b.y;
import a.a.b.z;

/**
 * A sprite is frames (bounding rects), per-frame areas and animations handed in by the caller.
 * The static side is the engine's pixel helper: offscreen targets, scratch buffers and
 * transforms (mirror x, mirror y, quarter turn) of ARGB and indexed pixels.
 */
public class Sprite {
    // Offscreen targets; null means draw to the Graphics. Nothing in the project sets them.
    static int[] targetBuffer;
    static int targetOffset, targetScanlength, targetHeight;
    static int[] pixelBuffer;
    static int bufferWidth, bufferHeight, bufferStride;
    static int bufferClipX, bufferClipY, bufferClipWidth, bufferClipHeight, rotatedClipHeight;
    static z renderTarget;
    static int targetX, targetY;
    static int screenWidth = 854, screenHeight = 480;
    static int clipWidth, clipHeight;
    static boolean scaled, debugDisplay;
    static int[] tempPair = new int[2];

    // Two shared scratch buffers, so a caller can hold one while it asks for the other
    static int[] lineBuffer = new int[40000];
    private static int[] spareBuffer = new int[40000];

    // frames[f] = {x, y, w, h} from the origin; areas[f][a] = {x, y, w, h}; anims[a] = frame ids
    private final int[][] frames;
    private final int[][][] areas;
    private final int[][] anims;

    public Sprite(int[][] frames, int[][][] areas, int[][] anims) {
        this.frames = frames;
        this.areas = areas;
        this.anims = anims;
    }

    /** Fills out with x1, y1, x2, y2 of the frame placed at (x, y) with the given anchor. */
    void getFrameRect(int[] out, int frame, int x, int y, int anchor, boolean unused) {
        int[] f = frames[frame];
        x += f[0];
        y += f[1];
        if ((anchor & 8) != 0)
            x -= f[2];
        else if ((anchor & 1) != 0)
            x -= f[2] >> 1;
        if ((anchor & 32) != 0)
            y -= f[3];
        else if ((anchor & 2) != 0)
            y -= f[3] >> 1;
        out[0] = x;
        out[1] = y;
        out[2] = x + f[2];
        out[3] = y + f[3];
    }

    int getFrameAreaCount(int frame) {
        return areas == null || areas[frame] == null ? 0 : areas[frame].length;
    }

    void getFrameArea(int frame, int area, int[] out, int flags) {
        System.arraycopy(areas[frame][area], 0, out, 0, 4);
    }

    int getAnimFrame(int anim, int index) {
        return anims[anim][index];
    }

    int getFrameWidth(int frame) {
        return frames[frame][2];
    }

    int getFrameHeight(int frame) {
        return frames[frame][3];
    }

    static int[] getTempBuffer(int[] avoid) {
        return ensureBuffer(avoid, 0, 0);
    }

    /** A scratch buffer of at least w*h ints that is not avoid. */
    static int[] ensureBuffer(int[] avoid, int w, int h) {
        if (avoid != lineBuffer) {
            if (lineBuffer.length < w * h)
                lineBuffer = new int[w * h];
            return lineBuffer;
        }
        if (spareBuffer.length < w * h)
            spareBuffer = new int[w * h];
        return spareBuffer;
    }

    // Only dead code scales; without scaling a coordinate stays as it is
    static int scaleX(int v) {
        return v;
    }

    static int scaleY(int v) {
        return v;
    }

    /**
     * Index in the transformed image of source pixel (x, y), w x h being the transformed size.
     * Bit 1 mirrors x, bit 2 mirrors y and bit 4 then turns a quarter clockwise (the source is
     * then h wide and w tall), as the engine's callers use them.
     */
    private static int mapIndex(int x, int y, int w, int h, int transform) {
        int sw = (transform & 4) != 0 ? h : w, sh = (transform & 4) != 0 ? w : h;
        if ((transform & 1) != 0)
            x = sw - 1 - x;
        if ((transform & 2) != 0)
            y = sh - 1 - y;
        return (transform & 4) != 0 ? x * w + w - 1 - y : y * w + x;
    }

    static int[] transformRgb(int[] src, int w, int h, int transform, int[] out) {
        if (out == null)
            out = ensureBuffer(src, w, h);
        int sw = (transform & 4) != 0 ? h : w;
        for (int i = w * h - 1; i >= 0; i--)
            out[mapIndex(i % sw, i / sw, w, h, transform)] = src[i];
        return out;
    }

    static byte[] transformIndexed(byte[] src, int w, int h, int transform, byte[] out) {
        if (out == null)
            out = new byte[w * h];
        int sw = (transform & 4) != 0 ? h : w;
        for (int i = w * h - 1; i >= 0; i--)
            out[mapIndex(i % sw, i / sw, w, h, transform)] = src[i];
        return out;
    }

    static void drawBufferLine(int[] buf, int w, int h, int stride, int x1, int y1, int x2, int y2, int argb) {
        // Bresenham; points outside w x h are skipped
        int dx = Math.abs(x2 - x1), dy = -Math.abs(y2 - y1);
        int sx = x1 < x2 ? 1 : -1, sy = y1 < y2 ? 1 : -1;
        int err = dx + dy;
        while (true) {
            if (x1 >= 0 && x1 < w && y1 >= 0 && y1 < h)
                buf[y1 * stride + x1] = argb;
            if (x1 == x2 && y1 == y2)
                return;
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

    static void fillRectInBuffer(int[] buf, int w, int h, int stride, int x, int y, int rw, int rh, int argb) {
        int x0 = Math.max(x, 0), x1 = Math.min(x + rw, w);
        for (int j = Math.max(y, 0); j < Math.min(y + rh, h) && x0 < x1; j++)
            java.util.Arrays.fill(buf, j * stride + x0, j * stride + x1, argb);
    }

    /**
     * Copies src (w x h, turned here by the transform bits) into dst at (x, y), clipped to
     * the buffer clip. Mode 0 copies, 1 keeps pixels with alpha, 2 blends by the pixel alpha and
     * 3 by the pixel alpha times the global alpha (0..255).
     */
    static void blitToBuffer(int[] dst, int dstOff, int dstScan, int dstH, int x, int y, int[] src, int w, int h,
            int mode, int transform, int alpha) {
        if (transform != 0) {
            if ((transform & 4) != 0) {
                int t = w;
                w = h;
                h = t;
            }
            src = transformRgb(src, w, h, transform, null);
        }
        int cx = 0, cy = 0, cw = dstScan, ch = dstH;
        if (bufferClipWidth > 0) {
            cx = bufferClipX;
            cy = bufferClipY;
            cw = bufferClipWidth;
            ch = bufferClipHeight;
        }
        int x0 = Math.max(Math.max(x, cx), 0), x1 = Math.min(Math.min(x + w, cx + cw), dstScan);
        int y0 = Math.max(Math.max(y, cy), 0), y1 = Math.min(Math.min(y + h, cy + ch), dstH);
        for (int j = y0; j < y1; j++) {
            for (int i = x0; i < x1; i++) {
                int s = src[(j - y) * w + i - x];
                int d = dstOff + j * dstScan + i;
                int a = mode == 3 ? (s >>> 24) * alpha / 255 : s >>> 24;
                if (mode == 0 || mode == 1 && a != 0)
                    dst[d] = s;
                else if (mode >= 2)
                    dst[d] = blend(s, dst[d], a);
            }
        }
    }

    // s over d with weight a (0..255)
    private static int blend(int s, int d, int a) {
        int r = (a + (d >>> 24) * (255 - a) / 255) << 24;
        for (int sh = 0; sh < 24; sh += 8)
            r |= ((s >> sh & 255) * a + (d >> sh & 255) * (255 - a)) / 255 << sh;
        return r;
    }

    /** Reads the w x h region at (x - tx, y - ty) of target back into buf. */
    static void renderToTarget(z target, int tx, int ty, int[] buf, int offset, int scan, int x, int y, int w,
            int h) {
        target.getRGB(buf, offset, scan, x - tx, y - ty, w, h);
    }

    static void drawBackBuffer(y target, z back) {
        target.drawImage(back, 0, 0, 20);
    }
}
