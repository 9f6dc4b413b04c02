/*
 * Collects layout numbers: positions, sizes and offsets scaled from a 240x320 reference to the
 * display, fixed-point values, angle conversions and small lookup arrays. The fields are
 * implicitly public static final. They read Config and GLLib fields, so each is computed once,
 * when the interface is first initialized, and keeps that value afterwards. Widths scale by
 * GLLib.displayWidth / 240 and heights by GLLib.displayHeight / 320, always multiplying first and
 * dividing second in int arithmetic, so results truncate toward zero.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

public interface LayoutConstants {

    /**
     * Taken from Config at initialization. With the default 854x480, halfScreenWidth is 854 >> 1 =
     * 427 and halfScreenHeight is 240.
     */
    static final int screenWidth = Config.screenWidth;
    static final int screenHeight = Config.screenHeight;
    static final int halfScreenWidth = (screenWidth>>1);
    static final int halfScreenHeight = (screenHeight>>1);

    /**
     * Multiplying before dividing keeps precision: for a displayWidth of 854, 187880 / 240 = 782,
     * while 220 / 240 first would give 0.
     */
    static final int layoutValue01 = (GLLib.displayWidth*220)/240;
    /**
     * For a displayHeight of 480: 110400 / 320 = 345, minus 5 gives 340.
     */
    static final int layoutValue02 = ((GLLib.displayHeight*230)/320)-5;
    /**
     * For a displayWidth of 854: 14518 / 240 = 60.49 becomes 60.
     */
    static final int layoutValue03 = (GLLib.displayWidth*17)/240;
    /**
     * Truncation, not rounding: 189588 / 240 = 789.95 becomes 789.
     */
    static final int layoutValue04 = (GLLib.displayWidth*222)/240;
    static final int layoutValue05 = (GLLib.displayHeight*309)/320;
    /**
     * Set from Config's screenWidth, not from GLLib.displayWidth, so these follow Config even if
     * the display differs.
     */
    static final int layoutValue06 = screenWidth;
    static final int layoutValue07 = screenWidth;
    /**
     * For a displayHeight of 480: 14400 / 320 = 45.
     */
    static final int layoutValue08 = (GLLib.displayHeight*30)/320;
    static final int layoutValue09 = (GLLib.displayHeight*80)/320;
    static final int layoutValue10 = screenWidth;
    static final int layoutValue11 = screenHeight;
    /**
     * Subtracting 0 leaves 12 and 13 equal to 10 and 11. At 854x480 the halves in 14 and 15 are
     * 427 and 240, and layoutValue16 is 480 - 90 = 390.
     */
    static final int layoutValue12 = layoutValue10-0;
    static final int layoutValue13 = layoutValue11-0;
    static final int layoutValue14 = layoutValue12>>1;
    static final int layoutValue15 = layoutValue13>>1;
    static final int layoutValue16 = layoutValue13-90;
    static final int layoutValue17 = (GLLib.displayHeight*15)/320;
    static final int layoutValue18 = (GLLib.displayHeight*20)/320;
    /**
     * A << 8 stores the scaled value with 8 fraction bits. For a displayHeight of 480, (480 * 6) /
     * 320 = 9 becomes 2304.
     */
    static final int layoutValue19 = ((GLLib.displayHeight*6)/320)<<8;
    static final int layoutValue20 = ((GLLib.displayHeight*13)/320)<<8;
    static final int layoutValue21 = ((GLLib.displayHeight*46)/320)<<8;
    static final int layoutValue22 = (GLLib.displayHeight*10)/320;
    /**
     * For a displayHeight of 480 the truncated 4320 / 320 = 13 shifts to 3328, and | 0x80 adds
     * half a unit, giving 3456. That is 13.5 with 8 fraction bits, exactly 480 * 9 / 320.
     */
    static final int layoutValue23 = ((GLLib.displayHeight*9)/320)<<8|0x80;
    /**
     * Negative factors stay negative through the shift: (480 * -18) / 320 = -27, and -27 << 8 =
     * -6912.
     */
    static final int layoutValue24 = ((GLLib.displayHeight*-18)/320)<<8;
    static final int layoutValue25 = ((GLLib.displayHeight*4)/320)<<8;
    static final int layoutValue26 = (GLLib.displayHeight*15)/320;
    /**
     * Division truncates toward zero, so (480 * -5) / 320 = -7.5 becomes -7, not -8.
     */
    static final int layoutValue27 = (GLLib.displayHeight*-5)/320;
    static final int layoutValue28 = (GLLib.displayHeight*35)/320;
    static final int layoutValue29 = (GLLib.displayHeight*50)/320;
    static final int layoutValue30 = (GLLib.displayHeight*120)/320;
    static final int layoutValue31 = ((GLLib.displayHeight*10)/320)<<8;
    static final int layoutValue32 = (GLLib.displayHeight*25)/320;
    static final int layoutValue33 = (GLLib.displayHeight*150)/320;
    static final int layoutValue34 = (GLLib.displayHeight*50)/320;
    static final int layoutValue35 = (GLLib.displayHeight*150)/320;
    static final int layoutValue36 = (GLLib.displayHeight*20)/320;
    static final int layoutValue37 = (GLLib.displayHeight*40)/320;
    static final int layoutValue38 = (GLLib.displayHeight*40)/320;
    static final int layoutValue39 = (GLLib.displayHeight*80)/320;
    static final int layoutValue40 = (GLLib.displayHeight*80)/320;
    static final int layoutValue41 = (GLLib.displayHeight*60)/320;
    static final int layoutValue42 = (GLLib.displayHeight*-40)/320;
    static final int layoutValue43 = (GLLib.displayHeight*40)/320;
    static final int layoutValue44 = (GLLib.displayHeight*40)/320;
    static final int layoutValue45 = (GLLib.displayHeight*60)/320;
    /**
     * Several fields share one formula, such as (displayHeight * 10) / 320. Each is its own
     * constant, so editing one leaves the others unchanged.
     */
    static final int layoutValue46 = (GLLib.displayHeight*10)/320;
    static final int layoutValue47 = (GLLib.displayHeight*20)/320;
    static final int layoutValue48 = (GLLib.displayHeight*40)/320;
    static final int layoutValue49 = (GLLib.displayHeight*40)/320;
    static final int layoutValue50 = (GLLib.displayHeight*-10)/320;
    static final int layoutValue51 = (GLLib.displayHeight*40)/320;
    static final int layoutValue52 = (GLLib.displayHeight*40)/320;
    static final int layoutValue53 = (GLLib.displayHeight*40)/320;
    static final int layoutValue54 = (GLLib.displayHeight*60)/320;
    static final int layoutValue55 = (GLLib.displayHeight*30)/320;
    static final int layoutValue56 = (GLLib.displayHeight*10)/320;
    static final int layoutValue57 = (GLLib.displayHeight*10)/320;
    static final int layoutValue58 = (GLLib.displayHeight*30)/320;
    static final int layoutValue59 = (GLLib.displayHeight*150)/320;
    static final int layoutValue60 = (GLLib.displayHeight*60)/320;
    static final int layoutValue61 = (GLLib.displayHeight*140)/320;
    static final int layoutValue62 = (GLLib.displayHeight*60)/320;
    static final int layoutValue63 = (GLLib.displayHeight*10)/320;
    static final int layoutValue64 = (GLLib.displayHeight*60)/320;
    static final int layoutValue65 = (GLLib.displayHeight*40)/320;
    static final int layoutValue66 = (GLLib.displayHeight*120)/320;
    static final int layoutValue67 = (GLLib.displayHeight*60)/320;
    static final int layoutValue68 = (GLLib.displayHeight*20)/320;
    static final int layoutValue69 = (GLLib.displayHeight*10)/320;
    static final int layoutValue70 = (GLLib.displayHeight*30)/320;
    static final int layoutValue71 = (GLLib.displayHeight*80)/320;
    static final int layoutValue72 = (GLLib.displayHeight*80)/320;
    static final int layoutValue73 = (GLLib.displayHeight*120)/320;
    static final int layoutValue74 = (GLLib.displayHeight*80)/320;
    static final int layoutValue75 = (GLLib.displayHeight*60)/320;
    static final int layoutValue76 = (GLLib.displayHeight*120)/320;
    static final int layoutValue77 = (GLLib.displayHeight*120)/320;
    static final int layoutValue78 = (GLLib.displayHeight*60)/320;
    static final int layoutValue79 = (GLLib.displayHeight*120)/320;
    static final int layoutValue80 = (GLLib.displayHeight*120)/320;
    static final int layoutValue81 = (GLLib.displayHeight*20)/320;
    static final int layoutValue82 = (GLLib.displayHeight*25)/320;
    static final int layoutValue83 = (GLLib.displayHeight*-10)/320;
    static final int layoutValue84 = (GLLib.displayHeight*-10)/320;
    static final int layoutValue85 = (GLLib.displayHeight*-20)/320;
    static final int layoutValue86 = (GLLib.displayHeight*-10)/320;
    static final int layoutValue87 = (GLLib.displayHeight*-20)/320;
    static final int layoutValue88 = (GLLib.displayHeight*60)/320;
    static final int layoutValue89 = (GLLib.displayHeight*200)/320;
    static final int layoutValue90 = (GLLib.displayHeight*120)/320;
    static final int layoutValue91 = (GLLib.displayHeight*150)/320;
    static final int layoutValue92 = (GLLib.displayHeight*100)/320;
    static final int layoutValue93 = (GLLib.displayHeight*150)/320;
    static final int layoutValue94 = (GLLib.displayHeight*200)/320;
    static final int layoutValue95 = (GLLib.displayHeight*150)/320;
    static final int layoutValue96 = (GLLib.displayHeight*80)/320;
    static final int layoutValue97 = (GLLib.displayHeight*200)/320;
    static final int layoutValue98 = (GLLib.displayHeight*160)/320;
    static final int layoutValue99 = (GLLib.displayHeight*150)/320;
    static final int layoutValue100 = (GLLib.displayHeight*25)/320;
    static final int layoutValue101 = (GLLib.displayHeight*60)/320;
    static final int layoutValue102 = (GLLib.displayHeight*25)/320;
    static final int layoutValue103 = (GLLib.displayHeight*55)/320;
    static final int layoutValue104 = (GLLib.displayHeight*30)/320;
    static final int layoutValue105 = (GLLib.displayHeight*65)/320;
    static final int layoutValue106 = (GLLib.displayHeight*10)/320;
    static final int layoutValue107 = (GLLib.displayHeight*60)/320;
    static final int layoutValue108 = (GLLib.displayHeight*25)/320;
    static final int layoutValue109 = (GLLib.displayHeight*10)/320;
    /**
     * Shifting by 3 divides by 8 and rounds down: 480 >> 3 = 60 and 854 >> 3 = 106.
     */
    static final int layoutValue110 = screenHeight>>3;
    static final int layoutValue111 = screenWidth>>3;
    static final int layoutValue112 = (GLLib.displayHeight*188)/320;
    static final int layoutValue113 = (GLLib.displayHeight*10)/320;
    static final int layoutValue114 = (GLLib.displayHeight*150)/320;
    /**
     * The square of layoutValue114; for a displayHeight of 480 that is 225 * 225 = 50625.
     */
    static final int layoutValue115 = layoutValue114*layoutValue114;
    static final int layoutValue116 = ((GLLib.displayHeight*10)/320)<<8;
    static final int layoutValue117 = (GLLib.displayHeight*60)/320;
    static final int layoutValue118 = (GLLib.displayHeight*120)/320;
    static final int layoutValue119 = (GLLib.displayHeight*100)/320;
    static final int layoutValue120 = (GLLib.displayHeight*5)/320;
    static final int layoutValue121 = (GLLib.displayHeight*-5)/320;
    static final int layoutValue122 = (GLLib.displayHeight*20)/320;
    static final int layoutValue123 = (GLLib.displayHeight*280)/320;
    /**
     * Based on Config's height: 480 - 260 = 220 by default.
     */
    static final int layoutValue124 = screenHeight-260;
    /**
     * Three ARGB ints, each with a top byte of 0xff, so all are fully opaque.
     */
    static final int layoutValue125[] = new int[] {0xff000000, 0xffff0000, 0xffffffff};
    static final int layoutValue126 = (GLLib.displayHeight*20)/320;
    /**
     * 427 + 40 + 54 = 521 at the default width.
     */
    static final int layoutValue127 = halfScreenWidth+40+54;
    static final int layoutValue128 = (GLLib.displayHeight*10)/320;
    static final int layoutValue129 = (GLLib.displayHeight*10)/320;
    static final int layoutValue130 = (GLLib.displayHeight*10)/320;
    static final int layoutValue131 = (GLLib.displayHeight*10)/320;
    static final int layoutValue132 = (GLLib.displayHeight*40)/320;
    static final int layoutValue133 = ((GLLib.displayHeight*12)/320)<<8;
    static final int layoutValue134 = (GLLib.displayHeight*40)/320;
    static final int layoutValue135 = (GLLib.displayHeight*65)/320;
    static final int layoutValue136 = (GLLib.displayHeight*10)/320;
    static final int layoutValue137 = (GLLib.displayHeight*10)/320;
    static final int layoutValue138 = (GLLib.displayHeight*53)/320;
    static final int layoutValue139 = ((GLLib.displayHeight*-10)/320)<<8;
    static final int layoutValue140 = (GLLib.displayHeight*30)/320;
    /**
     * Four arrays of three entries each, written as plain ints and not scaled by the display size.
     */
    static final int layoutValues141[] = new int[] {308, 436, 568};
    static final int layoutValues142[] = new int[] {330, 430, 560};
    static final int layoutValues143[] = new int[] {180, 172, 180};
    static final int layoutValues144[] = new int[] {492, 456, 468};
    static final int layoutValue145 = (GLLib.displayHeight*-15)/320;
    static final int layoutValue146 = (GLLib.displayHeight*-60)/320;
    static final int layoutValue147 = (GLLib.displayHeight*15)/320;
    static final int layoutValue148 = ((GLLib.displayHeight*25)/320)<<8;
    static final int layoutValue149 = ((GLLib.displayHeight*40)/320)<<8;
    static final int layoutValue150 = (GLLib.displayHeight*-50)/320;
    static final int layoutValue151 = (GLLib.displayHeight*-35)/320;
    /**
     * N * degreesInCircle / 360 maps N out of 360 to the same fraction of degreesInCircle,
     * truncated. For example, if degreesInCircle were 1024, 20 would give 20480 / 360 = 56.
     */
    static final int layoutValue152 = (20*GLLib.degreesInCircle)/360;
    static final int layoutValue153 = (60*GLLib.degreesInCircle)/360;
    static final int layoutValue154 = (20*GLLib.degreesInCircle)/360;
    static final int layoutValue155 = (60*GLLib.degreesInCircle)/360;
    static final int layoutValue156 = (40*GLLib.degreesInCircle)/360;
    static final int layoutValue157 = (GLLib.displayHeight*65)/320;
    static final int layoutValue158 = (GLLib.displayHeight*8)/320;
    static final int layoutValue159 = (GLLib.displayHeight*-20)/320;
    static final int layoutValue160 = (GLLib.displayHeight*40)/320;
    static final int layoutValue161 = (GLLib.displayHeight*14)/320;
    static final int layoutValue162 = (GLLib.displayHeight*100)/320;
    static final int layoutValue163 = (GLLib.displayHeight*20)/320;
    static final int layoutValue164 = (GLLib.displayHeight*230)/320;
    static final int layoutValue165 = (GLLib.displayHeight*100)/320;
    static final int layoutValue166 = (GLLib.displayHeight*90)/320;
    static final int layoutValue167 = (GLLib.displayHeight*160)/320;
    /**
     * Multiplying by 320 and dividing by 320 gives displayHeight itself, provided the product fits
     * in an int.
     */
    static final int layoutValue168 = (GLLib.displayHeight*320)/320;
    static final int layoutValue169 = (GLLib.displayHeight*220)/320;
    static final int layoutValue170 = (GLLib.displayHeight*80)/320;
    static final int layoutValue171 = (GLLib.displayHeight*200)/320;
    static final int layoutValue172 = (GLLib.displayHeight*40)/320;
    static final int layoutValue173 = (GLLib.displayHeight*2)/320;
    static final int layoutValue174 = (GLLib.displayHeight*10)/320;
    static final int layoutValue175 = (GLLib.displayHeight*3)/320;
    static final int layoutValue176 = (GLLib.displayHeight*40)/320;
    static final int layoutValue177 = (GLLib.displayHeight*20)/320;
    static final int layoutValue178 = (GLLib.displayHeight*15)/320;
    /**
     * For a displayWidth of 854: 153720 / 240 = 640.5, and the .5 is dropped.
     */
    static final int layoutValue179 = (GLLib.displayWidth*180)/240;
    static final int layoutValue180 = (GLLib.displayHeight*20)/320;
    static final int layoutValue181 = (GLLib.displayHeight*54)/320;
    static final int layoutValue182 = (GLLib.displayHeight*230)/320;
    /**
     * 480 - 52 = 428 at the default height.
     */
    static final int layoutValue183 = screenHeight-52;
    /**
     * The leading 0 + leaves this equal to the scaled 176.
     */
    static final int layoutValue184 = 0+(GLLib.displayHeight*176)/320;
    /**
     * Read as eight consecutive pairs, the entries are every combination of -1, 0 and 1 except (0,
     * 0), each once: (1,0), (1,-1), (0,-1), (-1,-1), (-1,0), (-1,1), (0,1), (1,1).
     */
    static final int layoutValues185[] = new int[] {1, 0, 1, -1, 0, -1, -1, -1, -1, 0, -1, 1, 0, 1, 1, 1};
    static final int layoutValue186 = ((GLLib.displayHeight*7)/320)<<8;
    static final int layoutValues187[] = new int[] {2, 30, 128, 0, 30, 128, 0, 50, 128, 1, 70, 55, 3, 0, 0};
    /**
     * Each entry is screenWidth - 240 + N; at 854 wide they come to 914, 754, 714, 784 and 914.
     */
    static final int layoutValues188[] = new int[] {screenWidth-240+300, screenWidth-240+140, screenWidth-240+100, screenWidth-240+170, screenWidth-240+300};
    /**
     * The arrays from 188 to 191 hold five entries each, and those from 192 to 195 hold four, so
     * any index valid for one array of a group is valid for the others in it.
     */
    static final int layoutValues189[] = new int[] {240, 220, 190, 160, 160};
    static final int layoutValues190[] = new int[] {4608, 2048, 2048, 2048, 3072};
    static final int layoutValues191[] = new int[] {0, 500, 500, 200, 0};
    static final int layoutValues192[] = new int[] {240, 200, 280, 240};
    static final int layoutValues193[] = new int[] {200, 240, 240, 200};
    static final int layoutValues194[] = new int[] {3840, 3840, 3840, 3840};
    static final int layoutValues195[] = new int[] {100, 800, 500, 500};

}
