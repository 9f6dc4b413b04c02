// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): JSR-75 Connector on local files.
package compat.midp.io;

import compat.midp.io.file.FileConnection;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Connector {
    public static Connection open(String url) throws IOException {
        return openWithMode(url, 3);
    }

    /** Only "file:///path" urls are served; the mode is not enforced. */
    public static Connection openWithMode(String url, int mode) throws IOException {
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
