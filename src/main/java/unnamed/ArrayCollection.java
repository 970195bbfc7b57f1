/*
 * Exposes an array as a Collection whose size and iteration come straight from the array.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A read-only collection over an array; isVarargs tells that the array came from a varargs call.
 */
public final class ArrayCollection extends AbstractCollection {
    public final Object[] values;
    public final boolean isVarargs;

    public ArrayCollection(Object[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public final int size() {
        return values.length;
    }

    @Override
    public final Iterator iterator() {
        // Arrays.asList wraps the array without copying, so later writes to values show up in
        // iteration, and the iterator's remove throws UnsupportedOperationException.
        return Arrays.asList(values).iterator();
    }
}
