package unnamed;

/**
 * Stand-in for androidx.fragment's FragmentHostCallbacks: the host's part in attaching fragments
 * and in configuration changes.
 */
public interface FragmentHostCallbacks {
    void attachFragment(Fragment fragment);

    void addOnConfigurationChangedListener(ConfigurationListener listener);

    void removeOnConfigurationChangedListener(ConfigurationListener listener);
}
