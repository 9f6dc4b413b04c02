// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): RecordStoreException.
package a.a.f;

public class h extends Exception {
    public h() {
    }

    public h(String message) {
        super(message);
    }
}
