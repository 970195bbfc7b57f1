/*
 * Checks three app features under Robolectric: the now-playing home-screen widget redrawn through
 * the device_audio channel, network queries and events driven by a shadowed ConnectivityManager,
 * and the quick-settings tile. Each test gets a freshly set-up MainActivity and its messenger,
 * since JUnit makes a new instance per test method.
 */
package org.quamerex.symphonymph;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.ryanheise.audioservice.MediaButtonReceiver;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class WidgetNetworkTileTest {
    static final String DA = "org.quamerex.symphonymph/device_audio";
    final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    final BinaryMessenger m = a.engine.dartExecutor.binaryMessenger;

    /**
     * For every given widget id, checks the title and artist text and the play-state icon, which
     * is expected to be ic_media_play when playing is true and ic_media_pause when it is false.
     */
    void drawn(ShadowAppWidgetManager w, int[] ids, String title, String artist, boolean playing) {
        for (int id : ids) {
            View v = w.getViewFor(id);
            assertEquals(title, ((TextView) v.findViewById(R.id.widget_title)).getText().toString());
            assertEquals(artist, ((TextView) v.findViewById(R.id.widget_artist)).getText().toString());
            assertEquals(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause,
                    shadowOf(((ImageView) v.findViewById(R.id.widget_play_state)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void widgetNowPlayingRedrawsEveryPlacedWidget() {
        ShadowAppWidgetManager w = shadowOf(AppWidgetManager.getInstance(a));
        // Places two widgets before any track is sent, so their first drawing comes from the
        // provider alone.
        int[] ids = w.createWidgets(SymphonymphWidget.class, R.layout.widget_now_playing, 2);
        String none = a.getString(R.string.widget_nothing_playing);
        drawn(w, ids, none, "", false);
        assertEquals(true, m.send(DA, "widgetNowPlaying", Map.of("title", "Song", "artist", "Band", "playing", true)).value);
        drawn(w, ids, "Song", "Band", true);
        m.send(DA, "widgetNowPlaying", Map.of("title", "Hymn", "artist", "Choir", "playing", false));
        drawn(w, ids, "Hymn", "Choir", false);
        // The last title is kept in the symphonymph_widget preferences, which lets widgets placed
        // later draw it.
        assertEquals("Hymn", a.getSharedPreferences("symphonymph_widget", 0).getString("title", null));
        drawn(w, w.createWidgets(SymphonymphWidget.class, R.layout.widget_now_playing, 2), "Hymn", "Choir", false);
        // With title and artist missing, the widgets fall back to the nothing-playing text and an
        // empty artist, but they still take the playing flag.
        m.send(DA, "widgetNowPlaying", Map.of("playing", true));
        drawn(w, ids, none, "", true);
    }

    /**
     * Sends a device_audio call with no arguments and returns the reply's value.
     */
    Object ask(String method) {
        return m.send(DA, method, null).value;
    }

    @Test
    public void networkStateAndEvents() {
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager s = shadowOf(cm);
        Network n = cm.getActiveNetwork();
        NetworkCapabilities c = ShadowNetworkCapabilities.newInstance();
        // Capabilities 11, 12 and 16 together make both isUnmetered and hasNetwork report true.
        shadowOf(c).addCapability(11);
        shadowOf(c).addCapability(12);
        shadowOf(c).addCapability(16);
        s.setNetworkCapabilities(n, c);
        assertEquals(List.of(true, true), List.of(ask("isUnmetered"), ask("hasNetwork")));
        List<Object> events = m.listen("org.quamerex.symphonymph/network_events", null);
        ConnectivityManager.NetworkCallback cb = a.networkCallback;
        assertTrue(s.getNetworkCallbacks().contains(cb));
        // The callback is driven by hand, and each change it sees appends one value to events:
        // true on onAvailable, then false once 11 and 16 are dropped.
        cb.onAvailable(n);
        shadowOf(c).removeCapability(11);
        shadowOf(c).removeCapability(16);
        cb.onCapabilitiesChanged(n, c);
        assertEquals(List.of(true, false), events);
        assertEquals(List.of(false, false), List.of(ask("isUnmetered"), ask("hasNetwork")));
        shadowOf(c).addCapability(16);
        shadowOf(c).removeCapability(12);
        // hasNetwork is read from the current capabilities with no callback involved, and having
        // 16 back without 12 still gives false.
        assertEquals(false, ask("hasNetwork"));
        s.setActiveNetworkInfo(null);
        // onLost appends a further false even though the last event was already false.
        cb.onLost(n);
        assertEquals(List.of(true, false, false), events);
        assertEquals(List.of(false, false), List.of(ask("isUnmetered"), ask("hasNetwork")));
        // Cancelling must unregister the callback from ConnectivityManager and leave none behind.
        m.cancel("org.quamerex.symphonymph/network_events", null);
        assertTrue(s.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void tileShowsActiveAndClickSendsPlayPause() {
        SymphonymphTileService t = Robolectric.buildService(SymphonymphTileService.class).create().get();
        t.onStartListening();
        // Once listening, the tile reports state 2 and the app's tile label.
        assertEquals(2, t.getQsTile().getState());
        assertEquals(t.getString(R.string.tile_label), t.getQsTile().getLabel());
        t.onClick();
        // A click sends a broadcast, taken here as the first one recorded, aimed at
        // MediaButtonReceiver and carrying a key event with code 85 and action 0.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_BUTTON, i.getAction());
        assertEquals(MediaButtonReceiver.class.getName(), i.getComponent().getClassName());
        KeyEvent k = i.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(List.of(85, 0), List.of(k.getKeyCode(), k.getAction()));
    }
}
