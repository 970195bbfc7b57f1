/*
 * Runs a wrapped Runnable as an AbstractTask, recording any Throwable through setException before
 * rethrowing it unchanged.
 */
package unnamed;

// 감싼 Runnable을 실행하고, 실패하면 예외를 기록한 뒤 다시 던지는 태스크
public final class TaskRunnable extends AbstractTask implements Runnable {
    
    public final Runnable task;
    
    @Override
    public final String describeTask() {
        return "task=[" + this.task + "]";
    }
    
    @Override
    public final void run() {
        try {
            this.task.run();
        } catch (final Throwable e) {
            this.setException(e);
            throw e;
        }
    }
    
    public TaskRunnable(final Runnable task) {
        // getClass rejects a null task at construction with NullPointerException.
        task.getClass();
        this.task = task;
    }
}
