/*
 * Receives each value a flow produces, one emit call per value.
 */
package unnamed;

public interface FlowCollector {
    void emit(Object value);
}
