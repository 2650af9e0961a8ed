package app.core;

import com.rensabex.fieldassistant.models.Cabinet;

public final class CabinetAddTask implements Runnable {
    private final LocationController controller;
    private final Cabinet cabinet;
    private final CabinetStorage storage;
    private final LocationController.CabinetSaveCallback callback;

    @Override
    public final void run() {
        if (cabinet != null) {
            if (storage.addCabinetAsset(cabinet)) {
                // The cabinet joins the session's asset list only after storage accepts it, and
                // that success is then reported through onSuccess.
                Analytics.getCurrentProject().getAssetList().add(cabinet);
                callback.onSuccess();
            } else {
                // A failed add is reported as item 9.
                callback.onError(9);
            }
        }
    }

    public CabinetAddTask(LocationController controller, Cabinet cabinet, CabinetStorage storage, LocationController.CabinetSaveCallback callback) {
        this.controller = controller;
        this.cabinet = cabinet;
        this.storage = storage;
        this.callback = callback;
    }
}
