/*
 * Flattens a PersistentMap of MapValue collections into KeyValue pairs, keeping the current outer
 * key while draining its inner iterator. Starting with an empty inner iterator makes the first
 * next() load the first outer entry.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

// Iterates every (key, value) pair of a map whose values are collections.
public final class NestedEntryIterator extends EntryIteratorBase {
    public final Iterator outerIterator;
    public Object currentKey;
    public EntryIteratorBase innerIterator;

    public NestedEntryIterator(final PersistentMap persistentMap) {
        this.outerIterator = persistentMap.map.entrySet().iterator();
        this.currentKey = null;
        this.innerIterator = EmptyIterators.INSTANCE;
    }

    @Override
    public final Object next() {
        if (!this.innerIterator.hasNext()) {
            // Throws NoSuchElementException from the outer iterator once every entry has been
            // consumed.
            final Map.Entry entry = (Map.Entry)this.outerIterator.next();
            this.currentKey = entry.getKey();
            this.innerIterator = ((MapValue)entry.getValue()).iterator();
        }
        final Object currentKey = this.currentKey;
        // A null map key fails here with NullPointerException.
        Objects.requireNonNull(currentKey);
        return new KeyValue(currentKey, this.innerIterator.next());
    }

    @Override
    public final boolean hasNext() {
        return this.innerIterator.hasNext() || this.outerIterator.hasNext();
    }
}
