package app.core;

/**
 * Runnable that fetches RF node names for a project and delivers them to the callback.
 */
public final class DeliverNamesTask implements Runnable {
    private final StreetlightController.NamesCallback callback;
    private final RfNodeStorage dao;
    private final int projectId;

    @Override
    public void run() {
        callback.onNamesLoaded(dao.fetchRfNodeNames(projectId));
    }

    public DeliverNamesTask(StreetlightController.NamesCallback callback, RfNodeStorage dao, int projectId) {
        this.callback = callback;
        this.dao = dao;
        this.projectId = projectId;
    }
}
