package app.core;

/** Stands in for Play Services' LocationServices.API, the Api LocationClient is built on; compile-only. */
final class LocationApis {
    static final ApiFramework API = new ApiFramework();
}
