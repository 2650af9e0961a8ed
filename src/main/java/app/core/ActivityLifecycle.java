/*
 * Bridges the platform's activity lifecycle callbacks to a simpler listener type. The constructor
 * takes the application from any context. On API 14 and above it also creates a registrar; below
 * that, lifecycleRegistrar stays null, so callers must check it before use. The registrar wraps
 * each listener in a platform callback that forwards the created, started, resumed, paused and
 * stopped events. It registers that wrapper with the application and keeps it in a set, so
 * unregisterAll can remove the wrappers it added.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public final class ActivityLifecycle {

    /**
     * Every method has an empty body, so a subclass overrides only the events it needs; save-state
     * and destroyed events have no hook here.
     */
    public static abstract class LifecycleListener {
        public void onCreated(Activity activity) {
        }


        public void onStarted(Activity activity) {
        }


        public void onResumed(Activity activity) {
        }


        public void onPaused(Activity activity) {
        }


        public void onStopped(Activity activity) {
        }

    }

    private final Application application;
    public LifecycleRegistrar lifecycleRegistrar;

    public ActivityLifecycle(Context context) {
        // The cast assumes the application context is an Application; any other type would throw
        // ClassCastException here.
        application = (Application) context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            lifecycleRegistrar = new LifecycleRegistrar(application);
        }
    }

    public static final class LifecycleRegistrar {

        private final Application application;
        /**
         * Each register call adds a new wrapper, so registering the same listener twice delivers
         * every event to it twice.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();

        LifecycleRegistrar(Application application) {
            this.application = application;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        public void unregisterAll() {
            // Removes only wrappers added through register; callbacks registered elsewhere on the
            // application are untouched.
            for (Application.ActivityLifecycleCallbacks callback : this.callbacks) {
                this.application.unregisterActivityLifecycleCallbacks(callback);
            }

        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        public boolean register(final LifecycleListener listener) {
            // With no application held, nothing is registered and false is returned; otherwise
            // true follows the registration.
            if (this.application != null) {
                Application.ActivityLifecycleCallbacks wrapper = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        listener.onCreated(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        listener.onStarted(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        listener.onResumed(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        listener.onPaused(activity);
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        listener.onStopped(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                };
                this.application.registerActivityLifecycleCallbacks(wrapper);
                this.callbacks.add(wrapper);
                return true;
            } else {
                return false;
            }
        }
    }

}
