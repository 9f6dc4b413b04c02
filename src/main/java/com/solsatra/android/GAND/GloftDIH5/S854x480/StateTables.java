/*
 * Groups five lookup tables and one size as implicit public static final interface fields. final
 * fixes only the array references: elements can still be changed at run time, and any change is
 * seen by every user of the interface.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

interface StateTables
{ 

    /**
     * 64 entries, as many as lengthTable, so one index stays in range for both tables.
     */
    final short opcodeTable[] = {
        0, -1, -1, -1, -1, -1, 32, 3, -1, 4, 
        -1, -1, -1, -1, -1, -1, -1, -1, 7, -1, 
        69, 0, -1, 32, 2, -1, -1, 67, -1, -1, 
        -1, -1, 18, 20, 20, -1, 2, -1, 27, 20, 
        20, -1, 17, 20, 31, 43, -1, 61, 55, 24, 
        -1, -1, 61, 32, 35, 40, 39, 75, 76, -1, 
        71, -1, -1, -1
    };
    /**
     * Read from the array at initialization, so it follows the table if entries are added or
     * removed.
     */
    final int opcodeTableSize = opcodeTable.length;
    final short lengthTable[] = {
        26, 18, 18, 18, 18, 16, 62, 126, 16, 128, 
        128, 128, 128, 126, 128, 128, 128, 126, 128, 128, 
        128, 128, 62, 128, 62, 62, 128, 128, 62, 128, 
        62, 128, 62, 62, 62, 62, 128, 128, 62, 126, 
        126, 62, 128, 62, 128, 128, 16, 128, 128, 128, 
        128, 128, 62, 128, 128, 62, 62, 128, 62, 128, 
        128, 128, 128, 128
    };
    /**
     * 147 signed entries, read by position.
     */
    final int transitionTable[] = {
        1, 0, 1, 2, 1, 1, 0, 75, 13, 6, 
        11, 3, 8, 0, 1, 7, 0, 2, 9, 9, 
        0, -10, 3, 2, -8, 5, 1, -9, 2, 2, 
        -18, 5, 1, 23, 6, 6, 25, 2, 6, 24, 
        2, 0, -13, 1, 2, 17, 5, 4, 16, 0, 
        1, -16, 2, 0, -17, 2, 0, 26, 6, 0, 
        21, 75, 13, -4, 4, 0, 33, 75, 13, 36, 
        0, 2, 39, 8, 4, 40, 8, 4, 43, 8, 
        4, 34, 8, 4, 44, 11, 6, 35, 84, 1, 
        51, 0, 1, 52, 0, 1, 50, 2, 3, 53, 
        8, 0, 28, 1, 0, 45, 1, 0, 55, 5, 
        0, -20, 8, 1, 56, 2, 0, 54, 6, 0, 
        -21, 1, 0, 58, 1, 0, 30, 1, 0, 27, 
        1, 0, 49, 3, 3, 48, 5, 2, -22, 1, 
        0, 62, 0, 1, 63, 0, 1
    };
    /**
     * Seventeen rows of differing lengths, four of them empty, so code must check a row's length
     * before indexing into it.
     */
    final int ruleTable[][] = {
        new int[0], new int[0], {
            6, 26, 19, 44, 55, 49
        }, {
            0, 6, 21
        }, {
            -7, 15, 17, 24, 26, 36, 56, 60, 30, 27
        }, {
            6
        }, {
            0, 8
        }, new int[0], new int[0], {
            0, 6, 15, 21, 23, 25, 33, 39, 40, 43, 
            44, 49, 55, 48, 51
        }, {
            0
        }, {
            0, 33
        }, {
            0
        }, {
            0, 6, -9, 33, 53, 32, 26, 55, 30, 49
        }, {
            0, -19, 23
        }, {
            0, 9, 27, -9, 21, -18, -16, -17, 32, 33, 
            34, 38, 39, -13, 40, 7, 43, 49, 44, -20
        }, {
            0, 6
        }
    };
    /**
     * 32 entries, each between 0 and 3.
     */
    final int stateTable[] = {
        1, 2, 0, 2, 0, 2, 0, 1, 0, 1, 
        0, 1, 0, 1, 0, 1, 2, 0, 2, 0, 
        2, 0, 1, 0, 0, 1, 3, 0, 3, 0, 
        0, 1
    };

}
