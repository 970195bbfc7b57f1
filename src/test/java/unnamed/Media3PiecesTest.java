/*
 * Checks small matcher and dispatch classes used with Media3, without Robolectric. run turns each
 * input into 1 or 0 through the matcher's apply, so a result such as "10" means the first input
 * was accepted and the second rejected. Inputs of the wrong type are expected to fail with
 * ClassCastException rather than return false.
 */
package unnamed;

import static org.junit.Assert.*;

import androidx.media3.common.Timeline;
import androidx.media3.datasource.NullFilteringHeadersMatcher;
import androidx.media3.exoplayer.MetadataRetrieverInternal;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager.PreloadStatus;
import androidx.media3.exoplayer.source.preload.PreloadTargetMatcher;
import androidx.media3.exoplayer.source.preload.PreloadStatusMatcher;
import java.lang.reflect.Proxy;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class Media3PiecesTest {

    static String run(Matcher m, Object... s) {
        String r = "";
        for (Object x : s) r += m.apply(x) ? 1 : 0;
        return r;
    }

    @Test
    public void headerFiltersAndPreloadChecksByMode() {
        // Mode 0 looks at map entries and accepts the one with a key and a null value but not the
        // one with a null key. Mode 1 takes plain values and accepts "k" but not null.
        assertEquals("10", run(new NullFilteringHeadersMatcher(0), new SimpleEntry<>("k", null), new SimpleEntry<>(null, "v")));
        assertEquals("10", run(new NullFilteringHeadersMatcher(1), "k", null));
        assertThrows(ClassCastException.class, () -> new NullFilteringHeadersMatcher(0).apply("k"));

        PreloadStatus t = new PreloadStatus(1, 10);
        Object[] s = {t, new PreloadStatus(1, 20), new PreloadStatus(2, 5), new PreloadStatus(0, 10), new PreloadStatus(1, 5)};
        String got = "";
        // Each mode gives five bits over s in order, against the target (1, 10). Mode 1, for
        // example, accepts only (2, 5), and mode 4 only (0, 10).
        for (int mode = 0; mode < 7; mode++) got += run(new PreloadTargetMatcher(t, mode), s) + " ";
        assertEquals("11000 00100 11001 10000 00010 11101 11010 ", got);
        // PreloadStatusMatcher mode 0 accepts (0, 10), and mode 1 rejects it.
        assertEquals("10", run(new PreloadStatusMatcher(0), s[3]) + run(new PreloadStatusMatcher(1), s[3]));
        assertThrows(ClassCastException.class, () -> new PreloadTargetMatcher(t, 0).apply(1));
        assertThrows(ClassCastException.class, () -> new PreloadStatusMatcher(0).apply("x"));
    }

    @Test
    public void analyticsErrorsReachTheirCallback() {
        var calls = new ArrayList<String>();
        var time = new AnalyticsListener.EventTime(7);
        Exception e = new Exception();
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AnalyticsListener.class},
                (p, m, args) -> {
                    // Records the method name only when the call carries this exact time and
                    // exception.
                    if (args[0] == time && args[1] == e) calls.add(m.getName());
                    return null;
                });
        // Types 0 to 4 each pick a listener method, and types 3 and 4 both land on
        // onDrmSessionManagerError.
        for (int type = 0; type < 5; type++) new AnalyticsEventDispatch(time, e, type).invoke(listener);
        assertEquals(List.of("onAudioSinkError", "onAudioCodecError", "onVideoCodecError",
                "onDrmSessionManagerError", "onDrmSessionManagerError"), calls);
        assertThrows(ClassCastException.class, () -> new AnalyticsEventDispatch(time, e, 1).invoke("x"));
    }

    @Test
    public void retrievalResultsReachTheRetriever() {
        var r = new MetadataRetrieverInternal();
        var l = new MetadataRetrievalListener(r);
        var g = new TrackGroupArray();
        var tl = new Timeline();
        var e = new Exception();
        // onPrepared stores the track groups and the timeline on the retriever and leaves failure
        // null; onFailure then stores the exception.
        l.onPrepared(g, tl);
        assertTrue(r.trackGroups == g && r.timeline == tl && r.failure == null);
        l.onFailure(e);
        assertSame(e, r.failure);
    }
}
