package app.core;

import android.app.Activity;

import com.rensabex.fieldassistant.models.RfNode;

import java.util.List;

/**
 * Keeps the activity it was created with in activity.
 */
public final class PermissionHelper extends BaseLocationController {
    public Activity activity;

    public PermissionHelper(Activity activity)
    {
        this.activity =activity;
    }

    /** Stores the node off the UI thread; the listener hears onAdded or error code 7. */
    public final void addRfNode(RfNode node, RfNodeStorage dao, PermissionResultListener listener) {
        new Thread(new AddRfNodeTask(this, node, dao, listener)).start();
    }

    /** Stores the node's changes off the UI thread; the listener hears onRemoved or error code 6. */
    public final void removeAsset(RfNode node, RfNodeStorage dao, PermissionResultListener listener) {
        new Thread(new UpdateRfNodeTask(node, dao, listener)).start();
    }

    /** Reads the names of the project's RF nodes off the UI thread. */
    public final void loadAssetNames(int projectId, RfNodeStorage dao, NamesCallback callback) {
        new Thread(new DeliverNamesTask(callback, dao, projectId)).start();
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
