package app.core;

import android.app.Activity;

public final class LocationController extends BaseLocationController {
    public Activity activity;

    public LocationController(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Adds success and failure outcomes to item selection.
     */
    public interface CabinetSaveCallback extends ItemSelectionListener {
        void onSuccess();

        void onFailure();
    }
}
