package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** Stands in for the support library's AlertDialog and its Builder, on the framework's. */
public class AlertDialogWrapper extends AlertDialog {

    AlertDialogWrapper(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public final Params params = new Params();
        private final Context context;
        private final int themeResId;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public AlertDialogWrapper create() {
            AlertDialogWrapper dialog = new AlertDialogWrapper(context, themeResId);
            // Only view and cancelable are applied here; the support library's create also applies
            // the layout id and view spacing.
            dialog.setView(params.view);
            dialog.setCancelable(params.cancelable);
            return dialog;
        }
    }

    /** What the dialog is built from. */
    public static class Params {
        public View view;
        public int viewLayoutResId;
        public boolean viewSpacingSpecified;
        public boolean cancelable = true;
    }
}
