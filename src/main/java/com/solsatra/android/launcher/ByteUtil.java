package com.solsatra.android.launcher;

/** One byte per char and back, so every byte value survives a String. */
class ByteUtil {
    static byte[] toBytes(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) s.charAt(i);
        return b;
    }

    static char[] encodeBytes(byte[] b) {
        char[] c = new char[b.length];
        for (int i = 0; i < c.length; i++)
            c[i] = (char) (b[i] & 0xff);
        return c;
    }
}
