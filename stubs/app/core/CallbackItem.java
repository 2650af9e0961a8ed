package app.core;

/** Stands in for the Play Services listener that LocationListenerImpl's callback list holds; compile-only. */
interface CallbackItem {
}
