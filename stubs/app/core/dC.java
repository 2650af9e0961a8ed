package app.core;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Play Services' LocationSettingsRequest (shrunk name dC): the requests whose settings are checked. */
public final class dC {
    final List<LocationRequest> requests;

    public dC(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object configuration) {
        this.requests = requests;
    }

    /** Stands in for its builder: the requests (ˎ) and whether the prompt is always shown (ˊ). */
    public static final class If {
        public final ArrayList<LocationRequest> ˎ = new ArrayList<>();
        public boolean ˊ;
    }
}
