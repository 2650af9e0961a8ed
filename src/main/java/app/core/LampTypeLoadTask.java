package app.core;

import com.rensabex.fieldassistant.models.LampType;

import java.io.InputStream;
import java.util.List;
import o.AnalyticsTracker.DataTable;

/**
 * Runnable that parses lamp types from a stream and stores them, reporting success through onStart
 * and any failure through onStop.
 */
public final class LampTypeLoadTask implements Runnable {
    private final LampTypeController parser;
    private final InputStream stream;
    private final ActivityLifecycleCallbacks listener;

    @Override
    public void run() {
        LampTypeController parser = this.parser;
        InputStream stream = this.stream;
        ActivityLifecycleCallbacks listener = this.listener;

        List<LampType> lampTypes = LampTypeController.parseLampTypes(stream);
        // A null or empty parse result is treated as failure, so no storage is opened and nothing
        // is inserted.
        if ((lampTypes != null) && !lampTypes.isEmpty()) {
            LampTypeStorage lampTypeStorage = new LampTypeStorage(new DataTable(parser.context));

            if (lampTypeStorage.insertLampTypes(lampTypes))
                listener.onStart();
            else
                listener.onStop();
        } else
            listener.onStop();
    }

    public LampTypeLoadTask(LampTypeController parser, InputStream stream, ActivityLifecycleCallbacks listener) {
        this.parser = parser;
        this.stream = stream;
        this.listener = listener;
    }
}
