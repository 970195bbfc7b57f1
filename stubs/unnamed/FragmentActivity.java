package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for androidx.fragment's FragmentActivity: the parts a fragment host reaches.
 */
public class FragmentActivity extends Activity {
    public final LifecycleRegistry mFragmentLifecycleRegistry = new LifecycleRegistry();
    private final BackPressedDispatcher backPressedDispatcher = new BackPressedDispatcher();
    private final SavedStateRegistry savedStateRegistry = new SavedStateRegistry();
    private final ViewModelStoreHolder viewModelStore = new ViewModelStoreHolder();
    private final CopyOnWriteArrayList<ConfigurationListener> configurationListeners = new CopyOnWriteArrayList<>();

    public void onAttachFragment(Fragment fragment) {
    }

    public final void addOnConfigurationChangedListener(ConfigurationListener listener) {
        configurationListeners.add(listener);
    }

    public final void removeOnConfigurationChangedListener(ConfigurationListener listener) {
        configurationListeners.remove(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ConfigurationListener listener : configurationListeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public final BackPressedDispatcher getOnBackPressedDispatcher() {
        return backPressedDispatcher;
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    /**
     * androidx creates the store lazily and throws IllegalStateException before the activity is
     * attached to its application; this stub returns one made with the object.
     */
    public final ViewModelStoreHolder getViewModelStore() {
        return viewModelStore;
    }
}
