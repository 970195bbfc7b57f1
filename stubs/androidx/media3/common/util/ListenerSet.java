package androidx.media3.common.util;

/**
 * Stand-in for media3's ListenerSet: only its Event, run once on each listener.
 */
public final class ListenerSet {
    public interface Event {
        /**
         * media3's Event is generic in the listener type; this stub takes Object.
         */
        void invoke(Object listener);
    }
}
