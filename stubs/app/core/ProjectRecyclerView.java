package app.core;

import android.content.Context;
import android.util.AttributeSet;

/** Stands in for the support library's RecyclerView as the project list's view. */
public class ProjectRecyclerView extends RecyclerView {
    public ProjectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
