package app.core;

import android.content.Context;
import android.content.ContextWrapper;

/** Stands in for Fabric's per-kit context; compile-only. */
final class KitContextWrapper extends ContextWrapper {
    KitContextWrapper(Context base, String componentName, String componentPath) {
        super(base);
    }
}
