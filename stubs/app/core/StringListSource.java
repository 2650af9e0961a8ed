package app.core;

import java.util.List;

/** Stands in for protobuf's LazyStringList that StringListWrapper wraps; compile-only. */
interface StringListSource extends List<String> {
    Object getItem(int index);

    StringListSource asListView();

    List<?> getUnderlying();
}
