/*
 * Checks that the platform helpers build Android objects holding exactly what they were given.
 * These are media-metrics events built through the static MediaMetricsBuilders setters, a task
 * description, a remote user info, and an image decoder switched to the software allocator. A last
 * test walks every public field of DrawableIds.
 */
package unnamed;

import static android.media.metrics.TrackChangeEvent.*;
import static org.junit.Assert.*;
import static unnamed.MediaMetricsBuilders.*;

import android.graphics.ImageDecoder;
import android.media.metrics.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformPiecesTest {

    @Test
    public void metricsEventsKeepWhatWasSet() {
        var t = newTrackChangeEventBuilder(TRACK_TYPE_VIDEO);
        setTrackChangeReason(t, TRACK_CHANGE_REASON_ADAPTIVE);
        setLanguage(t, "en");
        setLanguageRegion(t, "GB");
        setVideoFrameRate(t, 24f);
        setTrackStateOn(t);
        var e = t.build();
        // Each getter returns the constant that was set, and setTrackStateOn reads back as 1.
        assertEquals("1 4 en GB 24.0 1", e.getTrackType() + " " + e.getTrackChangeReason() + " " + e.getLanguage() + " "
                + e.getLanguageRegion() + " " + e.getVideoFrameRate() + " " + e.getTrackState());
        // A fresh audio builder with its state set off reads type 0 and state 0.
        setTrackStateOff(t = newTrackChangeEventBuilder(TRACK_TYPE_AUDIO));
        e = t.build();
        assertEquals("0 0", e.getTrackType() + " " + e.getTrackState());
        // A track type outside the platform's set is refused.
        assertThrows(IllegalArgumentException.class, () -> newTrackChangeEventBuilder(9));

        var p = newPlaybackMetricsBuilder();
        setAudioUnderrunCount(p, 1);
        setNetworkBytesRead(p, 2);
        setNetworkTransferDurationMillis(p, 3);
        setStreamSource(p, PlaybackMetrics.STREAM_SOURCE_NETWORK);
        setVideoFramesDropped(p, 5);
        setVideoFramesPlayed(p, 6);
        var m = p.build();
        assertEquals("1 2 3 1 5 6", m.getAudioUnderrunCount() + " " + m.getNetworkBytesRead() + " "
                + m.getNetworkTransferDurationMillis() + " " + m.getStreamSource() + " "
                + m.getVideoFramesDropped() + " " + m.getVideoFramesPlayed());
        // The other builders build with nothing set, and the error one is given just an exception.
        assertNotNull(newNetworkEventBuilder().build());
        assertNotNull(newPlaybackStateEventBuilder().build());
        assertNotNull(newPlaybackErrorEventBuilder().setException(new Exception()).build());
    }

    @Test
    public void platformObjectsTakeTheirArguments() throws Exception {
        var d = PlatformFactory.createTaskDescription(0xFF102030, "Player");
        assertEquals("Player " + 0xFF102030, d.getLabel() + " " + d.getPrimaryColor());
        // Arguments go in as pid, then uid, then package name, as the read-back shows.
        var u = PlatformFactory.createRemoteUserInfo(11, 22, "pkg");
        assertEquals("pkg 11 22", u.getPackageName() + " " + u.getPid() + " " + u.getUid());

        // Starts at -1, so the check fails if the header listener never runs; decodeBitmap calls
        // that listener before it decodes.
        int[] allocator = {-1};
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(RuntimeEnvironment.getApplication().getResources(),
                R.drawable.ic_tile), (decoder, info, src) -> {
            PlatformFactory.useSoftwareAllocator(decoder);
            allocator[0] = decoder.getAllocator();
        });
        assertEquals(ImageDecoder.ALLOCATOR_SOFTWARE, allocator[0]);
    }

    @Test
    public void everyDrawableIdLoadsItsDrawable() throws Exception {
        var c = RuntimeEnvironment.getApplication();
        // Every public field must hold a drawable id whose entry name matches the field's name and
        // which loads to a drawable.
        for (Field f : DrawableIds.class.getFields()) {
            int id = f.getInt(null);
            assertEquals(f.getName(), c.getResources().getResourceEntryName(id));
            assertNotNull(c.getDrawable(id));
        }
    }
}
