package app.core;

/** A listener kept in DialogHelper's listener set. */
public interface ScanCallback {
}
