/*
 * Starts and stops network monitoring for an event stream. onListen builds a
 * NetworkCallbackHandler on the given sink, stores it on the activity and registers it as the
 * default-network callback; onCancel asks the activity to unregister it.
 */
package unnamed;

import android.net.ConnectivityManager;

import org.quamerex.symphonymph.MainActivity;

/**
 * The stream handler of the network_events channel: while Flutter listens, every change of the
 * default network is sent to it.
 */
public final class ActivityEventHandler implements StreamHandler {
    public final int id;
    public final MainActivity activity;

    public ActivityEventHandler(int id, MainActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onListen(Object arguments, EventSink events) {
        NetworkCallbackHandler callback = new NetworkCallbackHandler(activity, events);
        // Stored before registering, so the activity holds the same callback it later unregisters.
        activity.networkCallback = callback;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService("connectivity");
        cm.registerDefaultNetworkCallback(callback);
    }

    @Override
    public final void onCancel(Object arguments) {
        activity.unregisterNetworkCallback();
    }
}
