package app.core;

import com.rensabex.fieldassistant.models.LampType;

import java.io.InputStream;
import java.util.List;

import o.AnalyticsTracker.DataTable;

/**
 * Runnable that parses the bundled lamp type file and stores its lamp types; nobody is told the
 * outcome.
 */
final class LampTypeCsvLoader implements Runnable {
    private final LampTypeController controller;
    private final InputStream stream;

    LampTypeCsvLoader(LampTypeController controller, InputStream stream) {
        this.controller = controller;
        this.stream = stream;
    }

    @Override
    public void run() {
        // Parsing and storing both run on whatever thread runs this; failures are neither caught
        // nor reported here.
        List<LampType> lampTypes = LampTypeController.parseLampTypes(stream);
        new LampTypeStorage(new DataTable(controller.context)).insertLampTypes(lampTypes);
    }
}
