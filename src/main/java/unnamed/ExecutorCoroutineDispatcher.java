/*
 * A dispatcher that also declares close, for subclasses that own an executor.
 */
package unnamed;

public abstract class ExecutorCoroutineDispatcher extends BaseDispatcher {

    /**
     * Stops the underlying executor.
     */
    public abstract void close();
}
