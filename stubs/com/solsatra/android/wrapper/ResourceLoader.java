// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): packaged resources by name.
package com.solsatra.android.wrapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {
    /** The resource read fully into memory, or null when it is missing or unreadable. */
    public static InputStream getResourceAsStream(String name) {
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        try (InputStream in = ResourceLoader.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : new ByteArrayInputStream(in.readAllBytes());
        } catch (IOException e) {
            return null;
        }
    }
}
