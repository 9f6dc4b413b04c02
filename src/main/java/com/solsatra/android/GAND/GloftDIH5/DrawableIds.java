/*
 * Holds five integer drawable resource constants; their values run consecutively from 2130837504,
 * with icon holding the highest.
 */
package com.solsatra.android.GAND.GloftDIH5;

/**
 * Generated drawable resource ids.
 */
public final class DrawableIds {
    public final static int drawableIdA = 2130837504;
    public final static int drawableIdB = 2130837505;
    public final static int drawableIdC = 2130837506;
    public final static int drawableIdD = 2130837507;
    public final static int icon = 2130837508;
}
