package app.core;

/** Stands in for Play Services' LocationListener, the listener LocationClient registers and LocationClientWrapper declares; nothing is called on it. */
public interface FusedLocationListener {
}
