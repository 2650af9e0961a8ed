/*
 * Shows a fixed menu-style list where row i pairs labels[i] with the drawable resource icons[i].
 * The row count comes from labels alone, so icons must be at least as long. Rows are recycled
 * through a holder kept in the view tag, and a divider appears on exactly one row.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class DrawableListAdapter extends BaseAdapter {
    private Context context;
    private Integer[] icons;
    private String[] labels;

    public DrawableListAdapter(Context context, String[] labels, Integer[] icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    /**
     * Holds the looked-up child views; position records the index the row was last bound to.
     */
    final class DrawableViewHolder {
        TextView label;
        ImageView icon;
        View divider;
        int position;

    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not a label or icon, so callers get the position back as an
        // Integer.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DrawableViewHolder drawableViewHolder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            drawableViewHolder = new DrawableViewHolder();
            view = inflater.inflate(R.layout.list_drawable_dialog, null);
            drawableViewHolder.label = view.findViewById(R.id.textView);
            drawableViewHolder.divider = view.findViewById(R.id.divider);
            drawableViewHolder.icon = view.findViewById(R.id.image);
            view.setTag(drawableViewHolder);
        } else {
            drawableViewHolder = (DrawableViewHolder) view.getTag();
        }

        drawableViewHolder.label.setText(labels[i]);
        // icons[i] is a drawable resource id resolved through the context on every bind.
        drawableViewHolder.icon.setImageDrawable(context.getDrawable(icons[i]));

        drawableViewHolder.position = i;
        // Only the third row (index 2) shows its divider; every other row hides it, so recycled
        // rows are reset.
        if (i == 2) {
            drawableViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            drawableViewHolder.divider.setVisibility(View.GONE);
        }

        return view;
    }
}
