/*
 * Parses lamp types from a stream with LampTypeController's parser. It then writes them in one
 * batch through a LampTypeStorage built on the controller's context.
 */
package app.core;

import com.rensabex.fieldassistant.models.LampType;

import java.io.InputStream;
import java.util.List;
import o.AnalyticsTracker.DataTable;

/**
 * Runnable that parses lamp types from a stream and stores them, reporting success through onLampTypeImportSuccess
 * and any failure through onLampTypeImportFailure.
 */
public final class LampTypeImportTask implements Runnable {
    private final LampTypeController controller;
    private final InputStream stream;
    private final LampTypeImportListener listener;

    @Override
    public void run() {
        List<LampType> lampTypes = LampTypeController.parseLampTypes(stream);
        // A null or empty parse result counts as a failure, so nothing is written.
        if ((lampTypes != null) && !lampTypes.isEmpty()) {
            LampTypeStorage lampTypeStorage = new LampTypeStorage(new DataTable(controller.context));

            // insertLampTypes returns one boolean for the whole list, so success or failure is
            // reported once.
            if (lampTypeStorage.insertLampTypes(lampTypes))
                listener.onLampTypeImportSuccess();
            else
                listener.onLampTypeImportFailure();
        } else
            listener.onLampTypeImportFailure();
    }

    public LampTypeImportTask(LampTypeController controller, InputStream stream, LampTypeImportListener listener) {
        this.controller = controller;
        this.stream = stream;
        this.listener = listener;
    }
}
