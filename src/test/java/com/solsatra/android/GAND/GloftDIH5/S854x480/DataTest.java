/*
 * Writes small resource files where the test class path finds them, then reads them back through
 * GLLib. The files are an archive split into parts (plain, LZMA-packed and typed entries plus a
 * quarter-wave sine table), string chunks with placeholders, a file of data chunks, and objects
 * read at byte offsets. Saved data must also survive a new GameHarness.
 */
package com.solsatra.android.GAND.GloftDIH5.S854x480;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private GameHarness game;

    @Before
    public void start() {
        game = new GameHarness(true);
        // GLLib is used through static calls, so its buffers are released at both ends of each
        // test, and the harness is stopped only after the last release.
        GLLib.releaseBuffers();
    }

    @After
    public void stop() {
        GLLib.releaseBuffers();
        game.stop();
    }

    /** Writes a file that ResourceLoader finds by name on the test class path. */
    private static void put(String name, byte[] data) throws IOException {
        Files.write(new File("target/test-classes", name).toPath(), data);
    }

    /**
     * Little-endian, lowest byte first; write keeps only the low 8 bits, so 0x1234 with 2 bytes
     * gives 0x34 then 0x12.
     */
    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (i * 8));
        }
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.writeBytes(p);
        }
        return out.toByteArray();
    }

    private static byte[] lzma(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Because the uncompressed length is given, the .lzma stream records that size in its
        // header.
        try (LZMAOutputStream z = new LZMAOutputStream(out, new LZMA2Options(), data.length)) {
            z.write(data);
        }
        return out.toByteArray();
    }

    /** Archive "name": u16 count, u32 absolute offsets, entries; cut into parts the size of part 0. */
    private static void archive(String name, int partSize, byte[]... entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One more than the entry count, since an end offset follows the last entry's start
        // offset.
        le(out, entries.length + 1, 2);
        // The first entry begins right after the header: with 4 entries that is 2 + 4 * 5 = 22.
        int offset = 2 + 4 * (entries.length + 1);
        for (byte[] e : entries) {
            le(out, offset, 4);
            offset += e.length;
        }
        le(out, offset, 4);
        byte[] all = cat(out.toByteArray(), cat(entries));
        // Part 0 keeps the plain name and part p becomes name.p; the last part holds whatever
        // bytes are left.
        for (int p = 0; p * partSize < all.length; p++) {
            put(p == 0 ? name : name + "." + p, Arrays.copyOfRange(all, p * partSize, Math.min(all.length, (p + 1) * partSize)));
        }
    }

    /** A string chunk: slot byte, u32 count, u32 end offsets, the strings' bytes. */
    private static byte[] chunk(int slot, String... strings) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        out.write(slot);
        le(out, strings.length, 4);
        for (String s : strings) {
            data.writeBytes(s.getBytes(StandardCharsets.UTF_8));
            // Each offset is the running end of the UTF-8 data, so an empty string repeats the
            // previous value.
            le(out, data.size(), 4);
        }
        return cat(out.toByteArray(), data.toByteArray());
    }

    @Test
    public void archiveEntriesPlainPackedTypedAndAcrossParts() throws IOException {
        byte[] random = new byte[200];
        new Random(7).nextBytes(random);
        byte[] payload = cat(random, "la la la land, la la la land!".getBytes(), random);
        // A count of 65, then 65 little-endian u16 values j * 4 rising from 0 to 256; index 10
        // holds 40 and index 54 holds 216.
        byte[] table = new byte[2 + 65 * 2];
        table[0] = 65;
        for (int j = 0; j <= 64; j++) {
            table[2 + 2 * j] = (byte) (j * 4);
            table[3 + 2 * j] = (byte) (j * 4 >> 8);
        }
        // parts of 28 bytes: entry 1 starts part 1 exactly, and it runs on through eight more parts
        archive("arc", 28,
                cat(bytes(0), "hello".getBytes()),
                cat(bytes(127), lzma(payload)),
                bytes(0, 0x25, 2, 0x11, 2, 1, 0, 0xfe, 0xff, 0x01, 1, 0x80),
                cat(bytes(0, 0x1a), table));
        GLLib.openArchive("arc");
        // Entry 1 is read before entry 0 and spans several parts, yet it comes back as the
        // original payload, unpacked.
        assertArrayEquals(payload, GLLib.readEntryBytes(1));
        assertArrayEquals("hello".getBytes(), GLLib.readEntryBytes(0));
        short[][] shorts = (short[][]) GLLib.readObjectEntry(2);
        assertArrayEquals(new short[] {1, -2}, shorts[0]);
        assertArrayEquals(new short[] {-128}, shorts[1]);
        GLLib.loadTables("arc", 3, -1);
        // 256 units make a full turn: 64 is a quarter turn, where the table peaks at 256.
        assertEquals(256, GLLib.sinFixed(64));
        // 138 is 10 past a half turn, so it reads index 10 (40) with its sign flipped.
        assertEquals(-40, GLLib.sinFixed(128 + 10));
        // the sine is positive in the second quarter, negative in the fourth and for a negative angle
        assertEquals(40, GLLib.sinFixed(128 - 10));
        assertEquals(-40, GLLib.sinFixed(256 - 10));
        assertEquals(-40, GLLib.sinFixed(-10));
        // The tangent is the sine shifted left 8 over the cosine, and the cosine of 10 reads index
        // 64 - 10 = 54, which holds 216.
        assertEquals((40 << 8) / 216, GLLib.tanFixed(10));
        // A missing archive raises nothing here; reads from it give null.
        GLLib.openArchive("missing");
        assertNull(GLLib.readEntryBytes(0));
    }

    @Test
    public void stringChunksPlainAndPackedGiveTheirStrings() throws IOException {
        archive("text", 1000,
                cat(bytes(0), chunk(4, "Play", "Größe %s0 €", "", "Hi %s0, %s1!")),
                cat(bytes(127), lzma(chunk(5, "Weiter"))));
        GLLib.loadResource("text", 0);
        // The id carries the chunk's slot 4 shifted left by 10, plus the string's index within the
        // chunk.
        assertEquals("Play", GLLib.getString(4 << 10));
        assertEquals("Größe 7 €", GLLib.formatSingle(GLLib.getString((4 << 10) + 1), "7"));
        // The empty third string comes back as null.
        assertNull(GLLib.getString((4 << 10) + 2));
        assertEquals("Hi A, B!", GLLib.formatString(GLLib.getString((4 << 10) + 3), new String[] {"A", "B"}));
        // The second entry is packed; its slot 5 strings are reached the same way.
        GLLib.loadDataChunk("text", 1);
        assertEquals("Weiter", GLLib.getString(5 << 10));
    }

    @Test
    public void dataChunksAndObjectsAtOffsets() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        le(out, 2, 4);
        byte[] word = "Ändern".getBytes(StandardCharsets.UTF_8);
        le(out, word.length, 4);
        out.writeBytes(word);
        le(out, 2, 4);
        out.writeBytes("ok".getBytes());
        put("chunks.bin", out.toByteArray());
        archive("arc2", 100, cat(bytes(0), "x".getBytes()));
        GLLib.openArchive("arc2");
        GLLib.dataChunks = null;
        GLLib.loadDataChunks("/chunks.bin");
        assertEquals("Ändern", GLLib.getUtf8String(0));
        assertEquals("ok", GLLib.getUtf8String(1));
        // Read back at byte offsets into what was just written: offset 0 gives a byte array and
        // offset 4 an int array.
        put("888", bytes(0x00, 2, 5, 6, 0x22, 1, 1, 0, 0, 0x80));
        assertArrayEquals(new int[] {0x80000001}, (int[]) GLLib.loadDataAt(4));
        assertArrayEquals(new byte[] {5, 6}, (byte[]) GLLib.loadDataAt(0));
    }

    @Test
    public void saveIsReadBackAlsoAfterRestart() {
        assertNull(GLLib.readFile("slot"));
        GLLib.storeData("slot", bytes(1, 2, 3));
        assertArrayEquals(bytes(1, 2, 3), GLLib.readFile("slot"));
        GLLib.saveText("slot", bytes(4, 5), "key");
        // A new harness after stop shows the data outlives the game instance, and the expected
        // bytes show that saveText replaced the first store.
        game.stop();
        game = new GameHarness(true);
        assertArrayEquals(bytes(4, 5), GLLib.readDataWithKey("slot", "key"));
        assertArrayEquals(bytes(4, 5), GLLib.readRecords("slot", null));
    }
}
