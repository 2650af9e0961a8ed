/*
 * Runnable that saves changes to an existing cabinet through CabinetStorage and reports the
 * outcome to a CabinetSaveCallback, on whichever thread runs it.
 */
package app.core;

import com.rensabex.fieldassistant.models.Cabinet;

public final class CabinetUpdateTask implements Runnable {
    private final Cabinet cabinet;
    private final CabinetStorage storage;
    private final LocationController.CabinetSaveCallback callback;

    @Override
    public final void run() {
        // A null cabinet makes the run a no-op, so neither callback method fires.
        if (cabinet != null) {
            if (storage.updateCabinetAsset(cabinet)) {
                callback.onSuccess();
            } else {
                // A failed update is reported as item 4 rather than through onFailure.
                callback.onError(4);
            }
        }
    }

    public CabinetUpdateTask(Cabinet cabinet, CabinetStorage storage, LocationController.CabinetSaveCallback callback) {
        this.cabinet = cabinet;
        this.storage = storage;
        this.callback = callback;
    }
}
