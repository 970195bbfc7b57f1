/*
 * Base for a task that keeps its failure in a volatile field, seen across threads, and prints as
 * its simple class name with describeTask in brackets.
 */
package unnamed;

public abstract class AbstractTask {
    public volatile Throwable exception;

    public abstract String describeTask();

    /**
     * Records the failure of the task.
     */
    public void setException(Throwable throwable) {
        exception = throwable;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + describeTask() + "]";
    }
}
