package app.core;

/** Stands in for Fabric's device-id manager handed to each Kit; compile-only. */
public class IdManager {
}
