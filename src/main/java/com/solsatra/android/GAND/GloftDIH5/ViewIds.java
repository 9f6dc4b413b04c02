/*
 * Holds ten integer view constants that together cover 2131296256 through 2131296265, each value
 * used once. viewIdC holds the lowest and viewIdG the highest, so field letters do not follow
 * value order.
 */
package com.solsatra.android.GAND.GloftDIH5;

/**
 * Generated resource ids.
 */
public final class ViewIds {
    public final static int viewIdA = 2131296257;
    public final static int viewIdB = 2131296259;
    public final static int viewIdC = 2131296256;
    public final static int viewIdD = 2131296260;
    public final static int viewIdE = 2131296263;
    public final static int viewIdF = 2131296258;
    public final static int viewIdG = 2131296265;
    public final static int viewIdH = 2131296261;
    public final static int viewIdI = 2131296262;
    public final static int viewIdJ = 2131296264;
}
