/*
 * Boots MainActivity with no intent and checks that each platform channel answers a first call
 * through the messenger. It also checks that listening on the network events channel registers the
 * activity's network callback and that cancelling clears it.
 */
package org.quamerex.symphonymph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityStartsAndEachChannelAnswers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger messenger = activity.engine.dartExecutor.binaryMessenger;
        String p = "org.quamerex.symphonymph/";

        assertFalse(messenger.send(p + "pip", "supported", null).notImplemented);
        assertEquals(35, messenger.send(p + "device_audio", "sdkInt", null).value);
        BinaryMessenger.Reply take = messenger.send(p + "links", "take", null);
        assertTrue(take.answered);
        // With no link in the launch intent, take still answers, with a null value.
        assertNull(take.value);
        assertTrue(messenger.send(p + "level", "configure", Map.of("evenOut", true)).answered);
        List<Object> events = messenger.listen(p + "network_events", null);
        // Listening alone delivers no events.
        assertTrue(activity.networkCallback != null && events.isEmpty());
        messenger.cancel(p + "network_events", null);
        assertNull(activity.networkCallback);
    }
}
