// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): Image over a Bitmap.
package a.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class z {
    /** Set by the launcher; not used here. */
    public static boolean optimizeForDevice;
    private final Bitmap bitmap;
    private final boolean mutable;

    private z(Bitmap bitmap, boolean mutable) {
        this.bitmap = bitmap;
        this.mutable = mutable;
    }

    /** createImage(w, h): mutable, opaque white. */
    public static z bE(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFFFFFF);
        return new z(b, true);
    }

    /** createRGBImage */
    public static z b(int[] rgb, int w, int h, boolean processAlpha) {
        return new z(pixels(rgb, 0, w, w, h, processAlpha), false);
    }

    /** Decodes a PNG (or other Android-decodable) image; IllegalArgumentException when it cannot. */
    public static z createImage(byte[] data, int offset, int length) {
        Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
        if (b == null) {
            throw new IllegalArgumentException("undecodable image data");
        }
        return new z(b, false);
    }

    /** A region of src under a Sprite transform, as a new immutable image. */
    public static z createImage(z src, int x, int y, int w, int h, int transform) {
        boolean swap = transform >= 4;
        Bitmap b = Bitmap.createBitmap(swap ? h : w, swap ? w : h, Bitmap.Config.ARGB_8888);
        new y(new Canvas(b)).drawRegion(src, x, y, w, h, transform, 0, 0, 0);
        return new z(b, false);
    }

    /** getGraphics, for mutable images only. */
    public y ra() {
        if (!mutable) {
            throw new IllegalStateException("immutable image");
        }
        return new y(new Canvas(bitmap));
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h) {
        bitmap.getPixels(rgb, offset, scanlength, x, y, w, h);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** ARGB pixels as a bitmap; without processAlpha every pixel is opaque. */
    static Bitmap pixels(int[] rgb, int offset, int scan, int w, int h, boolean processAlpha) {
        int[] px = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int c = rgb[offset + j * scan + i];
                px[j * w + i] = processAlpha ? c : c | 0xFF000000;
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }
}
