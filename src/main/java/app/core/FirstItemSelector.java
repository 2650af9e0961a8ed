/*
 * Runnable that scrolls the lamp type fragment's list to its first row and marks that row checked,
 * using the fragment's listView field directly.
 */
package app.core;

final class FirstItemSelector
implements Runnable {
    private final LampTypeFragment fragment;

    public FirstItemSelector(LampTypeFragment lampTypeFragment) {
        this.fragment = lampTypeFragment;
    }

    @Override
    public final void run() {
        this.fragment.listView.setSelection(0);
        this.fragment.listView.setItemChecked(0, true);
    }
}
