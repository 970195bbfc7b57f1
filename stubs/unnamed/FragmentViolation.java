package unnamed;

/**
 * Stand-in for androidx.fragment's strict-mode Violation: what a fragment did wrong.
 */
public class FragmentViolation extends RuntimeException {
    public final Fragment fragment;

    public FragmentViolation(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
