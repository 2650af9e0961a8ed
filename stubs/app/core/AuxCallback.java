package app.core;

/** Stands in for the callback interface that LegacyAux extends; compile-only. */
public interface AuxCallback {
}
