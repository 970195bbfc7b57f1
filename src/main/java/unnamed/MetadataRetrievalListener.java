/*
 * Adapts one MetadataRetrieverInternal to both the prepared and the failure listener of its
 * retrieval task, passing each callback's arguments, together with the retriever, to the matching
 * static method.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.MetadataRetrieverInternal;
import androidx.media3.exoplayer.source.TrackGroupArray;

/**
 * Forwards retrieval task callbacks to the metadata retriever.
 */
public final class MetadataRetrievalListener
        implements MetadataRetrieverInternal.RetrievalTask.OnPreparedListener,
        MetadataRetrieverInternal.RetrievalTask.OnFailureListener {

    public MetadataRetrievalListener(MetadataRetrieverInternal retriever) {
        this.retriever = retriever;
    }

    @Override
    public void onFailure(Exception e) {
        // Both results are handed on to the retriever's static methods.
        MetadataRetrieverInternal.onRetrievalFailed(retriever, e);
    }

    @Override
    public void onPrepared(TrackGroupArray trackGroups, Timeline timeline) {
        MetadataRetrieverInternal.onRetrievalPrepared(retriever, trackGroups, timeline);
    }

    /**
     * Set once in the constructor; every callback is routed to this retriever.
     */
    public final MetadataRetrieverInternal retriever;
}
