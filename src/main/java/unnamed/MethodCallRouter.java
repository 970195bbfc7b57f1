/*
 * Answers named method calls for MainActivity, with identifier choosing the group of names served:
 * 0 covers picture-in-picture, 1 covers files, the home-screen widget, web search, sharing,
 * network state, the MediaStore audio scan, app version and launcher icons, and any other value
 * serves only "take". A null or unmatched name ends in notImplemented. Missing arguments fall back
 * to defaults such as false or the empty string. The two file pickers store result on the activity
 * and return without replying; most other branches answer through result before returning.
 */
package unnamed;

import android.app.PictureInPictureParams;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.quamerex.symphonymph.MainActivity;
import org.quamerex.symphonymph.SymphonymphWidget;

/**
 * One class serves several method groups; the group is picked once per instance by identifier
 * rather than by separate handler classes.
 */
public final class MethodCallRouter implements MethodCallHandler {

    /**
     * Fixed at construction; 0 and 1 select their own name sets, and every other value lands in
     * the default branch.
     */
    public final int identifier;
    /**
     * All state the calls read or change (pending results, pending link, picture-in-picture flags)
     * lives on this activity, not on the router.
     */
    public final MainActivity activity;

    public MethodCallRouter(MainActivity activity, int identifier) {
        this.identifier = identifier;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, ReplyResult result) throws IOException {
        switch (identifier) {
            case 0:
                {
                    // A null method name skips the inner switch and ends at notImplemented below.
                    String string = call.method;
                    if (string != null) {
                        switch (string) {
                            case "setAuto":
                                {
                                    // A missing or null "on" argument turns automatic entry off.
                                    Boolean on = (Boolean) call.argument("on");
                                    activity.autoEnterPip = on != null ? on.booleanValue() : false;
                                    // w and h are read as Integers and passed on as they are,
                                    // possibly null, and this happens before the params are built
                                    // below.
                                    activity.setPipAspect((Integer) call.argument("w"), (Integer) call.argument("h"));
                                    if (activity.supportsPictureInPicture()) {
                                        try {
                                            // Params are applied only when the device supports
                                            // picture-in-picture and buildPipParams returns
                                            // non-null; an exception is logged under the "pip" tag
                                            // and swallowed, so the reply is still true.
                                            PictureInPictureParams params = activity.buildPipParams();
                                            if (params != null) {
                                                activity.setPictureInPictureParams(params);
                                            }
                                        } catch (Exception e) {
                                            Log.w("pip", "params refused: " + e);
                                        }
                                    }
                                    result.success(Boolean.TRUE);
                                    return;
                                }
                            case "enter":
                                {
                                    activity.setPipAspect((Integer) call.argument("w"), (Integer) call.argument("h"));
                                    // The aspect from w and h is stored first, then the reply is
                                    // whatever tryEnterPictureInPicture reports.
                                    Boolean entered = activity.tryEnterPictureInPicture();
                                    result.success(entered);
                                    return;
                                }
                            case "supported":
                                {
                                    Boolean supported = activity.supportsPictureInPicture();
                                    result.success(supported);
                                    return;
                                }
                        }
                    }
                    // Reached for a null method or a name this group does not match.
                    result.notImplemented();
                    return;
                }
            case 1:
                {
                    String string = call.method;
                    if (string != null) {
                        switch (string) {
                            case "saveFile":
                                {
                                    // A missing suggestedName or content becomes the empty string,
                                    // so neither the document title nor the stored text is null.
                                    String str = (String) call.argument("suggestedName");
                                    if (str == null) {
                                        str = "";
                                    }
                                    String content = (String) call.argument("content");
                                    if (content == null) {
                                        content = "";
                                    }
                                    // pendingFileResult is the busy flag shared with pickFile:
                                    // while either picker is open, a second request gets the
                                    // "busy" error and the pending one is left untouched.
                                    if (activity.pendingFileResult != null) {
                                        result.error("busy", "A file chooser is already open", null);
                                        return;
                                    }
                                    // No reply is sent on this path; result and content are parked
                                    // on the activity, and this branch returns without calling
                                    // success.
                                    activity.pendingFileResult = result;
                                    activity.pendingFileContent = content;
                                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                                    intent.addCategory("android.intent.category.OPENABLE");
                                    // Creates an openable document with the OPML MIME type and the
                                    // suggested name as its title, under request code 4302,
                                    // distinct from pickFile's 4301.
                                    intent.setType("text/x-opml");
                                    intent.putExtra("android.intent.extra.TITLE", str);
                                    try {
                                        activity.startActivityForResult(intent, 4302);
                                        return;
                                    } catch (ActivityNotFoundException e) {
                                        // When no app can handle the intent, both parked fields
                                        // are cleared so later calls are not refused as busy, and
                                        // the error is replied at once.
                                        activity.pendingFileResult = null;
                                        activity.pendingFileContent = null;
                                        result.error("no_picker", "No file chooser on this device", null);
                                        return;
                                    }
                                }
                            case "widgetNowPlaying":
                                {
                                    // Widget state is written to a private SharedPreferences file
                                    // through one editor, so all keys change together on apply.
                                    SharedPreferences.Editor edit = activity.getSharedPreferences("symphonymph_widget", Context.MODE_PRIVATE).edit();
                                    String str2 = (String) call.argument("title");
                                    // A null title clears both title and artist; with a title, a
                                    // missing artist is stored as the empty string. Example: title
                                    // "Song" with no artist stores title "Song" and artist "".
                                    if (str2 == null) {
                                        edit.remove("title");
                                        edit.remove("artist");
                                    } else {
                                        edit.putString("title", str2);
                                        String str3 = (String) call.argument("artist");
                                        edit.putString("artist", str3 == null ? "" : str3);
                                    }
                                    Boolean playing = (Boolean) call.argument("playing");
                                    // playing defaults to false; apply updates the in-memory
                                    // preferences at once and writes to disk in the background,
                                    // and the widgets are redrawn right after.
                                    edit.putBoolean("playing", playing != null ? playing.booleanValue() : false);
                                    edit.apply();
                                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(activity);
                                    // Every placed instance of the widget provider is redrawn one
                                    // by one through WidgetUpdater.updateWidget; with none placed
                                    // nothing is redrawn and the reply is still true.
                                    int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(activity,
                                            SymphonymphWidget.class));
                                    if (appWidgetIds.length != 0) {
                                        int length = appWidgetIds.length;
                                        for (int i = 0; i < length; i++) {
                                            WidgetUpdater.updateWidget(activity, widgetManager, appWidgetIds[i]);
                                        }
                                    }
                                    result.success(Boolean.TRUE);
                                    return;
                                }
                            case "webSearch":
                                {
                                    /** `ACTION_WEB_SEARCH` ([chooser] offers the picker). Returns
                                     *  whether some app handled it. */
                                    String query = (String) call.argument("q");
                                    // A missing q becomes empty, and an empty query starts nothing
                                    // and replies false.
                                    if (query == null) {
                                        query = "";
                                    }
                                    Boolean chooser = (Boolean) call.argument("chooser");
                                    boolean useChooser = chooser != null ? chooser.booleanValue() : false;
                                    boolean booleanValue;
                                    if (!StringUtils.isEmpty(query)) {
                                        Intent intent = new Intent("android.intent.action.WEB_SEARCH");
                                        intent.putExtra("query", query);
                                        // When chooser is true the search intent is wrapped in a
                                        // picker; NEW_TASK is then added to whichever intent is
                                        // started.
                                        if (useChooser) {
                                            intent = Intent.createChooser(intent, "Search for lyrics with");
                                        }
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The reply is true only when startActivity returns
                                        // without ActivityNotFoundException.
                                        try {
                                            activity.startActivity(intent);
                                            booleanValue = true;
                                        } catch (ActivityNotFoundException ex) {
                                            booleanValue = false;
                                        }
                                    } else {
                                        booleanValue = false;
                                    }
                                    result.success(Boolean.valueOf(booleanValue));
                                    return;
                                }
                            case "sdkInt":
                                {
                                    // Replies with the platform level read directly from Build,
                                    // not through AndroidVersion.
                                    result.success(Integer.valueOf(Build.VERSION.SDK_INT));
                                    return;
                                }
                            case "pickFile":
                                {
                                    // Same busy guard as saveFile; only the result is parked,
                                    // since there is no content to write.
                                    if (activity.pendingFileResult != null) {
                                        result.error("busy", "A file chooser is already open", null);
                                        return;
                                    }
                                    activity.pendingFileResult = result;
                                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                                    intent.addCategory("android.intent.category.OPENABLE");
                                    // Any MIME type may be opened; request code 4301 keeps this
                                    // flow apart from saveFile's 4302.
                                    intent.setType("*/*");
                                    try {
                                        activity.startActivityForResult(intent, 4301);
                                        return;
                                    } catch (ActivityNotFoundException e) {
                                        // Clearing the parked result when no picker exists keeps
                                        // the next call from being refused as busy.
                                        activity.pendingFileResult = null;
                                        result.error("no_picker", "No file chooser on this device", null);
                                        return;
                                    }
                                }
                            case "filePath":
                                {
                                    // The id must be present and parse as a long; a null or
                                    // non-numeric id skips the query and replies null.
                                    String str = (String) call.argument("id");
                                    String destination;
                                    if (str != null) {
                                        Long mediaId = StringUtils.toLongOrNull(str);
                                        if (mediaId != null) {
                                            long j = mediaId;
                                            Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                            // Asks for the _data column of the single audio row
                                            // whose content URI is EXTERNAL_CONTENT_URI with the
                                            // id appended. Example: id "42" queries the row at
                                            // that URI ending in /42.
                                            Cursor cursor = activity.getContentResolver()
                                                    .query(ContentUris.withAppendedId(contentUri, j),
                                                    new String[] { "_data" }, null, null, null);
                                            if (cursor != null) {
                                                // The labelled block lets an empty cursor break out
                                                // to the close below and fall through to the null
                                                // reply, while a found row closes the cursor and
                                                // replies with column 0.
                                                found: {
                                                    try {
                                                        if (!cursor.moveToFirst()) {
                                                            break found;
                                                        }
                                                        destination = MainActivity.readStringColumn(cursor, 0);
                                                    } catch (Throwable t) {
                                                        try {
                                                            throw t;
                                                        } finally {
                                                            IoUtils.closeSuppressed(cursor, t);
                                                        }
                                                    }
                                                    cursor.close();
                                                    result.success(destination);
                                                    return;
                                                }
                                                cursor.close();
                                            }
                                        }
                                    }
                                    // Shared null reply for a null or non-numeric id, a null
                                    // cursor, or no matching row.
                                    destination = null;
                                    result.success(destination);
                                    return;
                                }
                            case "defaultAppsSettings":
                                {
                                    /** Falls back to the app-details screen on devices without that screen. */
                                    Iterator iterator = CollectionUtils.listOf(new Intent[] { new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"),
                                            new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                            Uri.fromParts("package", activity.getPackageName(), null)) }).iterator();
                                    // Intents are tried in order and the first that starts stops
                                    // the loop; if every one throws ActivityNotFoundException,
                                    // opened stays false.
                                    boolean opened = false;
                                    while (iterator.hasNext()) {
                                        Intent intent = (Intent) iterator.next();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        try {
                                            activity.startActivity(intent);
                                            opened = true;
                                            break;
                                        } catch (ActivityNotFoundException unused) {
                                        }
                                    }
                                    result.success(Boolean.valueOf(opened));
                                    return;
                                }
                            case "isUnmetered":
                                {
                                    // The service is fetched by its string name and cast to
                                    // ConnectivityManager.
                                    Object systemService = activity.getSystemService("connectivity");
                                    ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
                                    Network activeNetwork = connectivityManager.getActiveNetwork();
                                    NetworkCapabilities networkCapabilities;
                                    boolean booleanValue;
                                    // No active network, or no capabilities for it, replies false;
                                    // otherwise the reply is whether the network has
                                    // NET_CAPABILITY_NOT_METERED.
                                    if (activeNetwork != null
                                            && (networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork))
                                            != null) {
                                        booleanValue = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
                                    } else {
                                        booleanValue = false;
                                    }
                                    result.success(Boolean.valueOf(booleanValue));
                                    return;
                                }
                            case "hasNetwork":
                                {
                                    // The answer comes entirely from the activity's
                                    // hasValidatedInternet check.
                                    result.success(Boolean.valueOf(activity.hasValidatedInternet()));
                                    return;
                                }
                            case "setLauncherIcon":
                                try {
                                    // A null key becomes empty; any Exception from
                                    // applyLauncherIcon is replied as an "icon" error carrying its
                                    // message instead of escaping.
                                    String key = (String) call.argument("key");
                                    result.success(activity.applyLauncherIcon(key == null ? "" : key));
                                    return;
                                } catch (Exception ex) {
                                    result.error("icon", ex.getMessage(), null);
                                    return;
                                }
                            case "scan":
                                {
                                    // Lists audio from MediaStore; the folder and audiobook columns are only queried from API 29.
                                    Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                    // API 29 gates both the two extra columns and the audiobook
                                    // term in the selection, so the projection and the selection
                                    // always agree.
                                    boolean withFolder = Build.VERSION.SDK_INT >= 29;
                                    String[] columns = {"_id", "title", "artist", "album", "duration", "_data", "mime_type",
                                            "is_podcast"};
                                    // The columns are copied into an ArrayList so the folder and
                                    // audiobook columns can be appended.
                                    ArrayList projection = new ArrayList<>(new ArrayCollection(columns, true));
                                    if (withFolder) {
                                        projection.add("bucket_display_name");
                                        projection.add("is_audiobook");
                                    }
                                    ArrayList tracks = new ArrayList<>();
                                    // Selects rows flagged as music or podcast, plus audiobooks
                                    // from API 29, sorted by title ignoring case.
                                    Cursor cursor = activity.getContentResolver()
                                            .query(contentUri, (String[]) projection.toArray(new String[0]),
                                            "is_music != 0 OR is_podcast != 0" + (withFolder ? " OR is_audiobook != 0" : ""), null,
                                            "title COLLATE NOCASE ASC");
                                    if (cursor != null) {
                                        try {
                                            // Each base column is looked up with
                                            // getColumnIndexOrThrow, so a missing one throws; the
                                            // folder column uses getColumnIndex and may come back
                                            // -1.
                                            int idColumn = cursor.getColumnIndexOrThrow("_id");
                                            int titleColumn = cursor.getColumnIndexOrThrow("title");
                                            int artistColumn = cursor.getColumnIndexOrThrow("artist");
                                            int albumColumn = cursor.getColumnIndexOrThrow("album");
                                            int durationColumn = cursor.getColumnIndexOrThrow("duration");
                                            int dataColumn = cursor.getColumnIndexOrThrow("_data");
                                            int mimeTypeColumn = cursor.getColumnIndexOrThrow("mime_type");
                                            int podcastColumn = cursor.getColumnIndexOrThrow("is_podcast");
                                            // Below API 29 both indexes are -1, which the row loop
                                            // treats as absent, giving isAudiobook 0 and a null
                                            // folder.
                                            int audiobookColumn = withFolder ? cursor.getColumnIndexOrThrow("is_audiobook") : -1;
                                            int folderColumn = withFolder ? cursor.getColumnIndex("bucket_display_name") : -1;
                                            while (cursor.moveToNext()) {
                                                long j = cursor.getLong(idColumn);
                                                // Each row becomes an 11-entry map; the id is sent
                                                // as a string, and uri is the content URI with that
                                                // id appended.
                                                NamedValue[] entries = new NamedValue[11];
                                                entries[0] = new NamedValue("id", String.valueOf(j));
                                                entries[1] = new NamedValue("uri", ContentUris.withAppendedId(contentUri, j).toString());
                                                entries[2] = new NamedValue("title", MainActivity.readStringColumn(cursor, titleColumn));
                                                entries[3] = new NamedValue("artist", MainActivity.readStringColumn(cursor, artistColumn));
                                                entries[4] = new NamedValue("album", MainActivity.readStringColumn(cursor, albumColumn));
                                                // A NULL duration is sent as null rather than 0.
                                                Long duration = durationColumn >= 0 && !cursor.isNull(durationColumn)
                                                        ? Long.valueOf(cursor.getLong(durationColumn)) : null;
                                                entries[5] = new NamedValue("durationMs", duration);
                                                entries[6] = new NamedValue("path", MainActivity.readStringColumn(cursor, dataColumn));
                                                entries[7] = new NamedValue("mimeType", MainActivity.readStringColumn(cursor, mimeTypeColumn));
                                                Integer num = null;
                                                // NULL or absent flags default to 0. Example:
                                                // is_podcast NULL gives isPodcast 0, while
                                                // is_audiobook 1 on API 29 gives isAudiobook 1.
                                                if (podcastColumn >= 0 && !cursor.isNull(podcastColumn)) {
                                                    num = Integer.valueOf(cursor.getInt(podcastColumn));
                                                }
                                                int intValue = 0;
                                                if (num != null) {
                                                    intValue = num.intValue();
                                                }
                                                entries[8] = new NamedValue("isPodcast", Integer.valueOf(intValue));
                                                Integer num2 = null;
                                                if (audiobookColumn >= 0 && !cursor.isNull(audiobookColumn)) {
                                                    num2 = Integer.valueOf(cursor.getInt(audiobookColumn));
                                                }
                                                int intValue3 = 0;
                                                if (num2 != null) {
                                                    intValue3 = num2.intValue();
                                                }
                                                entries[9] = new NamedValue("isAudiobook", Integer.valueOf(intValue3));
                                                String str2 = null;
                                                if (folderColumn >= 0) {
                                                    str2 = MainActivity.readStringColumn(cursor, folderColumn);
                                                }
                                                entries[10] = new NamedValue("folder", str2);
                                                tracks.add(MapUtils.mapOf(entries));
                                            }
                                        } catch (Throwable t) {
                                            try {
                                                throw t;
                                            } finally {
                                                IoUtils.closeSuppressed(cursor, t);
                                            }
                                        }
                                        cursor.close();
                                    }
                                    // A null cursor still gets a reply, with an empty list.
                                    result.success(tracks);
                                    return;
                                }
                            case "share":
                                {
                                    // Missing text or subject become empty, and empty text starts
                                    // nothing and replies false.
                                    String text = (String) call.argument("text");
                                    if (text == null) {
                                        text = "";
                                    }
                                    String str3 = (String) call.argument("subject");
                                    if (str3 == null) {
                                        str3 = "";
                                    }
                                    boolean booleanValue = false;
                                    if (!StringUtils.isEmpty(text)) {
                                        Intent intent = new Intent("android.intent.action.SEND");
                                        intent.setType("text/plain");
                                        intent.putExtra("android.intent.extra.TEXT", text);
                                        // The subject extra is attached only when it is not empty.
                                        if (!StringUtils.isEmpty(str3)) {
                                            intent.putExtra("android.intent.extra.SUBJECT", str3);
                                        }
                                        // Always shown through a chooser with NEW_TASK; the reply
                                        // is true unless startActivity throws
                                        // ActivityNotFoundException.
                                        Intent chooser = Intent.createChooser(intent, "Share");
                                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        try {
                                            activity.startActivity(chooser);
                                            booleanValue = true;
                                        } catch (ActivityNotFoundException ignored) {
                                        }
                                    }
                                    result.success(Boolean.valueOf(booleanValue));
                                    return;
                                }
                            case "appVersion":
                                {
                                    String name = "unknown";
                                    try {
                                        PackageInfo packageInfo = activity.getPackageManager()
                                                .getPackageInfo(activity.getPackageName(), 0);
                                        // From API 28 the long version code is read, below it the
                                        // int versionCode. Example: versionName "2.1" with code 15
                                        // replies "2.1 (15)".
                                        long j = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode()
                                                : packageInfo.versionCode;
                                        name = packageInfo.versionName + " (" + j + ")";
                                    } catch (Exception e) {
                                    }
                                    // Any exception while reading package info leaves the reply as
                                    // "unknown".
                                    result.success(name);
                                    return;
                                }
                            case "launcherIcon":
                                {
                                    // Walks accentNames in order and replies with the first whose
                                    // launcher component counts as active; if none does, the reply
                                    // is null.
                                    Iterator it = activity.accentNames.iterator();
                                    while (it.hasNext()) {
                                        String str = (String) it.next();
                                        PackageManager packageManager = activity.getPackageManager();
                                        int componentEnabledSetting = packageManager.getComponentEnabledSetting(activity.getLauncherComponent(str));
                                        // An explicitly enabled component counts as active, and
                                        // one left in the default state counts only when its name
                                        // is "default". Example: "default" in the default state
                                        // and every other name disabled replies "default".
                                        if (componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                                                ? IoUtils.isEqual(str, "default")
                                                : componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                                            result.success(str);
                                            return;
                                        }
                                    }
                                    result.success(null);
                                    return;
                                }
                        }
                    }
                    result.notImplemented();
                    return;
                }
            default:
                {
                    // "take" hands over pendingLink once: the reply is sent, then the field is
                    // cleared, so a second take gets null until a new link is stored.
                    if (IoUtils.isEqual(call.method, "take")) {
                        String link = activity.pendingLink;
                        result.success(link);
                        activity.pendingLink = null;
                    } else {
                        result.notImplemented();
                    }
                    return;
                }
        }
    }
}
