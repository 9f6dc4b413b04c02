/*
 * Repeats Config's 854x480 size with one flag, plus the same ResourceLoader-based opener, which
 * ignores its Class argument.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import com.solsatra.android.wrapper.ResourceLoader;

import java.io.InputStream;

class ScreenSettings
{

    public static int screenWidth = 854;
    public static int screenHeight = 480;
    public static boolean optionFlag = false;

    public static final InputStream openResource(Class class1, String s)
    {
        return ResourceLoader.getResourceAsStream(s);
    }
}
