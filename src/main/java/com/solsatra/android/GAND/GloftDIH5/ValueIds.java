/*
 * Holds four integer resource constants covering 2131099648 through 2131099651, though field order
 * differs from value order.
 */
package com.solsatra.android.GAND.GloftDIH5;

/**
 * Generated resource ids.
 */
public final class ValueIds {
    public final static int valueIdOne = 2131099651;
    public final static int valueIdTwo = 2131099648;
    public final static int valueIdThree = 2131099649;
    public final static int valueIdFour = 2131099650;
}
