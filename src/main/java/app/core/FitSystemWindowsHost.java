/*
 * Declares a host that accepts a listener, which is notified with system window insets as a Rect.
 */
package app.core;

import android.graphics.Rect;

public interface FitSystemWindowsHost {

    void setOnFitSystemWindowsListener(FitSystemWindowsListener listener);

    interface FitSystemWindowsListener {

        void onFitSystemWindows(Rect insets);
    }
}
