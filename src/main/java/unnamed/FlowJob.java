/*
 * Reports through isActive whether a flow's work is still running.
 */
package unnamed;

public interface FlowJob {
    boolean isActive();
}
