package o;

/** Stands in for a Play Services API client type; only named as AnalyticsTracker's type bound. */
public interface ServiceClient {
}
