package app.core;

/** Stands in for Play Services' location client options, DEFAULT when none are given; compile-only. */
final class ConfigFlags {
    static final ConfigFlags DEFAULT = new ConfigFlags();
}
