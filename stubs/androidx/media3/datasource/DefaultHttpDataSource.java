package androidx.media3.datasource;

import java.util.Map;

/**
 * Stand-in for media3's DefaultHttpDataSource: only the null filters of its headers map.
 */
public final class DefaultHttpDataSource {
    public static final class NullFilteringHeadersMap {
        public static boolean hasNonNullKey(Map.Entry entry) {
            return entry.getKey() != null;
        }

        public static boolean isNonNull(String key) {
            return key != null;
        }
    }
}
