package o;

/** Stands in for Play Services' clock interface (AnalyticsTracker.DefaultClock). */
public interface Clock {
    long currentTime();

    long uptime();
}
