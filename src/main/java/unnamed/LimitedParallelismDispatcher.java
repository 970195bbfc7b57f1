package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/** Runs at most [parallelism] tasks at once on top of [dispatcher]. */
public final class LimitedParallelismDispatcher extends BaseDispatcher implements ParallelismAware {

    public final BaseDispatcher dispatcher;
    public final int parallelism;

    /** Number of running workers; updated through [runningWorkersUpdater]. */
    private volatile int runningWorkers$volatile = 0;
    public final TaskQueue taskQueue;
    public final Object lock;

    public LimitedParallelismDispatcher(BaseDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        if (!(dispatcher instanceof ParallelismAware)) {
            // Touches the shared defaults when the wrapped dispatcher is not ParallelismAware.
            int defaultValue = Defaults.value;
        }
        taskQueue = new TaskQueue();
        lock = new Object();
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        taskQueue.add(block);
        // The unlocked check is only a shortcut; the count is checked again under the lock, so at
        // most parallelism workers ever run.
        if (runningWorkersUpdater.get(this) < parallelism) {
            synchronized (lock) {
                if (runningWorkersUpdater.get(this) >= parallelism) return;
                runningWorkersUpdater.incrementAndGet(this);
            }
            // Another worker may already have taken the task; pollTask then gives the reserved
            // slot back and returns null.
            Runnable task = pollTask();
            if (task == null) return;

            // Hand the task to a new worker on the wrapped dispatcher.
            DispatchWorker wrapped = new DispatchWorker(this, task);
            dispatcher.dispatch(this, wrapped);
        }
    }

    public final Runnable pollTask() {
        while (true) {
            Runnable task = (Runnable) taskQueue.poll();
            if (task != null) return task;
            synchronized (lock) {
                // The slot is released before the queue is checked again under the lock. A task
                // added after the empty poll either finds a free slot in dispatch or is picked up
                // by this loop.
                runningWorkersUpdater.decrementAndGet(this);
                // Check if more tasks have appeared
                if (taskQueue.size() == 0) return null;
                runningWorkersUpdater.incrementAndGet(this);
            }
        }
    }

    /**
     * The name string must match the volatile field's name exactly.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedParallelismDispatcher.class, "runningWorkers$volatile");
}
