// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): JSR-75 Connection.
package compat.midp.io;

import java.io.IOException;

public interface Connection {
    void close() throws IOException;
}
