package app.core;

import java.util.List;

/** Name lookups among asset names. */
final class AssetNames {

    /** Whether the name is among the names, ignoring case as asset names are compared. */
    static boolean contains(String name, List<String> names) {
        for (String existing : names) {
            // An empty list gives false, and a null name matches nothing.
            if (existing.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
