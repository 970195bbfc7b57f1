package unnamed;

/**
 * Stand-in for Flutter's EventChannel.StreamHandler.
 */
public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
}
