// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/): Displayable.
package a.a.b;

public abstract class u {
}
