/*
 * Stores an RF node. Only after the insert succeeds is the node appended to the current project's
 * asset list, keeping the in-memory list in step with storage, and then onAdded is called. A null
 * node or a failed insert both report error code 7.
 */
package app.core;

import com.rensabex.fieldassistant.models.RfNode;

public final class AddRfNodeTask implements Runnable {
    private final StreetlightController helper;
    private final RfNode node;
    private final RfNodeStorage dao;
    private final StreetlightController.RfNodeSaveListener listener;

    @Override
    public void run() {
        if (node != null) {
            if (dao.addRfNode(node)) {
                Analytics.getCurrentProject().getAssetList().add(node);
                listener.onAdded();
            } else
                listener.onError(7);
        } else
            listener.onError(7);
    }

    public AddRfNodeTask(StreetlightController helper, RfNode node, RfNodeStorage dao, StreetlightController.RfNodeSaveListener listener) {
        this.helper = helper;
        this.node = node;
        this.dao = dao;
        this.listener = listener;
    }
}
