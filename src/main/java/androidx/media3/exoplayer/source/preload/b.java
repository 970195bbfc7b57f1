package androidx.media3.exoplayer.source.preload;

import unnamed.Matcher;

public final class b implements Matcher {

    public final int e;
    public final DefaultPreloadManager.PreloadStatus f;

    public b(DefaultPreloadManager.PreloadStatus preloadStatus, int mode) {
        this.e = mode;
        this.f = preloadStatus;
    }

    @Override
    public final boolean apply(Object obj) {
        int mode = this.e;
        DefaultPreloadManager.PreloadStatus target = this.f;
        DefaultPreloadManager.PreloadStatus status = (DefaultPreloadManager.PreloadStatus) obj;
        // The mode picks which check compares the fixed target with the given status. Modes 0 to 2
        // use PreCacheHelperListener; 3 to 5 and any other value use PreloadMediaSourceControl. An
        // argument that is not a PreloadStatus throws ClassCastException.
        switch (mode) {
            case 0:
                return DefaultPreloadManager.PreCacheHelperListener.c(target, status);
            case 1:
                return DefaultPreloadManager.PreCacheHelperListener.b(target, status);
            case 2:
                return DefaultPreloadManager.PreCacheHelperListener.a(target, status);
            case 3:
                return DefaultPreloadManager.PreloadMediaSourceControl.c(target, status);
            case 4:
                return DefaultPreloadManager.PreloadMediaSourceControl.d(target, status);
            case 5:
                return DefaultPreloadManager.PreloadMediaSourceControl.b(target, status);
            default:
                return DefaultPreloadManager.PreloadMediaSourceControl.f(target, status);
        }
    }
}
