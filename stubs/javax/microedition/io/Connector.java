// Small stand-in (part of stubs/) for the javax.microedition.io API that the maker's MIDP-style wrapper brings on Android: Connector on local files.
package javax.microedition.io;

import javax.microedition.io.file.FileConnection;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Connector {
    public static final int READ_WRITE = 3;

    public static Connection open(String url) throws IOException {
        return open(url, READ_WRITE);
    }

    /** Only "file:///path" urls are served; the mode is not enforced. */
    public static Connection open(String url, int mode) throws IOException {
        if (!url.startsWith("file://")) {
            throw new IOException("unsupported url: " + url);
        }
        File file = new File(url.substring(7));
        return new FileConnection() {
            public boolean exists() {
                return file.exists();
            }

            public void create() throws IOException {
                if (!file.createNewFile()) {
                    throw new IOException("cannot create " + file);
                }
            }

            public DataOutputStream openDataOutputStream() throws IOException {
                return new DataOutputStream(new FileOutputStream(file));
            }

            public void close() {
            }
        };
    }
}
