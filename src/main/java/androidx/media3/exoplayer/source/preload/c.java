package androidx.media3.exoplayer.source.preload;

import unnamed.Matcher;

public final class c implements Matcher {

    public final int e;

    public c(int mode) {
        this.e = mode;
    }

    @Override
    public final boolean apply(Object obj) {
        int mode = this.e;
        DefaultPreloadManager.PreloadStatus preloadStatus = (DefaultPreloadManager.PreloadStatus) obj;
        // Mode 0 runs check g and every other mode runs check a. The argument must be a
        // PreloadStatus.
        switch (mode) {
            case 0:
                return DefaultPreloadManager.PreloadMediaSourceControl.g(preloadStatus);
            default:
                return DefaultPreloadManager.PreloadMediaSourceControl.a(preloadStatus);
        }
    }
}
