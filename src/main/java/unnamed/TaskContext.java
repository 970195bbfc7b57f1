/*
 * An empty marker interface; DispatcherDefaults holds a shared instance of it.
 */
package unnamed;

public interface TaskContext {
}
