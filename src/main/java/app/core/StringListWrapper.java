/*
 * Presents a StringListSource as a random-access List<String>. Get and size forward to the source,
 * and iteration goes through StringListIterator, which refuses changes. Set, add and remove are
 * not overridden, so the AbstractList versions apply.
 */
package app.core;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Read-only {@link List} view over a {@link StringListSource}.
 */
public final class StringListWrapper extends AbstractList<String>
        implements StringListSource, RandomAccess {

    final StringListSource delegate;

    public StringListWrapper(StringListSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public String get(int index) {
        return this.delegate.get(index);
    }

    @Override
    public Iterator<String> iterator() {
        return new StringListIterator(this, 0);
    }

    @Override
    public ListIterator<String> listIterator(int index) {
        return new StringListIterator(this, index);
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public Object getItem(int index) {
        return this.delegate.getItem(index);
    }

    @Override
    public StringListSource asListView() {
        // Returns this wrapper rather than the delegate, so callers keep the list view.
        return this;
    }

    @Override
    public List<?> getUnderlying() {
        // Hands out the source's own underlying list, which goes around this wrapper.
        return this.delegate.getUnderlying();
    }
}
