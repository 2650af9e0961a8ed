package app.core;

/** Stands in for a Play Services listener interface (shrunk name u141d) that the location wrapper declares; nothing is called on it. */
public interface u141d {
}
