/*
 * Robolectric tests that launch MainActivity and call its device_audio channel through the
 * engine's binary messenger, checking each reply's value, errorCode and answered flag. They cover
 * the document picker for opening and saving, a media scan served by the Media stub provider,
 * search and share intents, version and settings screens, and launcher icon aliases read through
 * component enabled states. Each test calls start or runningUnder first, because send reads the
 * activity field they set.
 */
package org.quamerex.symphonymph;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.net.Uri;
import android.os.Build;
import java.io.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import unnamed.BinaryMessenger.Reply;

@RunWith(RobolectricTestRunner.class)
public class DeviceAudioTest {
    /**
     * Base content URI of the scan results: each track's uri is this plus a slash and its id, as
     * in M + "/5".
     */
    static final String M = "content://media/external/audio/media";
    ActivityController<MainActivity> c;
    MainActivity a;

    void start() {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
    }

    Reply send(String method, Object args) {
        return a.engine.dartExecutor.binaryMessenger.send("org.quamerex.symphonymph/device_audio", method, args);
    }

    @Test
    public void pickAndSaveAnswerThroughThePicker() {
        start();
        Uri u = Uri.parse("content://docs/1");
        var out = new ByteArrayOutputStream();
        var cr = shadowOf(a.getContentResolver());
        cr.registerInputStream(u, new ByteArrayInputStream("<opml/>".getBytes()));
        cr.registerOutputStream(u, out);
        var s = shadowOf(a);
        // The pick stays open until the picker result comes back, so its reply is not answered
        // yet.
        Reply pick = send("pickFile", null);
        assertFalse(pick.answered);
        // While a pick is pending, a save is refused at once with the busy code.
        assertEquals("busy", send("saveFile", Map.of("content", "x")).errorCode);
        var r = s.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, r.intent.getAction());
        assertEquals(4301, r.requestCode);
        // Delivering the chosen URI answers the pending pick with the text registered for that URI
        // above.
        s.receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(u));
        assertEquals("<opml/>", pick.value);
        // suggestedName becomes the document title, and the content is written to the stream
        // registered for u.
        Reply save = send("saveFile", Map.of("suggestedName", "s.opml", "content", "saved"));
        r = s.getNextStartedActivityForResult();
        assertEquals(4302, r.requestCode);
        assertEquals("s.opml", r.intent.getStringExtra(Intent.EXTRA_TITLE));
        s.receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(u));
        assertEquals(u.toString(), save.value);
        assertEquals("saved", out.toString());
        pick = send("pickFile", null);
        // A cancelled picker answers with null rather than an error.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(pick.answered && pick.value == null);
        // With activity checking on and nothing to resolve the picker intents, starting them
        // fails, so both methods answer no_picker.
        shadowOf(a.getApplication()).checkActivities(true);
        assertEquals("no_picker", send("saveFile", null).errorCode);
        assertEquals("no_picker", send("pickFile", null).errorCode);
    }

    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            // Below API 29 any query that names is_audiobook fails; the SDK 28 scan later in this
            // class depends on that.
            if (Build.VERSION.SDK_INT < 29 && (Arrays.asList(cols).contains("is_audiobook") || sel.contains("is_audiobook")))
                throw new IllegalArgumentException("no such column: is_audiobook");
            MatrixCursor c = new MatrixCursor(cols);
            if (uri.getPathSegments().size() == 4) {
                if (uri.getLastPathSegment().equals("5")) c.addRow(new Object[] {"/m/a.mp3"});
                return c;
            }
            // Two rows, id 5 with every column and id 9 with only _id; r::get fills absent columns
            // with null, in the requested column order.
            for (Map<String, Object> r : List.of(Map.<String, Object>of("_id", 5, "title", "A", "artist", "Ann", "album",
                    "Al", "duration", 1000, "_data", "/m/a.mp3", "mime_type", "audio/mpeg", "is_podcast", 0,
                    "is_audiobook", 1, "bucket_display_name", "m"), Map.<String, Object>of("_id", 9))) {
                c.addRow(Arrays.stream(cols).map(r::get).toArray());
            }
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void scanListsTracksAndFilePathFindsThem() {
        // Registered under the media authority before start, so the activity's queries reach this
        // stub.
        Robolectric.setupContentProvider(Media.class, "media");
        start();
        List<Map<String, Object>> tracks = (List<Map<String, Object>>) send("scan", null).value;
        // Key order is asserted, so the track maps must keep insertion order.
        assertEquals(List.of("id", "uri", "title", "artist", "album", "durationMs", "path", "mimeType",
                "isPodcast", "isAudiobook", "folder"), List.copyOf(tracks.get(0).keySet()));
        // The id comes back as a string and the duration 1000 as the long 1000L; the flags stay
        // ints.
        assertEquals(List.of("5", M + "/5", "A", "Ann", "Al", 1000L, "/m/a.mp3", "audio/mpeg", 0, 1, "m"),
                List.copyOf(tracks.get(0).values()));
        // For row 9 the null columns stay null, while both flags default to 0.
        assertEquals(Arrays.asList("9", M + "/9", null, null, null, null, null, null, 0, 0, null),
                new ArrayList<>(tracks.get(1).values()));
        assertEquals("/m/a.mp3", send("filePath", Map.of("id", "5")).value);
        // A numeric id with no row, a non-numeric id and missing arguments all still get an
        // answer, the first two null.
        assertNull(send("filePath", Map.of("id", "6")).value);
        assertNull(send("filePath", Map.of("id", "x5")).value);
        assertTrue(send("filePath", null).answered);
        // At SDK 28 the stub rejects is_audiobook, yet the scan still returns tracks, with folder
        // present but null and isAudiobook 0; finally puts SDK_INT back to 35 whatever happens.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            tracks = (List<Map<String, Object>>) send("scan", null).value;
            assertTrue(tracks.get(0).containsKey("folder") && tracks.get(0).get("folder") == null);
            assertEquals(0, tracks.get(0).get("isAudiobook"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void searchAndShareStartTheirIntents() {
        start();
        ShadowActivity s = shadowOf(a);
        // Without chooser the search intent is started directly, with the text in its query extra.
        assertEquals(true, send("webSearch", Map.of("q", "lyrics")).value);
        assertEquals("lyrics", s.getNextStartedActivity().getStringExtra("query"));
        // With chooser true, the started intent wraps the web search in EXTRA_INTENT.
        assertEquals(true, send("webSearch", Map.of("q", "x", "chooser", true)).value);
        Intent i = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_WEB_SEARCH, i.getAction());
        // Sharing is also wrapped, carrying text as EXTRA_TEXT and subject as EXTRA_SUBJECT.
        assertEquals(true, send("share", Map.of("text", "t", "subject", "s")).value);
        i = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("t", i.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("s", i.getStringExtra(Intent.EXTRA_SUBJECT));
        // An empty query or missing text returns false and starts nothing, as the null check on
        // the next activity confirms.
        assertEquals(false, send("webSearch", Map.of("q", "")).value);
        assertEquals(false, send("share", Map.of("subject", "s")).value);
        assertNull(s.getNextStartedActivity());
    }

    @Test
    public void versionsAndSettingsScreens() {
        start();
        assertEquals("1.0.0 (1)", send("appVersion", null).value);
        assertEquals(true, send("defaultAppsSettings", null).value);
        assertEquals("android.settings.MANAGE_DEFAULT_APPS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(a.getApplication()).checkActivities(true);
        // With activity checking on and no resolver, no screen can open, so the call returns
        // false.
        assertEquals(false, send("defaultAppsSettings", null).value);
        Intent details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:org.quamerex.symphonymph"));
        // Once the app details screen resolves, the call falls back to it and returns true.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(details, new ResolveInfo());
        assertEquals(true, send("defaultAppsSettings", null).value);
        assertEquals(details.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    Object icon(String key) {
        return send("setLauncherIcon", Map.of("key", key)).value;
    }

    /**
     * getComponentEnabledSetting returns 0 for default, 1 for enabled and 2 for disabled.
     */
    int state(String key) {
        return a.getPackageManager().getComponentEnabledSetting(a.getLauncherComponent(key));
    }

    @Test
    public void setLauncherIconSwitchesTheAlias() {
        start();
        assertEquals("default", send("launcherIcon", null).value);
        // Switching to ocean enables its alias and disables the others, as default and moss show.
        assertEquals(true, icon("ocean"));
        assertEquals("ocean", send("launcherIcon", null).value);
        assertEquals(1, state("ocean"));
        assertEquals(2, state("default"));
        assertEquals(2, state("moss"));
        // An unknown key or missing arguments return false.
        assertEquals(false, icon("teal"));
        assertEquals(false, send("setLauncherIcon", null).value);
    }

    /**
     * Fakes the task list so the one app task's base intent names the alias for key, making the
     * activity look as if it was launched through that alias.
     */
    void runningUnder(String key) {
        start();
        ActivityManager.AppTask t = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseIntent = new Intent().setComponent(a.getLauncherComponent(key));
        shadowOf(t).setTaskInfo(info);
        shadowOf(a.getSystemService(ActivityManager.class)).setAppTasks(List.of(t));
    }

    @Test
    public void switchUnderAnotherAliasWaitsForFinishingDestroy() {
        runningUnder("default");
        assertEquals(true, icon("rose"));
        // Destroying without finish leaves the switch pending, so rose stays at state 0.
        c.pause().stop().destroy();
        assertEquals(0, state("rose"));
        runningUnder("default");
        icon("rose");
        a.finish();
        // After finish, destroy applies the switch: rose is enabled and default disabled.
        c.pause().stop().destroy();
        assertEquals(1, state("rose"));
        assertEquals(2, state("default"));
        runningUnder("amber");
        // Switching to the alias that is already running takes effect at once, with no destroy
        // needed.
        icon("amber");
        assertEquals(1, state("amber"));
    }
}
