package unnamed;

import android.util.Log;

/**
 * Stand-in for androidx.fragment's FragmentManager: only its log switch.
 */
public class FragmentManager {
    public static boolean isLoggable(int level) {
        // androidx also answers true once its debug logging switch is on; this stub asks only Log.
        return Log.isLoggable("FragmentManager", level);
    }
}
