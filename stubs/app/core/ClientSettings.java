package app.core;

/** Stands in for Play Services' ClientSettings, handed to a client factory; compile-only. */
final class ClientSettings {
}
