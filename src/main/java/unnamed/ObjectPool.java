/*
 * Stores a single capacity value, fixed at construction and never changed.
 */
package unnamed;

/**
 * A pool that keeps up to capacity objects for reuse.
 */
public final class ObjectPool {
    public final int capacity;

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }
}
