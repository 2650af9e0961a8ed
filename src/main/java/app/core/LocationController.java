package app.core;

import android.app.Activity;

public final class LocationController extends BaseLocationController {
    public Activity activity;

    public LocationController(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Adds success and failure outcomes to the error code of a cabinet save.
     */
    public interface CabinetSaveCallback extends ErrorCodeListener {
        void onSuccess();

        void onFailure();
    }
}
