/*
 * A quick settings tile that toggles playback: a tap broadcasts a play/pause media button key
 * event to the audio service's MediaButtonReceiver, and each time the tile starts listening it is
 * shown active with its label.
 */
package org.quamerex.symphonymph;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.view.KeyEvent;

import com.ryanheise.audioservice.MediaButtonReceiver;

public final class SymphonymphTileService extends TileService {

    @Override
    public final void onClick() {
        super.onClick();
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        // setClass makes the broadcast explicit, so it reaches only this app's MediaButtonReceiver
        // and no other media receiver.
        intent.setClass(this, MediaButtonReceiver.class).putExtra("android.intent.extra.KEY_EVENT",
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        sendBroadcast(intent);
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        Tile qsTile = getQsTile();
        if (qsTile != null) {
            qsTile.setState(Tile.STATE_ACTIVE);
            qsTile.setLabel(getString(R.string.tile_label));
            qsTile.updateTile();
        }
    }
}
