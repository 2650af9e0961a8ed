package app.core;

/**
 * Runnable that fetches RF node names for a position and delivers them to the callback.
 */
public final class DeliverNamesTask implements Runnable {
    private final PermissionHelper.NamesCallback callback;
    private final RfNodeStorage dao;
    private final int position;

    @Override
    public void run() {
        PermissionHelper.NamesCallback callback = this.callback;
        RfNodeStorage dao = this.dao;
        int position = this.position;

        callback.onNamesLoaded(dao.fetchRfNodeNames(position));
    }

    public DeliverNamesTask(PermissionHelper.NamesCallback callback, RfNodeStorage dao, int position) {
        this.callback = callback;
        this.dao = dao;
        this.position = position;
    }
}
