package androidx.media3.datasource;

import java.util.Map;

import unnamed.Matcher;

public final class a implements Matcher {

    public final int e;

    public a(int mode) {
        this.e = mode;
    }

    @Override
    public final boolean apply(Object obj) {
        // Mode 0 expects a Map.Entry argument; every other mode expects a String, or the cast
        // throws.
        switch (this.e) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((Map.Entry) obj);
            default:
                return DefaultHttpDataSource.NullFilteringHeadersMap.c((String) obj);
        }
    }
}
