package app.core;

/** Stands in for Play Services' vision Tracker: follows one detected item across frames. */
public abstract class ItemTracker<T> {
    /** The item's id, once, when it is first seen. */
    public abstract void onNewItem(int id);

    /** The item as seen in the latest frame. */
    public abstract void onUpdate(T item);

    /** The processor is released while the item is tracked. */
    public abstract void onDone();

    /** The item is missing from the latest frame; its tracker is dropped. */
    public abstract void onMissing();
}
