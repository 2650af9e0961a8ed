package app.core;

/** Stands in for the Play Services host of a boolean state listener; compile-only. */
final class ListenerHost {
    interface BooleanListener {
        void onChanged(boolean state);
    }
}
