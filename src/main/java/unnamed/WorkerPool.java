/*
 * Wraps a ThreadPoolExecutor whose factory makes daemon threads named from schedulerName, a
 * -worker- infix and a counter.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named daemon worker threads that run dispatched blocks.
 */
public final class WorkerPool {
    public final ThreadPoolExecutor executor;

    public WorkerPool(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        AtomicInteger count = new AtomicInteger();
        // The queue is unbounded, so extra tasks wait in it and no threads start beyond
        // corePoolSize.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs,
                TimeUnit.NANOSECONDS, new LinkedBlockingQueue<>(), block -> {
                    // The counter starts at 0, so with the default name the first thread is
                    // DefaultDispatcher-worker-1.
                    Thread thread = new Thread(block, schedulerName + "-worker-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        // Idle core threads also exit after the keep-alive, so a pool with nothing to do holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public void dispatch(Runnable block, TaskContext taskContext) {
        executor.execute(block);
    }
}
