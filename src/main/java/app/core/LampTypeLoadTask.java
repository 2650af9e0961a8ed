package app.core;

import com.rensabex.fieldassistant.models.LampType;

import java.io.InputStream;
import java.util.List;
import o.AnalyticsTracker.DataTable;

/**
 * Runnable that parses lamp types from a stream and stores them, reporting success through onLampTypeImportSuccess
 * and any failure through onLampTypeImportFailure.
 */
public final class LampTypeLoadTask implements Runnable {
    private final LampTypeController parser;
    private final InputStream stream;
    private final LampTypeImportListener listener;

    @Override
    public void run() {
        LampTypeController parser = this.parser;
        InputStream stream = this.stream;
        LampTypeImportListener listener = this.listener;

        List<LampType> lampTypes = LampTypeController.parseLampTypes(stream);
        // A null or empty parse result is treated as failure, so no storage is opened and nothing
        // is inserted.
        if ((lampTypes != null) && !lampTypes.isEmpty()) {
            LampTypeStorage lampTypeStorage = new LampTypeStorage(new DataTable(parser.context));

            if (lampTypeStorage.insertLampTypes(lampTypes))
                listener.onLampTypeImportSuccess();
            else
                listener.onLampTypeImportFailure();
        } else
            listener.onLampTypeImportFailure();
    }

    public LampTypeLoadTask(LampTypeController parser, InputStream stream, LampTypeImportListener listener) {
        this.parser = parser;
        this.stream = stream;
        this.listener = listener;
    }
}
