package app.core;

import android.app.ActionBar;

/** Stands in for the support library's ActionBar, on the framework's. */
public class ActionBarHelper {
    private final ActionBar actionBar;

    ActionBarHelper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** The screens show their own title view in the toolbar's layout. */
    public void setup() {
        disableTitle();
    }

    public void refresh() {
        disableTitle();
    }

    public void disableTitle() {
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * This takes a flag, not the support library's int option bitmask.
     */
    public void setDisplayOptions(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void show() {
        actionBar.show();
    }
}
