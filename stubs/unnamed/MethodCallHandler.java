package unnamed;

import java.io.IOException;

/**
 * Stand-in for Flutter's MethodChannel.MethodCallHandler.
 */
public interface MethodCallHandler {
    /**
     * Flutter's handler declares no checked exceptions; this stub lets it throw IOException.
     */
    void onMethodCall(MethodCall call, ReplyResult result) throws IOException;
}
