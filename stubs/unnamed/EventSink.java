package unnamed;

/**
 * Stand-in for Flutter's EventChannel.EventSink: each event sent to the Dart stream.
 */
public interface EventSink {
    /**
     * Flutter's EventSink also has error and endOfStream; this stub carries only events.
     */
    void success(Object event);
}
