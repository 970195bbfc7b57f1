/*
 * Adapts one FragmentActivity to the host interfaces a fragment layer expects. View lookup,
 * fragment attach notices, configuration listeners, lifecycle, back-press dispatch, saved state
 * and view-model storage all go straight to that activity. The three FragmentActivity fields hold
 * the same instance, and the only other state is a Handler and an empty container holder.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.Window;

public final class ActivityHostDelegate extends FragmentHostBase implements LifecycleOwnerHost, ViewModelStoreProvider, OnBackPressedProvider, SavedStateProvider, FragmentHostCallbacks {
    public final FragmentActivity activity;
    public final FragmentActivity host;
    public final FragmentActivity lifecycleHost;
    public final FragmentContainerHolder containerHolder;
    public final Handler handler;
    
    public ActivityHostDelegate(final FragmentActivity activity) {
        this.activity = activity;
        // The no-argument Handler binds to the Looper of the constructing thread, so construction
        // must happen on a thread that has one.
        final Handler handler = new Handler();
        this.host = activity;
        this.lifecycleHost = activity;
        this.handler = handler;
        this.containerHolder = new FragmentContainerHolder();
    }
    
    @Override
    public final View findViewById(final int id) {
        return this.activity.findViewById(id);
    }
    
    @Override
    public final boolean hasDecorView() {
        final Window window = this.activity.getWindow();
        // peekDecorView only reports a decor view that already exists and never creates one, so
        // this stays false until the window has built it.
        return window != null && window.peekDecorView() != null;
    }
    
    @Override
    public final void attachFragment(final Fragment fragment) {
        this.activity.onAttachFragment(fragment);
    }
    
    @Override
    public final void addOnConfigurationChangedListener(final ConfigurationListener configurationListener) {
        this.activity.addOnConfigurationChangedListener(configurationListener);
    }
    
    @Override
    public final void removeOnConfigurationChangedListener(final ConfigurationListener configurationListener) {
        this.activity.removeOnConfigurationChangedListener(configurationListener);
    }
    
    @Override
    public final LifecycleRegistry getLifecycle() {
        // Fragments get the activity's separate mFragmentLifecycleRegistry, not the activity's own
        // lifecycle.
        return this.activity.mFragmentLifecycleRegistry;
    }
    
    @Override
    public final BackPressedDispatcher getOnBackPressedDispatcher() {
        return this.activity.getOnBackPressedDispatcher();
    }
    
    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        return this.activity.getSavedStateRegistry();
    }
    
    @Override
    public final ViewModelStoreHolder getViewModelStore() {
        return this.activity.getViewModelStore();
    }
}
