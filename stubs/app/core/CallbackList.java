package app.core;

import android.os.Looper;

/** Stands in for Play Services' ListenerHolder: one listener, keyed by it and its type name; compile-only. */
final class CallbackList<L> {
    final ListenerKey<L> key;

    CallbackList(Looper looper, L listener, String listenerType) {
        key = new ListenerKey<>(listener, listenerType);
    }

    void notifyListeners(Object notifier) {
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
