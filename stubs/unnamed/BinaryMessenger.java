package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flutter's BinaryMessenger: routes each channel name to its handler. Its host side
 * (send, listen, cancel, callsIntoDart) plays the Dart end for the start example and the tests.
 */
public final class BinaryMessenger {
    public final Map<String, MethodCallHandler> handlers = new HashMap<>();
    public final Map<String, StreamHandler> streams = new HashMap<>();
    /** Each call the app made into Dart, as "channel method arguments". */
    public final List<String> callsIntoDart = new ArrayList<>();

    /**
     * Host side: sends a call to a channel. The reply may come later (a file picker); an exception
     * from the handler answers an error, as the engine does.
     */
    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (Exception e) {
            // Flutter's MethodChannel also sends the stack trace as details and catches only
            // runtime exceptions; this stub sends null details and catches checked ones too.
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    /** Host side: listens to an event channel; the list receives each event. */
    public List<Object> listen(String channel, Object arguments) {
        List<Object> events = new ArrayList<>();
        streams.get(channel).onListen(arguments, events::add);
        return events;
    }

    /** Host side: cancels the stream of an event channel. */
    public void cancel(String channel, Object arguments) {
        streams.get(channel).onCancel(arguments);
    }

    /** A reply as Dart would see it. */
    public static final class Reply implements ReplyResult {
        public boolean answered;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            // A second reply overwrites the first here; Flutter throws IllegalStateException when
            // a reply is submitted twice.
            answered = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            answered = true;
            errorCode = code;
            errorMessage = message;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }

        @Override
        public String toString() {
            if (!answered) {
                return "(no reply yet)";
            }
            if (notImplemented) {
                return "notImplemented";
            }
            return errorCode != null ? "error " + errorCode + ": " + errorMessage : String.valueOf(value);
        }
    }
}
