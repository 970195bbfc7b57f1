package unnamed;

/**
 * Stand-in for androidx.activity's OnBackPressedDispatcherOwner.
 */
public interface OnBackPressedProvider {
    BackPressedDispatcher getOnBackPressedDispatcher();
}
