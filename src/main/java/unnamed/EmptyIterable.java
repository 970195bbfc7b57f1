/*
 * A shared, immutable empty iterable backed by Collections.emptyList.
 */
package unnamed;

import java.util.Collections;

public final class EmptyIterable {
    public static final Iterable INSTANCE = Collections.emptyList();
}
