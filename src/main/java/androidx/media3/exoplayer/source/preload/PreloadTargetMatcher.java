/*
 * Compares a stored target PreloadStatus with each status passed to apply, using one of seven
 * stage or value checks chosen by mode. Both fields are fixed at construction, so one instance
 * asks the same question of a series of statuses, and the target is always the first argument of
 * the static check.
 */
package androidx.media3.exoplayer.source.preload;

import unnamed.Matcher;

public final class PreloadTargetMatcher implements Matcher {

    public final int mode;
    /**
     * Always passed first, with the applied status second, so each check sees the same pair in the
     * same order.
     */
    public final DefaultPreloadManager.PreloadStatus target;

    /**
     * The status comes before the mode here, the reverse of the field order.
     */
    public PreloadTargetMatcher(DefaultPreloadManager.PreloadStatus preloadStatus, int mode) {
        this.mode = mode;
        this.target = preloadStatus;
    }

    @Override
    public final boolean apply(Object obj) {
        DefaultPreloadManager.PreloadStatus status = (DefaultPreloadManager.PreloadStatus) obj;
        // The mode picks which check compares the fixed target with the given status. Modes 0 to 2
        // use PreCacheHelperListener; 3 to 5 and any other value use PreloadMediaSourceControl. An
        // argument that is not a PreloadStatus throws ClassCastException.
        switch (mode) {
            case 0:
                return DefaultPreloadManager.PreCacheHelperListener.hasReachedValueInStage(target, status);
            case 1:
                return DefaultPreloadManager.PreCacheHelperListener.isPastStage(target, status);
            case 2:
                return DefaultPreloadManager.PreCacheHelperListener.isSameStage(target, status);
            case 3:
                return DefaultPreloadManager.PreloadMediaSourceControl.isSameStatus(target, status);
            case 4:
                return DefaultPreloadManager.PreloadMediaSourceControl.isBeforeStage(target, status);
            case 5:
                return DefaultPreloadManager.PreloadMediaSourceControl.hasReachedStage(target, status);
            default:
                return DefaultPreloadManager.PreloadMediaSourceControl.hasReachedValue(target, status);
        }
    }
}
