/*
 * Exposes a Class object through its single method, getJavaClass.
 */
package unnamed;

public interface ClassProvider {
    Class getJavaClass();
}
