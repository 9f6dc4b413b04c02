// Small stand-in for the maker's MIDP-style wrapper layer over Android (part of stubs/).
package app.ui.events;

public interface LayoutListener {
}
