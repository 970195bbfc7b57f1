/*
 * Small helpers: null-safe equality, closing a resource without losing an earlier failure, and a
 * hand-built suspending collect loop. runSuspend keeps its state in a SuspendContinuation between
 * calls, so each resumption must pass back the same continuation object.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class IoUtils {

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Closes the resource; a failure while closing is added to cause, or thrown when there is none.
     */
    public static void closeSuppressed(Closeable closeable, Throwable cause) throws IOException {
        // With no earlier failure, a close failure simply propagates to the caller.
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            // The close failure is attached, not thrown, and cause itself is not thrown here
            // either; the caller still has to rethrow it.
            cause.addSuppressed(closeFailure);
        }
    }

    /**
     * The suspending collect: each resumption hands its result to the collector, and the call
     * stays suspended while the flow job is active.
     */
    public static Object runSuspend(FlowCollector collector, FlowJob flow, boolean started,
                                    SuspendContinuation continuation) {
        // The sign bit marks a resumed call: the state saved in the continuation is taken back.
        if ((continuation.label & Integer.MIN_VALUE) != 0) {
            // Subtracting MIN_VALUE clears only that bit: a label of MIN_VALUE plus 1 becomes 1.
            continuation.label -= Integer.MIN_VALUE;
            collector = continuation.collector;
            flow = continuation.flow;
            started = continuation.started;
        } else {
            continuation.collector = collector;
            continuation.flow = flow;
        }
        // A fresh call has no result yet; each resumption brings one.
        if (started) {
            collector.emit(continuation.result);
        }
        // Set before the active check, so the next resumption emits its result.
        continuation.started = true;
        if (flow.isActive()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        return continuation.result;
    }
}
