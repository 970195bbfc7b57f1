/*
 * Marker interface: adds no members to those inherited from BaseListener.
 */
package unnamed;

public interface CombinedListener extends BaseListener {
}
