/*
 * A predicate over DefaultPreloadManager.PreloadStatus values whose mode, fixed at construction,
 * selects one of two status checks in PreloadMediaSourceControl; apply casts its argument once,
 * before the switch, so the cast runs whatever the mode.
 */
package androidx.media3.exoplayer.source.preload;

import unnamed.Matcher;

public final class PreloadStatusMatcher implements Matcher {

    public final int mode;

    public PreloadStatusMatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean apply(Object obj) {
        DefaultPreloadManager.PreloadStatus preloadStatus = (DefaultPreloadManager.PreloadStatus) obj;
        // Mode 0 runs hasValue and every other mode runs hasStarted. The argument must be a
        // PreloadStatus.
        switch (mode) {
            case 0:
                return DefaultPreloadManager.PreloadMediaSourceControl.hasValue(preloadStatus);
            default:
                return DefaultPreloadManager.PreloadMediaSourceControl.hasStarted(preloadStatus);
        }
    }
}
