/*
 * Builds two kinds of layout-based dialogs and also keeps a synchronized set of scan callbacks.
 * showConfirmDialog inflates a title, message, OK and Cancel layout into a non-cancelable wrapper
 * dialog, wiring OK to the callback's confirm path and Cancel to a cancel listener.
 * showLoadingDialog fills a caller-supplied dialog with a progress layout and a message. Both
 * return without showing anything when the context yields no layout inflater.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

public final class DialogHelper {
    /**
     * Insertion-ordered set: adding the same callback twice keeps one entry, and iteration follows
     * registration order. The three synchronized methods below guard it with the instance lock.
     */
    private final Set<ScanCallback> listeners = new LinkedHashSet<>();

    public static void showConfirmDialog(final Context context, String title, String message, final ConfirmCallback callback) {
        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(context, R.style.AlertDialogConfirm);
        AlertDialogWrapper dialog;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }


        View view = inflater.inflate(R.layout.layout_confirmation_dialog, null);
        // The inflated view is set directly on the builder params with no layout resource id, so
        // the dialog shows exactly this view.
        builder.params.view = view;
        builder.params.viewLayoutResId = 0;
        builder.params.viewSpacingSpecified = false;
        // Together with setCanceledOnTouchOutside below, neither the back key nor an outside touch
        // closes the dialog, so the two buttons are its only exits.
        builder.params.cancelable = false;
        dialog = builder.create();
        ((TextView) view.findViewById(R.id.txtTitle)).setText(title);
        ((TextView) view.findViewById(R.id.txtMessage)).setText(message);
        final Button okButton = view.findViewById(R.id.txtOk);
        okButton.setText("OK");
        dialog.setCanceledOnTouchOutside(false);
        okButton.setOnClickListener(new ConfirmClickListener(dialog, callback));
        Button cancelButton = view.findViewById(R.id.txtCancel);
        cancelButton.setText("Cancel");
        // The cancel handler gets both the dialog and the callback, matching how the OK handler is
        // wired.
        cancelButton.setOnClickListener(new DialogCancelClickListener(dialog, callback));
        dialog.show();
    }

    public static void showLoadingDialog(Context context, Dialog dialog, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        View view = inflater.inflate(R.layout.layout_progress_bar, null);
        dialog.setContentView(view);
        // The text view is looked up on the dialog after setContentView, so the progress layout
        // must contain txtContent.
        TextView contentView = dialog.findViewById(R.id.txtContent);
        contentView.setText(message);
        // The loading dialog cannot be dismissed by the user; the caller that passed it in must
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public final synchronized void addListener(ScanCallback listener) {
        this.listeners.add(listener);
    }

    public final synchronized void removeListener(ScanCallback listener) {
        this.listeners.remove(listener);
    }

    public final synchronized boolean hasListener(ScanCallback listener) {
        return this.listeners.contains(listener);
    }
}
