/*
 * Iterates a StringListWrapper read-only. It takes a list iterator from the wrapper's delegate at
 * the start index and forwards every navigation call to it, while add, remove and set throw
 * UnsupportedOperationException.
 */
package app.core;

import java.util.ListIterator;

/** Delegating {@link ListIterator} exposed by {@link StringListWrapper}. */
final class StringListIterator implements ListIterator<String> {

    private final StringListWrapper list;

    private final int startIndex;

    private ListIterator<String> delegate;

    StringListIterator(StringListWrapper list, int startIndex) {
        this.list = list;
        this.startIndex = startIndex;
        // The delegate is positioned once here, so nextIndex and previousIndex count from the
        // delegate list's index 0, not from startIndex.
        this.delegate = list.delegate.listIterator(startIndex);
    }

    @Override
    public void add(String e) {
        // Refusing mutation keeps the wrapper a read-only view.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public String next() {
        return this.delegate.next();
    }

    @Override
    public int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public String previous() {
        return this.delegate.previous();
    }

    @Override
    public int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(String e) {
        throw new UnsupportedOperationException();
    }
}
