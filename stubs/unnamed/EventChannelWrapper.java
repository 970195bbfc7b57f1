package unnamed;

/**
 * Stand-in for Flutter's EventChannel: setStreamHandler sets the stream handler that Dart's listen
 * and cancel reach.
 */
public final class EventChannelWrapper {
    public final BinaryMessenger messenger;
    public final String name;

    public EventChannelWrapper(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.streams.put(name, handler);
    }
}
