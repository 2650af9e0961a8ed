package app.core;

/**
 * Captures an error code so that showSaveError can be run later, for example posted to a handler
 * or thread.
 */
final class CabinetSaveErrorRunnable
implements Runnable {
    private final EditCabinetFragment fragment;
    /**
     * Fixed at construction, so the code shown is the one known when the runnable was made.
     */
    private final int errorCode;

    public CabinetSaveErrorRunnable(EditCabinetFragment fragment, int errorCode) {
        this.fragment = fragment;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        EditCabinetFragment.showSaveError(this.fragment, this.errorCode);
    }
}
