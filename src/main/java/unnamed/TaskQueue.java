package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A thread-safe first-in, first-out queue of tasks.
 */
public final class TaskQueue extends ConcurrentLinkedQueue<Object> {
}
