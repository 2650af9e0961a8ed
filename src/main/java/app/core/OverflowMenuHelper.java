/*
 * Builds a modal ListPopupWindow over a DrawableListAdapter of the given labels and icons and
 * shows it under an anchor on demand. On a row click it closes the popup before passing the row's
 * position to the listener.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

/**
 * Popup list of labelled icons under an anchor view; the chosen row's position goes to the
 * listener.
 */
public final class OverflowMenuHelper implements AdapterView.OnItemClickListener {
    private final ListPopupWindow popup;
    private final OptionSelectListener listener;

    public OverflowMenuHelper(Context context, String[] labels, Integer[] icons, OptionSelectListener listener) {
        this.listener = listener;
        popup = new ListPopupWindow(context);
        popup.setAdapter(new DrawableListAdapter(context, labels, icons));
        // Modal, so the popup takes focus and a touch outside it dismisses it instead of reaching
        // the screen beneath.
        popup.setModal(true);
        popup.setOnItemClickListener(this);
    }

    public void show(View anchor) {
        popup.setAnchorView(anchor);
        popup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        listener.onOptionSelected(position);
    }

    public interface OptionSelectListener {
        void onOptionSelected(int position);
    }
}
