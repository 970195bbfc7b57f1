package unnamed;

/**
 * Stand-in for androidx.lifecycle's LifecycleRegistry, handed on as a value only.
 */
public final class LifecycleRegistry {
}
