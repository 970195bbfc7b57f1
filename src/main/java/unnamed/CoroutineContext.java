/*
 * An empty marker interface; dispatchers implement it so they can act as contexts.
 */
package unnamed;

public interface CoroutineContext {
}
