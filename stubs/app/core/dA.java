package app.core;

import com.google.android.gms.location.LocationResult;

/** Stands in for Play Services' fused LocationCallback (shrunk name dA): receives each delivery. */
public abstract class dA {
    public abstract void ˎ(LocationResult locationResult);
}
