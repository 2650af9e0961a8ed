package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

/** Stands in for the support library's Toolbar, on the framework's. */
public class AppToolbar extends Toolbar {
    public AppToolbar(Context context) {
        super(context);
    }

    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
