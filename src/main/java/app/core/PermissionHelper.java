package app.core;

import android.app.Activity;

import java.util.List;

/**
 * Keeps the activity it was created with in activity2.
 */
public final class PermissionHelper extends BaseLocationController {
    public Activity activity2;

    public PermissionHelper(Activity activity)
    {
        activity2 =activity;
    }

    public interface NamesCallback {
        void onNamesLoaded(List<String> names);
    }

    /**
     * Callbacks for RF node add and remove; failures arrive through onItemSelected with a code.
     */
    public interface PermissionResultListener extends ItemSelectionListener {
        void onRemoved();

        void onAdded();
    }
}
