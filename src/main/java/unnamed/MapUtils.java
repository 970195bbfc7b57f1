/*
 * Builds an insertion-ordered map from NamedValue entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {

    /**
     * A map of the entries in the given order; a later entry replaces an earlier one of the same
     * name.
     */
    public static Map mapOf(NamedValue... entries) {
        // A capacity of twice the count keeps the map under its 0.75 load threshold, so 3 entries
        // never cause a resize.
        Map map = new LinkedHashMap(entries.length * 2);
        for (NamedValue entry : entries) {
            map.put(entry.name, entry.value);
        }
        return map;
    }
}
