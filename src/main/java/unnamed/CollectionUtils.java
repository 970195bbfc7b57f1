/*
 * Wraps varargs in an array-backed list: set works, but add and remove throw.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class CollectionUtils {

    /**
     * A fixed-size list over the given values, in order.
     */
    public static List listOf(Object... values) {
        return Arrays.asList(values);
    }
}
