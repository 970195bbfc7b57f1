/*
 * Wraps a collection as a read-only view: size and iteration go straight to the wrapped elements,
 * so later changes to them show through.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * The collection stored under one key of a PersistentMap.
 */
public final class MapValue extends AbstractCollection {
    public final Collection elements;

    public MapValue(Collection elements) {
        this.elements = elements;
    }

    @Override
    public final int size() {
        return elements.size();
    }

    @Override
    public final EntryIteratorBase iterator() {
        Iterator iterator = elements.iterator();
        // Only hasNext and next are forwarded; remove falls back to Iterator's default and throws
        // UnsupportedOperationException.
        return new EntryIteratorBase() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Object next() {
                return iterator.next();
            }
        };
    }
}
