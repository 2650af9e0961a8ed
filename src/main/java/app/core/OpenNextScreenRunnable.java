/*
 * Runnable that calls the splash screen's static openNextScreen for the held activity, so that
 * step can be posted to a handler or thread.
 */
package app.core;

import com.rensabex.fieldassistant.gui.activities.SplashScreenActivity;

public final class OpenNextScreenRunnable implements Runnable {
    private final SplashScreenActivity activity;

    public OpenNextScreenRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashScreenActivity.openNextScreen(this.activity);
    }
}
