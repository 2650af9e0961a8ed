package android.support.v7.widget;

/** Stands in for the support library's GridLayoutManager; the stand-in RecyclerView lays out one column. */
public class GridLayoutManager {
}
