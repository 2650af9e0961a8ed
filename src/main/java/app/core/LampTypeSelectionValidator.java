package app.core;

import java.util.List;

/**
 * Passes loaded lamp types together with the value captured at creation to the selection check.
 */
final class LampTypeSelectionValidator implements LampTypeController.LoadCallback {
    private final String value;

    public LampTypeSelectionValidator(String value) {
        this.value = value;
    }

    @Override
    public final void onLoaded(List projects) {
        ProjectListActivity.validatePreviousLampTypeSelection(this.value, projects);
    }
}
