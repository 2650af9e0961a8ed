package app.core;

import android.app.Activity;
import android.widget.Toolbar;

/**
 * Stands in for the support library's activity base: a toolbar set up as the action bar, and that
 * bar behind one getter.
 */
public class BaseActivity extends Activity {
    private ActionBarHelper actionBarHelper;

    public void setupToolbar(Toolbar toolbar) {
        setActionBar(toolbar);
        actionBarHelper = getActionBar() == null ? null : new ActionBarHelper(getActionBar());
    }

    public ActionBarHelper getSupportActionBar() {
        return actionBarHelper;
    }
}
