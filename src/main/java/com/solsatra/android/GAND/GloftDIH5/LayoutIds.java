/*
 * Holds 31 integer layout constants split into two groups of 9 and 22 fields.
 */
package com.solsatra.android.GAND.GloftDIH5;

/**
 * Generated resource ids.
 */
public final class LayoutIds {
    /**
     * Field order does not follow value order in either group, so a new constant's value cannot be
     * derived from its position here.
     */
    public final static int layoutIdW = 2131165191;
    public final static int layoutIdX = 2131165195;
    public final static int layoutIdY = 2131165204;
    public final static int layoutIdZ = 2131165202;
    public final static int layoutIdAa = 2131165203;
    public final static int layoutIdAb = 2131165193;
    public final static int layoutIdAc = 2131165206;
    public final static int layoutIdAd = 2131165205;
    public final static int layoutIdAe = 2131165201;

    /**
     * Together with the group above, every value from 2131165184 through 2131165214 appears
     * exactly once. For example, layoutIdM holds the lowest, 2131165184, and layoutIdT the
     * highest, 2131165214. Any further constant in this range would therefore duplicate an
     * existing one.
     */
    public final static int layoutIdA = 2131165190;
    public final static int layoutIdB = 2131165197;
    public final static int layoutIdC = 2131165198;
    public final static int layoutIdD = 2131165199;
    public final static int layoutIdE = 2131165194;
    public final static int layoutIdF = 2131165207;
    public final static int layoutIdG = 2131165188;
    public final static int layoutIdH = 2131165196;
    public final static int layoutIdI = 2131165186;
    public final static int layoutIdJ = 2131165185;
    public final static int layoutIdK = 2131165189;
    public final static int layoutIdL = 2131165187;
    public final static int layoutIdM = 2131165184;
    public final static int layoutIdN = 2131165209;
    public final static int layoutIdO = 2131165210;
    public final static int layoutIdP = 2131165208;
    public final static int layoutIdQ = 2131165211;
    public final static int layoutIdR = 2131165213;
    public final static int layoutIdS = 2131165212;
    public final static int layoutIdT = 2131165214;
    public final static int layoutIdU = 2131165200;
    public final static int layoutIdV = 2131165192;
}
