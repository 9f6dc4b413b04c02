// Small stand-in (part of stubs/) for the javax.microedition.io API that the maker's MIDP-style wrapper brings on Android: Connection.
package javax.microedition.io;

import java.io.IOException;

public interface Connection {
    void close() throws IOException;
}
