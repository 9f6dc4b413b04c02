// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): RecordStore in the app's files.
package a.a.f;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f {
    /** Directory of the stores; a.a.d.a_2 sets it to the activity's files dir in onCreate. */
    public static File dir;
    private final File file;
    private final List<byte[]> records = new ArrayList<>();

    private f(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                for (int n = in.readInt(); n > 0; n--) {
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    records.add(data);
                }
            }
        } else {
            save();
        }
    }

    /** openRecordStore: null when the store cannot be opened, or is missing and create is false. */
    public static f b(String name, boolean create) {
        if (dir == null) {
            return null;
        }
        // Any name is accepted, with characters other than letters, digits, dot, underscore and
        // hyphen turned into underscores, whereas MIDP's RecordStore.openRecordStore throws
        // IllegalArgumentException for an empty name or one over 32 characters.
        File file = new File(dir, "rms_" + name.replaceAll("[^A-Za-z0-9._-]", "_") + ".dat");
        try {
            return file.exists() || create ? new f(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** openRecordStore(name, vendor, suite): opens an existing store of this app. */
    public static f f(String name, String vendor, String suite) {
        return b(name, false);
    }

    private void save() throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(records.size());
            for (byte[] data : records) {
                out.writeInt(data.length);
                out.write(data);
            }
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }

    private byte[] record(int id) throws h {
        if (id < 1 || id > records.size()) {
            throw new h("invalid record id " + id);
        }
        return records.get(id - 1);
    }

    public synchronized int sz() throws h {
        return records.size();
    }

    public synchronized void d(int id, byte[] data, int off, int len) throws h {
        record(id);
        records.set(id - 1, Arrays.copyOfRange(data, off, off + len));
        store();
    }

    public synchronized int k(byte[] data, int off, int len) throws h {
        records.add(Arrays.copyOfRange(data, off, off + len));
        store();
        return records.size();
    }

    public synchronized byte[] gR(int id) throws h {
        return record(id).clone();
    }

    public synchronized int getRecordSize(int id) throws h {
        return record(id).length;
    }

    public void sx() {
    }

    private void store() throws h {
        try {
            save();
        } catch (IOException e) {
            throw new h(e.toString());
        }
    }
}
