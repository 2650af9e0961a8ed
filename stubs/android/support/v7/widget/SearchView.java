package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stands in for the support library's SearchView, on the framework's. */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Each change of the query, and its submission, goes to the listener. */
    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting goes to onQueryTextChange here, unlike the support library, which
                // calls a separate onQueryTextSubmit.
                return listener.onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return listener.onQueryTextChange(query);
            }
        });
    }

    public void setOnCloseListener(final OnCloseListener listener) {
        super.setOnCloseListener(new android.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return listener.onClose();
            }
        });
    }

    public interface OnCloseListener {
        boolean onClose();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String query);
    }
}
