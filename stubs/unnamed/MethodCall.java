package unnamed;

import java.util.Map;

/**
 * Stand-in for Flutter's MethodCall: a method name and its arguments, a map or null.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The named argument, or null when the arguments hold no map or no such key.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Flutter's MethodCall also reads a JSONObject and throws ClassCastException on other
        // non-null arguments; this stub answers null.
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }
}
