/*
 * StreetlightController.updateRfNode runs this on a new thread. Unlike the add task, it leaves the
 * current project's asset list untouched. A null node or a failed update both report error code 6.
 */
package app.core;

import com.rensabex.fieldassistant.models.RfNode;

/**
 * Runnable that stores an RF node's changes by updating its row.
 */
public final class UpdateRfNodeTask implements Runnable {
    private final RfNode node;
    private final RfNodeStorage dao;
    private final StreetlightController.RfNodeSaveListener listener;

    @Override
    public void run() {
        if (node != null) {
            if (dao.updateRfNode(node))
                listener.onUpdated();
            else
                listener.onError(6);
        } else
            listener.onError(6);

    }

    public UpdateRfNodeTask(RfNode node, RfNodeStorage dao, StreetlightController.RfNodeSaveListener listener) {
        this.node = node;
        this.dao = dao;
        this.listener = listener;
    }
}
