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
        public static boolean a(PreloadStatus target, PreloadStatus status) {
            return status.stage == target.stage;
        }

        public static boolean b(PreloadStatus target, PreloadStatus status) {
            return status.stage > target.stage;
        }

        public static boolean c(PreloadStatus target, PreloadStatus status) {
            return status.stage == target.stage && status.value >= target.value;
        }
    }

    public static final class PreloadMediaSourceControl {
        public static boolean a(PreloadStatus status) {
            return status.stage > 0;
        }

        public static boolean b(PreloadStatus target, PreloadStatus status) {
            return status.stage >= target.stage;
        }

        public static boolean c(PreloadStatus target, PreloadStatus status) {
            return status.stage == target.stage && status.value == target.value;
        }

        public static boolean d(PreloadStatus target, PreloadStatus status) {
            return status.stage < target.stage;
        }

        public static boolean f(PreloadStatus target, PreloadStatus status) {
            return status.value >= target.value;
        }

        public static boolean g(PreloadStatus status) {
            return status.value > 0;
        }
    }
}
