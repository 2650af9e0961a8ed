package app.core;

/** Stands in for Play Services' barcode detector options; the app sets none. */
public final class BarcodeDetectorOptions {
}
