package app.core;

/** Stands in for the Play Services result holder that ResultSlot keeps; compile-only. */
final class ResultValue<T> {
}
