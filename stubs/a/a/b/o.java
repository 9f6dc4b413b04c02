// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): Command.
package a.a.b;

public class o {
    private final String label;
    private final int value;

    public o(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public String qm() {
        return label;
    }

    public int qo() {
        return value;
    }
}
