package androidx.media3.exoplayer.source.preload;

/**
 * Stand-in for media3's DefaultPreloadManager: a preload status and the checks that compare one
 * with a target.
 */
public final class DefaultPreloadManager {
    /** How far a source is preloaded: a stage, and a value within it (a duration or a count). */
    public static final class PreloadStatus {
        public final int stage;
        public final long value;

        public PreloadStatus(int stage, long value) {
            this.stage = stage;
            this.value = value;
        }
    }

    public static final class PreCacheHelperListener {
        public static boolean isSameStage(PreloadStatus target, PreloadStatus status) {
            return status.stage == target.stage;
        }

        public static boolean isPastStage(PreloadStatus target, PreloadStatus status) {
            return status.stage > target.stage;
        }

        public static boolean hasReachedValueInStage(PreloadStatus target, PreloadStatus status) {
            return status.stage == target.stage && status.value >= target.value;
        }
    }

    public static final class PreloadMediaSourceControl {
        public static boolean hasStarted(PreloadStatus status) {
            return status.stage > 0;
        }

        public static boolean hasReachedStage(PreloadStatus target, PreloadStatus status) {
            return status.stage >= target.stage;
        }

        public static boolean isSameStatus(PreloadStatus target, PreloadStatus status) {
            return status.stage == target.stage && status.value == target.value;
        }

        public static boolean isBeforeStage(PreloadStatus target, PreloadStatus status) {
            return status.stage < target.stage;
        }

        public static boolean hasReachedValue(PreloadStatus target, PreloadStatus status) {
            return status.value >= target.value;
        }

        public static boolean hasValue(PreloadStatus status) {
            return status.value > 0;
        }
    }
}
