package unnamed;

/**
 * Stand-in for androidx.lifecycle's ViewModelStore, handed on as a value only.
 */
public final class ViewModelStoreHolder {
}
