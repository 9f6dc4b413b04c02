// Small stand-in (part of stubs/) for the javax.microedition.io API that the maker's MIDP-style wrapper brings on Android: FileConnection.
package javax.microedition.io.file;

import javax.microedition.io.Connection;
import java.io.DataOutputStream;
import java.io.IOException;

public interface FileConnection extends Connection {
    boolean exists();

    void create() throws IOException;

    DataOutputStream openDataOutputStream() throws IOException;
}
