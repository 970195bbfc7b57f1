/*
 * A Runnable that drains a LimitedParallelismDispatcher one task at a time on whatever thread runs
 * it, so a single run call can execute many tasks in sequence.
 */
package unnamed;

/**
 * Runs its task, then every task the dispatcher still queues, in one slot of its parallelism.
 */
public final class DispatchWorker implements Runnable {
    public final LimitedParallelismDispatcher dispatcher;
    public Runnable task;

    public DispatchWorker(LimitedParallelismDispatcher dispatcher, Runnable task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        while (task != null) {
            try {
                task.run();
            } catch (Throwable t) {
                // A failing task is reported and does not cost the dispatcher its slot.
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
            }
            // Replacing task here is what ends the loop: when pollTask returns null the worker
            // finishes and gives up its slot.
            task = dispatcher.pollTask();
        }
    }
}
