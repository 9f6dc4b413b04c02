/*
 * Checks that AesCipher.encrypt output grows in 16-character steps and that decrypt returns the
 * text right-padded with spaces to a multiple of 16. For example, the 10-character "score=1200"
 * encrypts to 32 characters and comes back with six trailing spaces, a 16-character block comes
 * back unchanged, and 17 characters encrypt to 48.
 */
package com.solsatra.android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AesCipherTest {
    @Test
    public void decryptGivesBackTheTextPaddedWithSpacesToBlocksOf16() {
        String sealed = AesCipher.encrypt("score=1200");
        assertEquals(32, sealed.length());
        assertNotEquals("score=1200      ", sealed);
        assertEquals("score=1200      ", AesCipher.decrypt(sealed));
        String block = "0123456789abcdef";
        assertEquals(block, AesCipher.decrypt(AesCipher.encrypt(block)));
        assertEquals(48, AesCipher.encrypt(block + "x").length());
        assertEquals(block + "x               ", AesCipher.decrypt(AesCipher.encrypt(block + "x")));
    }
}
