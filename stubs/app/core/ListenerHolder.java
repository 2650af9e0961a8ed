package app.core;

import android.os.Looper;

/** Stands in for Play Services' ListenerHolder: one listener, keyed by it and its type name; compile-only. */
final class ListenerHolder<L> {
    final ListenerKey<L> key;

    ListenerHolder(Looper looper, L listener, String listenerType) {
        key = new ListenerKey<>(listener, listenerType);
    }

    void notifyListener(Object notifier) {
        throw new UnsupportedOperationException();
    }

    void clear() {
        throw new UnsupportedOperationException();
    }

    static final class ListenerKey<L> {
        ListenerKey(L listener, String listenerType) {
        }
    }
}
