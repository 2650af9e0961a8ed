package o;

/** Stands in for a Play Services listener entry, held by AnalyticsTracker.ListenerRegistry. */
public final class ListenerEntry {
}
