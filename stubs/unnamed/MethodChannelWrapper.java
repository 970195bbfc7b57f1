package unnamed;

/**
 * Stand-in for Flutter's MethodChannel: setMethodCallHandler sets the handler of calls from Dart,
 * invokeMethod makes a call into Dart, which the messenger records for its host side.
 */
public final class MethodChannelWrapper {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannelWrapper(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.handlers.put(name, handler);
    }

    public void invokeMethod(String method, Object arguments, ReplyResult result) {
        // No Dart side here: the call is only recorded, and the app asks for no reply.
        messenger.callsIntoDart.add(name + " " + method + " " + arguments);
    }
}
