/*
 * Holds a single shared DEFAULT instance that sends every dispatched block to one WorkerPool. The
 * static initializer builds that pool from the DispatcherDefaults pool sizes, keep-alive time and
 * name.
 */
package unnamed;

/**
 * Shared default dispatcher that hands tasks to a worker pool.
 * It cannot be closed.
 */
public final class DefaultDispatcher extends ExecutorCoroutineDispatcher {
    
    public static final DefaultDispatcher DEFAULT;
    
    /**
     * Not final: the static initializer assigns it right after construction, before DEFAULT is
     * published.
     */
    public WorkerPool scheduler;
    
    static {
        final int corePoolSize = DispatcherDefaults.corePoolSize;
        final int maxPoolSize = DispatcherDefaults.maxPoolSize;
        final long idleWorkerKeepAliveNs = DispatcherDefaults.idleWorkerKeepAliveNs;
        final String schedulerName = DispatcherDefaults.schedulerName;
        final DefaultDispatcher dispatcher = new DefaultDispatcher();
        dispatcher.scheduler = new WorkerPool(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
        DEFAULT = dispatcher;
    }
    
    @Override
    public final void dispatch(final CoroutineContext context, final Runnable block) {
        // The coroutine context is ignored; every block is queued with the same
        // DispatcherDefaults.taskContext.
        scheduler.dispatch(block, DispatcherDefaults.taskContext);
    }
    
    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }
    
    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
    
}
