package unnamed;

import java.util.Iterator;

/**
 * A read-only iterator.
 */
public abstract class EntryIteratorBase implements Iterator {
}
