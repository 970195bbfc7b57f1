/*
 * Keeps a suspended call's collector, flow, local value and state label between resumptions;
 * invokeSuspend saves the resume value, flags the label and re-enters IoUtils.runSuspend with this
 * continuation.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public FlowCollector collector;
    public FlowJob flow;
    public SuspendLocal local;
    public boolean started;

    public Object result;

    public int label;

    public SuspendContinuation(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return IoUtils.runSuspend(null, null, false, this);
    }
    
}
