/*
 * Exposes DispatcherDefaults.corePoolSize, copied once when the class initialises.
 */
package unnamed;

public final class Defaults {
    public static final int value = DispatcherDefaults.corePoolSize;
}
