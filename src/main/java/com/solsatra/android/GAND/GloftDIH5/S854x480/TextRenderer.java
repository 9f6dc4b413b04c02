package com.solsatra.android.GAND.GloftDIH5.S854x480;

public class TextRenderer {
    // A control character inside strings that BitmapFont neither draws nor advances over
    static final char ignoredChar = '\u0001';
}
