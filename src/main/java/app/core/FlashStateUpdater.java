/*
 * UI-thread task that sets the flash button's icon and tag together, so the tag the scan activity
 * checks on the next toggle matches the icon shown.
 */
package app.core;

final class FlashStateUpdater implements Runnable {
    private final ScanActivity activity;
    private final int iconResId;
    private final String flashTag;

    public FlashStateUpdater(ScanActivity activity, int iconResId, String flashTag) {
        this.activity = activity;
        this.iconResId = iconResId;
        this.flashTag = flashTag;
    }

    @Override
    public final void run() {
        this.activity.flashButton.setImageResource(this.iconResId);
        this.activity.flashButton.setTag(this.flashTag);
    }
}
