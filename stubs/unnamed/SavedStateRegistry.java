package unnamed;

/**
 * Stand-in for androidx.savedstate's SavedStateRegistry, handed on as a value only.
 */
public final class SavedStateRegistry {
}
