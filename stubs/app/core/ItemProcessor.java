package app.core;

import android.util.SparseArray;

/**
 * Stands in for Play Services' vision MultiProcessor: one tracker per item id, made by its
 * factory, told of each frame's items.
 */
public final class ItemProcessor<T> {
    private final TrackerFactory<T> factory;
    private final SparseArray<ItemTracker<T>> trackers = new SparseArray<>();

    private ItemProcessor(TrackerFactory<T> factory) {
        this.factory = factory;
    }

    void receiveDetections(SparseArray<T> items) {
        for (int i = 0; i < items.size(); i++) {
            int id = items.keyAt(i);
            ItemTracker<T> tracker = trackers.get(id);
            if (tracker == null) {
                tracker = factory.create();
                tracker.onNewItem(id);
                trackers.put(id, tracker);
            }
            tracker.onUpdate(items.valueAt(i));
        }
        // A missing item's tracker gets onMissing and is dropped at once, without onDone; Play
        // Services' MultiProcessor waits a few missing frames, then calls onDone.
        for (int i = trackers.size() - 1; i >= 0; i--) {
            if (items.indexOfKey(trackers.keyAt(i)) < 0) {
                trackers.valueAt(i).onMissing();
                trackers.removeAt(i);
            }
        }
    }

    void release() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).onDone();
        }
        trackers.clear();
    }

    public interface TrackerFactory<T> {
        ItemTracker<T> create();
    }

    public static final class Builder<T> {
        public final ItemProcessor<T> processor;

        public Builder(TrackerFactory<T> factory) {
            processor = new ItemProcessor<>(factory);
        }
    }
}
