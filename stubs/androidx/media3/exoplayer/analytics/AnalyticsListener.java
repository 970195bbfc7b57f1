package androidx.media3.exoplayer.analytics;

/**
 * Stand-in for media3's AnalyticsListener: the four error callbacks that take an exception.
 */
public interface AnalyticsListener {
    /**
     * media3 gives these callbacks empty default bodies; here each is abstract, so an implementer
     * must write all four.
     */
    void onAudioSinkError(EventTime eventTime, Exception audioSinkError);

    void onAudioCodecError(EventTime eventTime, Exception audioCodecError);

    void onVideoCodecError(EventTime eventTime, Exception videoCodecError);

    void onDrmSessionManagerError(EventTime eventTime, Exception error);

    /** When an event happened. */
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
