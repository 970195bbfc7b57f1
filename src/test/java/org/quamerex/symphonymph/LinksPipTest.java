/*
 * Robolectric tests for deep links and picture-in-picture in MainActivity: LinkActivity handing a
 * link over, the links channel's take and open calls, the link acceptance rules, and the pip
 * channel's support check, auto-enter, aspect ratio clamping and API 31 boundary.
 */
package org.quamerex.symphonymph;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.Rational;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import unnamed.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class LinksPipTest {
    static final String L = "org.quamerex.symphonymph/links", P = "org.quamerex.symphonymph/pip";

    static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /**
     * The picture-in-picture feature is set after setup and the pip calls below still see it, so
     * support is checked when each call arrives.
     */
    static ActivityController<MainActivity> start(Intent i, boolean pip) {
        var c = Robolectric.buildActivity(MainActivity.class, i).setup();
        shadowOf(c.get().getPackageManager()).setSystemFeature("android.software.picture_in_picture", pip);
        return c;
    }

    static Object pip(MainActivity a, String method, Object args) {
        return a.engine.dartExecutor.binaryMessenger.send(P, method, args).value;
    }

    @Test
    public void linkIsTakenOnceThenLaterLinksAreSentAsOpen() {
        Intent next = shadowOf(Robolectric.buildActivity(LinkActivity.class, view("https://share.example/p.html?id=7"))
                .setup().get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The forwarded intent's flags are asserted as one exact value.
        assertEquals(0x34000000, next.getFlags());
        var c = start(next, false);
        BinaryMessenger m = c.get().engine.dartExecutor.binaryMessenger;
        // The launching link is handed out once; the next take returns null.
        assertEquals("https://share.example/p.html?id=7", m.send(L, "take", null).value);
        assertNull(m.send(L, "take", null).value);
        // The first new link fails the rules and is dropped; the valid one is sent into Dart as
        // open rather than stored for take.
        c.newIntent(view("https://share.example/q"));
        c.newIntent(view("symphonymph://playlist/42"));
        assertEquals(List.of(L + " open symphonymph://playlist/42"), m.callsIntoDart);
        assertNull(m.send(L, "take", null).value);
    }

    @Test
    public void linkRules() {
        // Accepted: https on the share host with path /p, with or without a trailing slash, and
        // the custom scheme with host playlist.
        for (String ok : new String[] {"https://share.example/p", "https://share.example/p/", "symphonymph://playlist"}) {
            assertEquals(ok, MainActivity.getDeepLinkUri(view(ok)));
        }
        // Rejected: plain http, another host, a longer path that starts with /p, and another
        // custom host; a non-VIEW intent is rejected too.
        for (String no : new String[] {"http://share.example/p", "https://other.example/p", "https://share.example/pp",
                "symphonymph://album/1"}) {
            assertNull(no, MainActivity.getDeepLinkUri(view(no)));
        }
        assertNull(MainActivity.getDeepLinkUri(new Intent(Intent.ACTION_SEND, Uri.parse("https://share.example/p"))));
    }

    @Test
    public void pipSupportedSetAutoEnterAndChanged() {
        MainActivity a = start(null, true).get();
        assertEquals(true, pip(a, "supported", null));
        // setAuto with on true and a 4 by 3 size sets both the params' ratio and auto-enter.
        assertEquals(true, pip(a, "setAuto", Map.of("on", true, "w", 4, "h", 3)));
        assertEquals(new Rational(4, 3), a.buildPipParams().getAspectRatio());
        assertTrue(a.buildPipParams().isAutoEnterEnabled());
        assertEquals(true, pip(a, "enter", Map.of("w", 2, "h", 1)));
        assertTrue(a.isInPictureInPictureMode());
        assertEquals(new Rational(2, 1), a.aspectRatio);
        // Mode changes are reported into Dart on the pip channel as changed with the new state.
        a.onPictureInPictureModeChanged(true, new Configuration());
        assertEquals(List.of(P + " changed true"), a.engine.dartExecutor.binaryMessenger.callsIntoDart);
        a = start(null, false).get();
        assertEquals(false, pip(a, "supported", null));
        assertEquals(false, pip(a, "enter", null));
        assertFalse(a.isInPictureInPictureMode());
    }

    @Test
    public void aspectRatioIsClamped() {
        MainActivity a = start(null, true).get();
        // 3000 by 1000 is a ratio of 3, above 2.39, so it is clamped to 239/100; 400 by 1000 is
        // 0.4, below 100/239, and clamps to that.
        pip(a, "setAuto", Map.of("w", 3000, "h", 1000));
        assertEquals(new Rational(239, 100), a.aspectRatio);
        pip(a, "setAuto", Map.of("w", 400, "h", 1000));
        assertEquals(new Rational(100, 239), a.aspectRatio);
        pip(a, "setAuto", Map.of("w", 1080, "h", 1920));
        // 1080 by 1920 is in range and kept; a zero width is ignored, so that ratio stays, and no
        // call passed on, so auto-enter stays off.
        pip(a, "setAuto", Map.of("w", 0, "h", 5));
        assertEquals(new Rational(1080, 1920), a.aspectRatio);
        assertFalse(a.autoEnterPip);
    }

    @Test
    public void leavingAutoEntersOnlyBelowApi31() {
        ActivityController<MainActivity> c = start(null, true);
        pip(c.get(), "setAuto", Map.of("on", true));
        // With SDK_INT at 35, leaving the app does not enter picture-in-picture.
        c.userLeaving();
        assertFalse(c.get().isInPictureInPictureMode());
        // At SDK 30 the same leave enters picture-in-picture; finally restores SDK_INT to 35.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            c = start(null, true);
            pip(c.get(), "setAuto", Map.of("on", true));
            c.userLeaving();
            assertTrue(c.get().isInPictureInPictureMode());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
