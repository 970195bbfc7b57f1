package unnamed;

import android.content.res.Configuration;

/**
 * Stand-in for androidx.core's Consumer of a new Configuration.
 */
public interface ConfigurationListener {
    void onConfigurationChanged(Configuration newConfig);
}
