package app.core;

import android.app.Activity;

import com.rensabex.fieldassistant.models.RfNode;

import java.util.List;

/**
 * Keeps the activity it was created with in activity.
 */
public final class StreetlightController extends BaseLocationController {
    /**
     * Public and reassignable. AddRfNodeTask receives this controller.
     */
    public Activity activity;

    public StreetlightController(Activity activity)
    {
        this.activity =activity;
    }

    /** Stores the node off the UI thread; the listener hears onAdded or error code 7. */
    public final void addRfNode(RfNode node, RfNodeStorage dao, RfNodeSaveListener listener) {
        // Each call starts a new thread.
        new Thread(new AddRfNodeTask(this, node, dao, listener)).start();
    }

    /** Stores the node's changes off the UI thread; the listener hears onUpdated or error code 6. */
    public final void updateRfNode(RfNode node, RfNodeStorage dao, RfNodeSaveListener listener) {
        // Each call starts a new thread, and the listener is called on that thread, not the UI
        // thread.
        new Thread(new UpdateRfNodeTask(node, dao, listener)).start();
    }

    /** Reads the names of the project's RF nodes off the UI thread. */
    public final void loadAssetNames(int projectId, RfNodeStorage dao, NamesCallback callback) {
        // Each call starts a new thread for the read.
        new Thread(new DeliverNamesTask(callback, dao, projectId)).start();
    }

    public interface NamesCallback {
        void onNamesLoaded(List<String> names);
    }

    /**
     * Callbacks for RF node add and update; failures arrive through onError with a code.
     */
    public interface RfNodeSaveListener extends ErrorCodeListener {
        void onUpdated();

        void onAdded();
    }
}
