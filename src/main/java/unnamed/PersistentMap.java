/*
 * Wraps a map whose values are MapValue views, held as given without copying.
 */
package unnamed;

import java.util.Map;

/**
 * A map from each key to the collection of its elements.
 */
public final class PersistentMap {
    public final Map<Object, MapValue> map;

    public PersistentMap(Map<Object, MapValue> map) {
        this.map = map;
    }
}
