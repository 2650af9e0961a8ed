package app.core;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.support.v7.widget.GridLayoutManager;

/**
 * Stands in for the support library's RecyclerView: a vertical list that makes one holder per row
 * of its adapter and binds them again whenever the adapter's data changes.
 */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * The layout manager is ignored, so rows always stack vertically instead of forming a
     * GridLayoutManager's grid.
     */
    public void setLayoutManager(GridLayoutManager layoutManager) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.dataObservable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                bindRows();
            }
        });
        bindRows();
    }

    @SuppressWarnings("unchecked")
    private void bindRows() {
        // Each change rebuilds every row with a new holder, whereas the support RecyclerView
        // recycles holders and binds only the visible rows.
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final DataSetObservable dataObservable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
