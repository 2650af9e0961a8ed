package app.core;

import android.content.Context;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.Project;

import o.AnalyticsTracker.NamedData;

/**
 * The app's shared state: the application context, its preferences, the current project and
 * asset, and the one call that hands an event to the analytics service.
 */
public final class Analytics {

    /** The application context, set each time a screen is created. */
    static Context session;
    /**
     * Held statically for the whole process; both setters write the same field and both getters
     * read it.
     */
    private static Project currentProject;
    private static Asset currentAsset;

    public static Context getSession() {
        return session;
    }

    public static String getPreferencesName() {
        return "FieldAssistantPreferences";
    }

    /**
     * Builds a new PreferenceStore on every call over the same named file; session must already be
     * set, which GuardedActivity.onCreate does.
     */
    public static PreferenceStore getPreferences() {
        return new PreferenceStore(session, getPreferencesName());
    }

    /**
     * getInstance and getSettings only call getPreferences; they exist under the names their
     * callers use.
     */
    public static PreferenceStore getInstance() {
        return getPreferences();
    }

    public static PreferenceStore getSettings() {
        return getPreferences();
    }

    public static Project getCurrentProject() {
        return currentProject;
    }

    public static Project getProject() {
        return currentProject;
    }

    public static void setCurrentProject(Project project) {
        currentProject = project;
    }

    public static void setSelectedProject(Project project) {
        currentProject = project;
    }

    public static Asset getCurrentAsset() {
        return currentAsset;
    }

    public static void setCurrentAsset(Asset asset) {
        currentAsset = asset;
    }

    public static void setSelectedAsset(Asset asset) {
        currentAsset = asset;
    }

    public static void track(NamedData event) {
        // Only the event's name and values are sent; track, log and logEvent all end here.
        AnalyticsService.logEvent(event.name, event.values);
    }

    public static void log(NamedData event) {
        track(event);
    }

    public static void logEvent(NamedData event) {
        track(event);
    }
}
