/*
 * Derives panel sizes and margins from LayoutConstants' screen size. At 854x480 these come to 834,
 * 420, 460, 10, 40, 10, 824, 240 and 15, where offsets 4 and 9 are the equal side margins around
 * widths 1 and 7.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

interface PanelLayout {

    final int panelOffset1 = LayoutConstants.screenWidth-20;
    final int panelOffset2 = LayoutConstants.screenHeight-60;
    final int panelOffset3 = LayoutConstants.screenHeight-20;
    final int panelOffset4 = (LayoutConstants.screenWidth-panelOffset1)>>1;
    final int panelOffset5 = panelOffset3-panelOffset2;
    final int panelOffset6 = panelOffset3-panelOffset2-10-20;
    final int panelOffset7 = LayoutConstants.screenWidth-30;
    final int panelOffset8 = LayoutConstants.halfScreenHeight;
    final int panelOffset9 = (LayoutConstants.screenWidth-panelOffset7)>>1;

}
