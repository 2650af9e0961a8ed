package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;

import app.core.ResolvableError;
import app.core.Task;
import app.core.TaskSource;

/**
 * Stands in for Play Services' SettingsClient: checks the device's location
 * settings against the requests; a high-accuracy request (priority 100) needs GPS, any other one a
 * provider. If they fall short the task fails with a {@link ResolvableError} that opens the
 * location settings.
 */
public final class SettingsClient {
    private final Context context;

    public SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * The task yields Void, not a LocationSettingsResponse as in Play Services.
     */
    public Task<Void> checkLocationSettings(LocationSettingsRequest settingsRequest) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean satisfied = gps || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest request : settingsRequest.requests)
            if (request.getPriority() == 100) satisfied &= gps;
        TaskSource<Void> task = new TaskSource<>();
        if (satisfied) task.setResult(null);
        else {
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Status code 6 is RESOLUTION_REQUIRED.
            task.setException(new ResolvableError(new Status(6),
                    PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE)));
        }
        return task;
    }
}
