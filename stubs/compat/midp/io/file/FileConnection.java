// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): JSR-75 FileConnection.
package compat.midp.io.file;

import compat.midp.io.Connection;
import java.io.DataOutputStream;
import java.io.IOException;

public interface FileConnection extends Connection {
    boolean exists();

    void create() throws IOException;

    DataOutputStream openDataOutputStream() throws IOException;
}
