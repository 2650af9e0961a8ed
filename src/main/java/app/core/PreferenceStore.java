/*
 * Reads and writes string and boolean values in one named SharedPreferences file opened in private
 * mode. Both constructor arguments are checked up front, so the getters and putters can rely on
 * them. Each method fetches the preferences afresh and is synchronized on this store, so calls on
 * one instance never interleave. Writes use commit, which writes synchronously and returns whether
 * it succeeded.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

    private Context context;

    private String preferenceName;

    public PreferenceStore(final Context context, final String preferenceName) {

        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        if (preferenceName == null || preferenceName.isEmpty()) {
            throw new IllegalArgumentException("Preference file name cannot be null or empty.");
        }


        this.context = context;
        this.preferenceName = preferenceName;


    }


    final class PreferenceException extends RuntimeException {

        private PreferenceException(String msg) {
            super(msg);
        }
    }

    public final synchronized String getString(
            final String key) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

        if (pref == null) {
            throw new PreferenceException("SharedPreferences should not be null.");
        }

        // A missing key yields null, not an empty string.
        return pref.getString(key, null);
    }

    public final synchronized boolean putString(final String key,
                                                final String value) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

        if (pref == null) {
            throw new PreferenceException("SharedPreferences should not be null.");
        }
        // Returns commit's result, true only when the new value was written to storage.
        return pref.edit().putString(key, value).commit();
    }


    public final synchronized boolean getBoolean(
            final String key,
            final boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

        if (pref == null) {
            throw new PreferenceException("SharedPreferences should not be null.");
        }
        // defaultValue comes back for an absent key; a key holding a non-boolean value throws
        // ClassCastException.
        return pref.getBoolean(key, defaultValue);
    }


    public final synchronized boolean putBoolean(final String key,
                                                 final boolean value) {

        SharedPreferences pref = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

        if (pref == null) {
            throw new PreferenceException("SharedPreferences should not be null.");
        }

        return pref.edit().putBoolean(key, value).commit();
    }

}
