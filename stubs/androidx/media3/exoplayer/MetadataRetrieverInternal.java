package androidx.media3.exoplayer;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.TrackGroupArray;

/**
 * Stand-in for media3's metadata retriever: it keeps what a retrieval task prepared, or its
 * failure.
 */
public final class MetadataRetrieverInternal {
    public TrackGroupArray trackGroups;
    public Timeline timeline;
    public Exception failure;

    public static void onRetrievalPrepared(MetadataRetrieverInternal retriever, TrackGroupArray trackGroups, Timeline timeline) {
        retriever.trackGroups = trackGroups;
        retriever.timeline = timeline;
    }

    public static void onRetrievalFailed(MetadataRetrieverInternal retriever, Exception e) {
        retriever.failure = e;
    }

    public static final class RetrievalTask {
        public interface OnPreparedListener {
            void onPrepared(TrackGroupArray trackGroups, Timeline timeline);
        }

        public interface OnFailureListener {
            void onFailure(Exception e);
        }
    }
}
