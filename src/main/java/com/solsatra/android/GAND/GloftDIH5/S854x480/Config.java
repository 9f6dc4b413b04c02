/*
 * Holds the screen size and a set of numbered option defaults as mutable public static fields,
 * plus a resource opener that hands the path to ResourceLoader.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import com.solsatra.android.wrapper.ResourceLoader;

import java.io.InputStream;

class Config
{

    /**
     * LayoutConstants copies these when that interface is first initialized. They aren't final, so
     * a later change here doesn't reach LayoutConstants.screenWidth, LayoutConstants.screenHeight
     * or anything derived from them.
     */
    public static int screenWidth = 854;
    public static int screenHeight = 480;
    /**
     * Each optionNN field is a public, non-final boolean or int, so any code can overwrite it at
     * run time. Nothing in this class reads any of them, and the values are kept exactly as
     * written.
     */
    public static boolean option01 = false;
    public static boolean option02 = false;
    public static int option03 = 15;
    public static boolean option04 = true;
    public static boolean option05 = true;
    public static boolean option06 = true;
    public static int option07 = 80;
    public static boolean option08 = true;
    public static boolean option09 = false;
    public static boolean option10 = true;
    public static boolean option11 = true;
    public static boolean option12 = true;
    public static int option13 = 6;
    public static boolean option14 = false;
    public static boolean option15 = false;
    public static boolean option16 = false;
    public static boolean option17 = false;
    public static boolean option18 = false;
    public static boolean option19 = false;
    public static boolean option20 = true;
    public static boolean option21 = false;
    public static boolean option22 = true;
    public static boolean option23 = true;
    public static boolean option24 = false;
    public static int option25 = 5;
    public static boolean option26 = true;
    public static boolean option27 = true;
    public static int option28 = 15;
    public static boolean option29 = true;
    public static int option30 = 0x9c40;
    public static boolean option31 = true;
    public static boolean option32 = true;
    public static boolean option33 = true;
    public static boolean option34 = true;
    public static boolean option35 = true;
    public static boolean option36 = false;
    public static boolean option37 = true;
    public static boolean option38 = false;
    public static boolean option39 = true;
    public static boolean option40 = true;
    public static boolean option41 = true;
    public static boolean option42 = true;
    public static boolean option43 = true;
    public static boolean option44 = true;
    public static boolean option45 = true;
    public static boolean option46 = true;
    public static boolean option47 = true;
    public static boolean option48 = true;
    public static boolean option49 = true;
    public static boolean option50 = true;
    public static boolean option51 = true;
    public static boolean option52 = true;
    public static boolean option53 = true;
    public static boolean option54 = true;
    public static boolean option55 = true;
    public static boolean option56 = true;
    public static boolean option57 = true;
    public static int option59 = 3072;
    public static boolean option60 = true;
    public static boolean option61 = true;
    public static boolean option62 = true;
    public static boolean option63 = true;
    public static boolean option64 = true;
    public static boolean option65 = true;
    public static boolean option66 = true;
    public static boolean option67 = true;
    public static boolean option68 = true;
    public static boolean option69 = true;
    public static boolean option70 = true;
    public static boolean option71 = true;
    public static boolean option72 = true;
    public static boolean option73 = true;
    public static boolean option74 = true;
    public static boolean option75 = true;
    public static boolean option76 = true;
    public static boolean option77 = true;
    public static boolean option78 = true;
    public static boolean option79 = false;
    public static boolean option80 = true;
    public static boolean option81 = true;
    public static boolean option82 = false;
    public static boolean option83 = true;
    public static int option84 = 30;

    /**
     * Ignores class1 and passes s straight to ResourceLoader.getResourceAsStream, so the path is
     * resolved by ResourceLoader, not relative to the given class. Whatever ResourceLoader returns
     * is returned unchanged.
     */
    public static final InputStream openResource(Class class1, String s)
    {
        return ResourceLoader.getResourceAsStream(s);
    }
}
