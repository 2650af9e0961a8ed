/*
 * Cache that keeps its entries in a public hash map, answers getEntry from that map, and removes a
 * key from the map after the superclass removal.
 */
package app.core;

import java.util.HashMap;

public final class CacheMap<K, V> extends AbstractCache<K, V> {
    public HashMap<K, Entry<K, V>> entries = new HashMap<>();

    @Override
    protected final Entry<K, V> getEntry(K key) {
        return this.entries.get(key);
    }

    @Override
    public final V removeEntry(K key) {
        V value = super.removeEntry(key);
        this.entries.remove(key);
        return value;
    }
}
