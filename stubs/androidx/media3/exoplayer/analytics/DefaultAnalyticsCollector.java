package androidx.media3.exoplayer.analytics;

/**
 * Stand-in for media3's DefaultAnalyticsCollector: the static event lambdas that call one error
 * callback each.
 */
public final class DefaultAnalyticsCollector {
    public static void notifyAudioSinkError(AnalyticsListener.EventTime eventTime, Exception e, AnalyticsListener listener) {
        listener.onAudioSinkError(eventTime, e);
    }

    public static void notifyAudioCodecError(AnalyticsListener.EventTime eventTime, Exception e, AnalyticsListener listener) {
        listener.onAudioCodecError(eventTime, e);
    }

    public static void notifyVideoCodecError(AnalyticsListener.EventTime eventTime, Exception e, AnalyticsListener listener) {
        listener.onVideoCodecError(eventTime, e);
    }

    public static void notifyDrmSessionManagerError(AnalyticsListener.EventTime eventTime, Exception e, AnalyticsListener listener) {
        listener.onDrmSessionManagerError(eventTime, e);
    }
}
