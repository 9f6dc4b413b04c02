// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): Font as a text Paint.
package a.a.b;

import android.graphics.Paint;

public class Font {
    final Paint paint = new Paint();

    Font(float size) {
        paint.setTextSize(size);
    }

    public int stringWidth(String s) {
        return (int) Math.ceil(paint.measureText(s));
    }

    public int charWidth(char c) {
        return stringWidth(String.valueOf(c));
    }

    public int getHeight() {
        return (int) Math.ceil(paint.descent() - paint.ascent());
    }
}
