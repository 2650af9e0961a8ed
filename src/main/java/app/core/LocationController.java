package app.core;

import android.app.Activity;

public final class LocationController extends BaseLocationController {
    public Activity activity3;

    public LocationController(Activity activity) {
        super();
        activity3 = activity;
    }

    /**
     * Adds success and failure outcomes to item selection.
     */
    public interface LocationCallback extends ItemSelectionListener {
        void onSuccess();

        void onFailure();
    }
}
