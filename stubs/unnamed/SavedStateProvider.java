package unnamed;

/**
 * Stand-in for androidx.savedstate's SavedStateRegistryOwner.
 */
public interface SavedStateProvider {
    SavedStateRegistry getSavedStateRegistry();
}
