/*
 * Each of the three callbacks ignores its arguments and reports the activity's current
 * hasValidatedInternet value. Losing a network therefore sends a freshly computed state rather
 * than a fixed false.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.quamerex.symphonymph.MainActivity;

/**
 * Sends the online state to the event sink, on the main thread, on each change of the default
 * network.
 */
public final class NetworkCallbackHandler extends ConnectivityManager.NetworkCallback {
    public final MainActivity activity;
    public final EventSink events;

    public NetworkCallbackHandler(MainActivity activity, EventSink events) {
        this.activity = activity;
        this.events = events;
    }

    private void sendState() {
        // Network callbacks arrive off the main thread; runOnUiThread moves the success call onto
        // it.
        activity.runOnUiThread(() -> events.success(activity.hasValidatedInternet()));
    }

    @Override
    public final void onAvailable(Network network) {
        sendState();
    }

    @Override
    public final void onLost(Network network) {
        sendState();
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        sendState();
    }
}
