/*
 * A shared iterator over nothing: hasNext always returns false and next always throws
 * NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class EmptyIterators extends EntryIteratorBase {
    public static final EmptyIterators INSTANCE = new EmptyIterators();

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final Object next() {
        throw new NoSuchElementException();
    }
}
