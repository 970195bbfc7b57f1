/*
 * Reports fragment reuse as a strict-mode violation: the event is wrapped in a FragmentViolation
 * and logged at debug level, and then a policy is looked up, which here is always DEFAULT_POLICY.
 */
package unnamed;

import android.util.Log;

public abstract class FragmentStrictMode {
    public static final StrictModePolicy DEFAULT_POLICY;
    
    static {
        DEFAULT_POLICY = StrictModePolicy.DEFAULT;
    }
    
    public static final void reportFragmentReuse(final Fragment fragment, final String previousFragmentId) {
        // These getClass calls act as null checks, throwing NullPointerException before any
        // violation is built.
        fragment.getClass();
        previousFragmentId.getClass();
        logViolation(new FragmentViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId));
        findPolicy(fragment).getClass();
    }
    
    public static void logViolation(final FragmentViolation fragmentViolation) {
        // Nothing is logged unless FragmentManager allows debug logging; the violation is passed
        // as the throwable, so its stack trace is printed too.
        if (FragmentManager.isLoggable(Log.DEBUG)) {
            Log.d("FragmentManager", "StrictMode violation in ".concat(fragmentViolation.fragment.getClass().getName()), fragmentViolation);
        }
    }
    
    public static StrictModePolicy findPolicy(Fragment fragment) {
        // walks up the fragment chain; the default policy is always returned
        for (; fragment != null; fragment = fragment.parentFragment) {
            if (fragment.host != null && fragment.added) {
                fragment.getParentFragmentManager();
            }
        }
        return DEFAULT_POLICY;
    }
}
