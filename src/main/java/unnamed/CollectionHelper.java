/*
 * Picks a starting capacity: a Collection of 3 gives 3, while any other iterable, even an empty
 * one, gives 10.
 */
package unnamed;

import java.util.Collection;

public final class CollectionHelper {

    /**
     * The size of a collection, else 10: an initial capacity for a copy of the iterable.
     */
    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
