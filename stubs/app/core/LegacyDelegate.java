package app.core;

/** Stands in for the delegate that LegacyAux returns; compile-only. */
public interface LegacyDelegate {
}
