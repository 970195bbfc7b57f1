/*
 * Pool sizing for dispatchers: 1 CPU gives corePoolSize 2 and 8 CPUs give 8; maxPoolSize is at
 * least 128; keep-alive is 60 seconds in nanoseconds.
 */
package unnamed;

public final class DispatcherDefaults {
    public static final int corePoolSize = Math.max(2, Runtime.getRuntime().availableProcessors());
    public static final int maxPoolSize = Math.max(corePoolSize, 128);
    public static final long idleWorkerKeepAliveNs = 60_000_000_000L;
    public static final String schedulerName = "DefaultDispatcher";
    public static final TaskContext taskContext = new TaskContext() {
    };
}
