/*
 * Pairs the given settings with a service handle fetched from ServiceLocator once, at
 * construction.
 */
package unnamed;

public final class ComponentHolder {
    public final ServiceHandle handle;
    public final Settings config;

    public ComponentHolder(Settings config) {
        ServiceHandle handle = ServiceLocator.locate();
        this.handle = handle;
        this.config = config;
    }
}
