package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** Builds and shows a dialog around a custom view. */
public final class DialogFactory {

    public static AlertDialog createDialog(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        // Already shown here; callers get the live dialog to dismiss later.
        dialog.show();
        return dialog;
    }
}
