/*
 * A callback that receives the result of a suspended call through resumeWith.
 */
package unnamed;

public interface Continuation {
    void resumeWith(Object result);
}
