/*
 * Returns the same anonymous ServiceHandle instance on every locate call.
 */
package unnamed;

public final class ServiceLocator {
    private static final ServiceHandle HANDLE = new ServiceHandle() {
    };

    /**
     * The one process-wide handle.
     */
    public static ServiceHandle locate() {
        return HANDLE;
    }
}
