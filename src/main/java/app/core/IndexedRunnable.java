package app.core;

/**
 * Captures an index so that startScan can be run later, for example posted to a handler or thread.
 */
final class IndexedRunnable
implements Runnable {
    private final EditCabinetFragment fragment;
    private final int index;

    public IndexedRunnable(EditCabinetFragment editCabinetFragment, int n) {
        this.fragment = editCabinetFragment;
        this.index = n;
    }

    @Override
    public final void run() {
        EditCabinetFragment.showSaveError(this.fragment, this.index);
    }
}
