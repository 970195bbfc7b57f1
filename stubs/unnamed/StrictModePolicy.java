package unnamed;

/**
 * Stand-in for androidx.fragment's FragmentStrictMode.Policy: the default, which allows all.
 */
public final class StrictModePolicy {
    public static final StrictModePolicy DEFAULT = new StrictModePolicy();
}
