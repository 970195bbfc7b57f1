package unnamed;

/**
 * Stand-in for androidx.lifecycle's ViewModelStoreOwner.
 */
public interface ViewModelStoreProvider {
    ViewModelStoreHolder getViewModelStore();
}
