package app.core;

/** Stands in for arch-core's SafeIterableMap that CacheMap extends; compile-only. */
abstract class AbstractCache<K, V> {
    protected Entry<K, V> getEntry(K key) {
        throw new UnsupportedOperationException();
    }

    public V removeEntry(K key) {
        throw new UnsupportedOperationException();
    }

    static class Entry<K, V> {
    }
}
