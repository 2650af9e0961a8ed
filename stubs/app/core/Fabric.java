package app.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Stands in for Fabric's entry class, which keeps the current activity; compile-only. */
public class Fabric {
    WeakReference<Activity> activityRef;
}
