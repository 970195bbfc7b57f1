/*
 * Plain mutable storage; callers manage size, keys and elements themselves.
 */
package unnamed;

/**
 * Parallel arrays of keys and elements; the first size slots are in use.
 */
public final class ObjectArray {
    public int[] keys;
    public Object[] elements;
    public int size;
}
