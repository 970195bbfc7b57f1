package unnamed;

/**
 * Stand-in for androidx.activity's OnBackPressedDispatcher, handed on as a value only.
 */
public final class BackPressedDispatcher {
}
