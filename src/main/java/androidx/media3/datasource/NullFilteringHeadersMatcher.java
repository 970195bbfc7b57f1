/*
 * A predicate whose mode, fixed at construction, picks one of two static checks in
 * DefaultHttpDataSource.NullFilteringHeadersMap, so one class can filter both header map entries
 * and plain strings; apply only casts its argument and delegates.
 */
package androidx.media3.datasource;

import java.util.Map;

import unnamed.Matcher;

public final class NullFilteringHeadersMatcher implements Matcher {

    public final int mode;

    public NullFilteringHeadersMatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean apply(Object obj) {
        // Mode 0 expects a Map.Entry argument; every other mode expects a String, or the cast
        // throws.
        switch (this.mode) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.hasNonNullKey((Map.Entry) obj);
            default:
                return DefaultHttpDataSource.NullFilteringHeadersMap.isNonNull((String) obj);
        }
    }
}
