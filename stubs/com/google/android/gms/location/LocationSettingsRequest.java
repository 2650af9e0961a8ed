package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Play Services' LocationSettingsRequest: the requests whose settings are checked. */
public final class LocationSettingsRequest {
    final List<LocationRequest> requests;

    public LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object configuration) {
        // Unlike Play Services, this drops alwaysShow, needBle and configuration.
        this.requests = requests;
    }

    /** Stands in for its builder: the requests and whether the prompt is always shown. */
    public static final class Builder {
        public final ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        public boolean alwaysShow;
    }
}
