package app.core;

import java.util.List;

/**
 * Passes loaded lamp types together with the previous selection captured at creation to the selection check.
 */
final class LampTypeSelectionValidator implements LampTypeController.LoadCallback {
    /**
     * This is fixed when the callback is created, not read when loading finishes.
     */
    private final String previousSelection;

    public LampTypeSelectionValidator(String previousSelection) {
        this.previousSelection = previousSelection;
    }

    /**
     * The raw List type follows the callback's declaration.
     */
    @Override
    public final void onLoaded(List lampTypes) {
        ProjectListActivity.validatePreviousLampTypeSelection(this.previousSelection, lampTypes);
    }
}
