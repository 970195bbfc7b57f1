/*
 * Hosts the Flutter UI and bridges it to Android: configureFlutterEngine registers the method and
 * event channels, and pipChannel and linksChannel later carry picture-in-picture changes and deep
 * links back to Dart. Deep links from the launch intent or onNewIntent are filtered by
 * getDeepLinkUri and kept in pendingLink while no links channel exists. Launcher icon switching
 * enables one alias from accentNames and disables the rest, either at once or, when a running task
 * is anchored on another alias, later through pendingIconAlias in onDestroy. File picker results
 * arrive in onActivityResult, which takes and clears pendingFileResult and pendingFileContent.
 */
package org.quamerex.symphonymph;

import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Rational;

import com.ryanheise.audioservice.AudioServiceActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import unnamed.CollectionUtils;
import unnamed.EngineBinding;
import unnamed.PipParamsHelper;
import unnamed.CollectionHelper;
import unnamed.MethodCallHandler;
import unnamed.MethodChannelWrapper;
import unnamed.StringFormatter;
import unnamed.ReplyResult;
import unnamed.ActivityEventHandler;
import unnamed.BinaryMessenger;
import unnamed.IoUtils;
import unnamed.LevelMethodHandler;
import unnamed.Utf8Charsets;
import unnamed.ComponentSettingFactory;
import unnamed.EmptyIterable;
import unnamed.PipBuilderFactory;
import unnamed.FlutterEngine;
import unnamed.MethodCallRouter;
import unnamed.NetworkCallbackHandler;
import unnamed.EventChannelWrapper;

public final class MainActivity extends AudioServiceActivity {

    public static final int $stable = 0;
    /**
     * Null until configureFlutterEngine runs; onNewIntent uses that to choose between sending a
     * link now and storing it.
     */
    public MethodChannelWrapper linksChannel;
    /**
     * Link waiting for Dart; configureFlutterEngine keeps a value already stored by onNewIntent
     * and only falls back to the launch intent when this is null.
     */
    public String pendingLink;
    /**
     * Alias id whose switch was deferred; onDestroy applies it only while finishing, and
     * applyLauncherIcon clears it when it switches directly or finds the alias already current.
     */
    public String pendingIconAlias;
    /**
     * Set in configureFlutterEngine; onPictureInPictureModeChanged sends nothing while this is
     * null.
     */
    public MethodChannelWrapper pipChannel;
    /**
     * unregisterNetworkCallback nulls this before unregistering, so the callback is unregistered
     * at most once.
     */
    public NetworkCallbackHandler networkCallback;
    /**
     * Read by buildPipParams as the auto-enter flag on API 31+, and by onUserLeaveHint to enter
     * picture-in-picture manually below API 31.
     */
    public boolean autoEnterPip;
    /**
     * Stays 16:9 until setPipAspect receives a positive width and height.
     */
    public Rational aspectRatio = new Rational(16, 9);
    /**
     * Valid alias suffixes; each name maps to a component class
     * "org.quamerex.symphonymph.Launcher_" plus the name, e.g. "ocean" gives Launcher_ocean, and
     * applyLauncherIcon rejects any id not in this list.
     */
    public final List accentNames = CollectionUtils.listOf(new String[]{
        "default", "amber", "ember", "forest", "ocean", "plum", "slate", "rose", "moss"
    });

    /**
     * Returns null instead of calling getString for a negative column index (Cursor.getColumnIndex
     * reports an unknown column as -1) or for a NULL value in the current row.
     */
    public static String readStringColumn(Cursor cursor, int col) {
        if (col < 0 || cursor.isNull(col)) {
            return null;
        }
        return cursor.getString(col);
    }

    public static String getDeepLinkUri(Intent intent) {
        if (!IoUtils.isEqual(intent != null ? intent.getAction() : null, "android.intent.action.VIEW")) {
            return null;
        }
        Uri data = intent.getData();
        if (data == null) {
            return null;
        }
        boolean first = IoUtils.isEqual(data.getScheme(), "https")
                && IoUtils.isEqual(data.getHost(), "share.example")
                && (IoUtils.isEqual(data.getPath(), "/p")
                ||  IoUtils.isEqual(data.getPath(), "/p/")
                ||  IoUtils.isEqual(data.getPath(), "/p.html"));
        boolean second = IoUtils.isEqual(data.getScheme(), "symphonymph")
                && IoUtils.isEqual(data.getHost(), "playlist");
        if (!first) {
            if (!second) {
                return null;
            }
        }
        return data.toString();
    }

    /**
     * Builds the alias component inside this package; e.g. id "amber" gives class
     * org.quamerex.symphonymph.Launcher_amber. The id is not checked against accentNames here.
     */
    public final ComponentName getLauncherComponent(String id) {
        return new ComponentName(getPackageName(), StringFormatter.concat("org.quamerex.symphonymph.Launcher_", id));
    }

    /**
     * Enables the requested alias before disabling any other, so at no step are all accent aliases
     * disabled at once.
     */
    public final void setLauncherAlias(String id) {
        PackageManager pm = getPackageManager();
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        pm.setComponentEnabledSetting(getLauncherComponent(id),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        int sdk = Build.VERSION.SDK_INT;
        List accents = this.accentNames;
        // On API 33+ all other aliases are disabled in one setComponentEnabledSettings batch;
        // older versions make one call per alias.
        if (sdk >= 33) {
            ArrayList others = new ArrayList();
            for (Object element : accents) {
                if (!IoUtils.isEqual((String) element, id)) {
                    others.add(element);
                }
            }
            ArrayList settings = new ArrayList(CollectionHelper.collectionSizeOrDefault(others));
            int i = 0;
            int size = others.size();
            while (i < size) {
                Object next = others.get(i);
                i++;
                String name = (String) next;
                settings.add(ComponentSettingFactory.newDisabledSetting(getLauncherComponent(name)));
            }
            pm.setComponentEnabledSettings(settings);
        } else {
            for (Object obj : accents) {
                String name = (String) obj;
                if (!IoUtils.isEqual(name, id)) {
                    pm.setComponentEnabledSetting(getLauncherComponent(name),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            }
        }
    }

    /**
     * The superclass setup runs first, then every channel is registered on the engine's binary
     * messenger. The three MethodCallRouter instances share this activity and differ only in their
     * second argument: 0 for pip, 1 for device_audio, 2 for links.
     */
    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        EngineBinding binding = flutterEngine.dartExecutor;
        MethodChannelWrapper pipChannel = new MethodChannelWrapper(binding.binaryMessenger,
                "org.quamerex.symphonymph/pip");
        pipChannel.setMethodCallHandler(new MethodCallRouter(this, 0));
        this.pipChannel = pipChannel;
        BinaryMessenger messenger = binding.binaryMessenger;
        new MethodChannelWrapper(messenger, "org.quamerex.symphonymph/device_audio").setMethodCallHandler(new MethodCallRouter(this, 1));
        // A link stored by onNewIntent before the engine existed takes priority over the launch
        // intent's link.
        String str = this.pendingLink;
        if (str == null) {
            str = getDeepLinkUri(getIntent());
        }
        this.pendingLink = str;
        MethodChannelWrapper linksChannel = new MethodChannelWrapper(messenger,
                "org.quamerex.symphonymph/links");
        linksChannel.setMethodCallHandler(new MethodCallRouter(this, 2));
        this.linksChannel = linksChannel;
        String packageName = getApplicationContext().getPackageName();
        // The yt_pot channel is registered only when the package name ends in ".personal"; its
        // handler class is loaded by name through a Context constructor, and any exception, such
        // as ClassNotFoundException, is only logged, so the channels after it still get
        // registered.
        if (packageName.endsWith(".personal")) {
            try {
                Class<?> cls = Class.forName("org.quamerex.symphonymph.PoTokenWebView");
                MethodCallHandler poTokenWebView = (MethodCallHandler) cls.getConstructor(Context.class).newInstance(this);
                MethodChannelWrapper poTokenChannel = new MethodChannelWrapper(messenger,
                        "org.quamerex.symphonymph/yt_pot");
                poTokenChannel.setMethodCallHandler(poTokenWebView);
            } catch (Exception e) {
                Log.w("Symphonymph", "poToken bridge unavailable: ".concat(String.valueOf(e)));
            }
        }
        new MethodChannelWrapper(messenger, "org.quamerex.symphonymph/level").setMethodCallHandler(new LevelMethodHandler());
        new EventChannelWrapper(messenger,
                "org.quamerex.symphonymph/network_events").setStreamHandler(new ActivityEventHandler(15, this));
    }

    /**
     * Needs API 26, where PictureInPictureParams exists, plus the device feature; the &&
     * short-circuits, so the PackageManager is not queried on older versions.
     */
    public final boolean supportsPictureInPicture() {
        return Build.VERSION.SDK_INT >= 26
                && getPackageManager().hasSystemFeature("android.software.picture_in_picture");
    }

    /**
     * Returns null below API 26; otherwise the params take the aspectRatio current at call time
     * and, from API 31, the autoEnterPip flag, so each call reflects the latest field values.
     */
    public final PictureInPictureParams buildPipParams() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 26) {
            return null;
        }
        PictureInPictureParams.Builder pictureInPictureParamsBuilder =
                PipBuilderFactory.newBuilder().setAspectRatio(this.aspectRatio);
        if (sdk >= 31) {
            PipParamsHelper.setAutoEnterEnabled(pictureInPictureParamsBuilder, this.autoEnterPip);
        }
        PictureInPictureParams params = pictureInPictureParamsBuilder.build();
        return params;
    }

    /**
     * Returns false rather than throwing when picture-in-picture is unsupported, when no params
     * can be built, or when enterPictureInPictureMode throws, for example on a ratio the system
     * refuses; the exception is only logged.
     */
    public final boolean tryEnterPictureInPicture() {
        if (!supportsPictureInPicture()) {
            return false;
        }
        try {
            PictureInPictureParams params = buildPipParams();
            if (params == null) {
                return false;
            }
            return enterPictureInPictureMode(params);
        } catch (Exception e) {
            Log.w("pip", "enter refused: ".concat(String.valueOf(e)));
            return false;
        }
    }

    /**
     * Below API 31 there is no auto-enter flag, so leaving the app while autoEnterPip is set
     * enters picture-in-picture manually; from API 31 this is left to the flag set in
     * buildPipParams.
     */
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (this.autoEnterPip && Build.VERSION.SDK_INT < 31) {
            tryEnterPictureInPicture();
        }
    }

    /**
     * Reports each mode change to Dart as "changed" with the new boolean; changes before
     * configureFlutterEngine are dropped because pipChannel is still null.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPip,
                                                    Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPip, newConfig);
        MethodChannelWrapper channel = this.pipChannel;
        if (channel != null) {
            channel.invokeMethod("changed", isInPip, null);
        }
    }

    /**
     * Null, zero or negative sizes leave the previous ratio untouched. E.g. 3840x1080 gives 3.56
     * and is stored as 239/100, while 1920x1080 gives 1.78 and is stored as 1920/1080.
     */
    public final void setPipAspect(Integer width, Integer height) {
        double d;
        Rational narrowWideClipped;
        if (width != null && height != null) {
            int w = width.intValue();
            int h = height.intValue();
            if (w > 0 && h > 0) {
                d = (double) w / (double) h;
                // Clamp to the 2.39:1 range accepted for picture-in-picture
                if (d > 2.39d) {
                    narrowWideClipped = new Rational(239, 100);
                } else if (d < 0.41841004184100417d) {
                    narrowWideClipped = new Rational(100, 239);
                } else {
                    narrowWideClipped = new Rational(width.intValue(), height.intValue());
                }
                this.aspectRatio = narrowWideClipped;
            }
        }
    }

    /**
     * Returns false only for ids outside accentNames; otherwise it returns true whether the switch
     * is already in effect, applied now or deferred.
     */
    public final boolean applyLauncherIcon(String id) {
        if (!this.accentNames.contains(id)) {
            return false;
        }
        PackageManager pm = getPackageManager();
        List enabled = new ArrayList();
        for (Object obj : this.accentNames) {
            String name = (String) obj;
            int setting = pm.getComponentEnabledSetting(getLauncherComponent(name));
            boolean stateEnabled;
            // A component left at COMPONENT_ENABLED_STATE_DEFAULT counts as enabled only when it
            // is "default"; any other alias in that state counts as disabled.
            if (setting != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                if (setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    stateEnabled = true;
                } else {
                    stateEnabled = false;
                }
            } else {
                stateEnabled = IoUtils.isEqual(name, "default");
            }
            if (stateEnabled) {
                enabled.add(obj);
            }
        }
        // When exactly the requested alias is enabled, e.g. enabled is ["ocean"] and id is
        // "ocean", no component changes and any deferred switch is dropped.
        if (enabled.equals(CollectionUtils.listOf(id))) {
            this.pendingIconAlias = null;
            return true;
        }
        // Launcher aliases that currently anchor running tasks
        Set anchored;
        // Collects the class names of each app task's base intent that start with the Launcher_
        // prefix, as a set so repeated tasks on one alias collapse to one entry.
        try {
            Object service = getSystemService("activity");
            if (service instanceof ActivityManager) {
            } else {
                service = null;
            }
            ActivityManager am = (ActivityManager) service;
            Iterable<ActivityManager.AppTask> tasks = am != null ? am.getAppTasks() : null;
            if (tasks == null) {
                tasks = EmptyIterable.INSTANCE;
            }
            ArrayList classes = new ArrayList();
            for (ActivityManager.AppTask task : tasks) {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                String className;
                if (info != null) {
                    Intent baseIntent = info.baseIntent;
                    if (baseIntent != null) {
                        ComponentName componentName = baseIntent.getComponent();
                        if (componentName != null) {
                            className = componentName.getClassName();
                        } else {
                            className = null;
                        }
                    } else {
                        className = null;
                    }
                } else {
                    className = null;
                }
                if (className != null) {
                    classes.add(className);
                }
            }
            ArrayList launcherClasses = new ArrayList();
            for (Object c : classes) {
                String cls = (String) c;
                if (cls.startsWith("org.quamerex.symphonymph.Launcher_")) {
                    launcherClasses.add(c);
                }
            }
            anchored = CollectionsKt.toSet(launcherClasses);
        } catch (Exception e) {
            // On any failure the set holds only the bare prefix, which is non-empty and never
            // equals a full alias class name, so the switch is always deferred.
            Set set = Collections.singleton("org.quamerex.symphonymph.Launcher_");
            anchored = set;
        }
        // A task runs under another alias: apply the switch in onDestroy instead
        if (!anchored.isEmpty()) {
            Set anchor = Collections.singleton(getLauncherComponent(id).getClassName());
            if (!anchored.equals(anchor)) {
                this.pendingIconAlias = id;
                Log.i("Symphonymph",
                        "launcher icon deferred to exit: " + id + " (anchored on " + anchored + ")");
                return true;
            }
        }
        setLauncherAlias(id);
        this.pendingIconAlias = null;
        Log.i("Symphonymph", "launcher icon now: ".concat(id));
        return true;
    }

    /**
     * Returns true when no ConnectivityManager is available; otherwise it needs an active network
     * whose capabilities include both INTERNET and VALIDATED, and returns false when there is no
     * active network or no capabilities.
     */
    public final boolean hasValidatedInternet() {
        Object service = getSystemService("connectivity");
        ConnectivityManager cm;
        if (service instanceof ConnectivityManager) {
            cm = (ConnectivityManager) service;
        } else {
            cm = null;
        }
        if (cm == null) {
            return true;
        }
        Network active = cm.getActiveNetwork();
        if (active == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(active);
        if (caps == null) {
            return false;
        }
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * ConnectivityManager throws IllegalArgumentException for a callback it does not hold; that
     * case is swallowed so onDestroy can always call this.
     */
    public final void unregisterNetworkCallback() {
        NetworkCallbackHandler cb = this.networkCallback;
        if (cb != null) {
            this.networkCallback = null;
            Object service = getSystemService("connectivity");
            ConnectivityManager cm;
            if (service instanceof ConnectivityManager) {
                cm = (ConnectivityManager) service;
            } else {
                cm = null;
            }
            if (cm != null) {
                try {
                    cm.unregisterNetworkCallback(cb);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    /**
     * Non-link intents are ignored; a link goes to Dart as "open" once the links channel exists,
     * otherwise it replaces any earlier value in pendingLink.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String uri = getDeepLinkUri(intent);
        if (uri == null) {
            return;
        }
        MethodChannelWrapper channel = this.linksChannel;
        if (channel != null) {
            channel.invokeMethod("open", uri, null);
        } else {
            this.pendingLink = uri;
        }
    }

    /**
     * Reply for the outstanding file request; onActivityResult answers it at most once and clears
     * it.
     */
    public ReplyResult pendingFileResult;
    /**
     * Text written to the chosen document for request 4302; null is written as an empty file.
     */
    public String pendingFileContent;

    // Request 4301 reads the chosen document, 4302 writes pendingFileContent into it
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes return before touching the pending fields, so they cannot consume a
        // waiting file reply.
        if (requestCode != 4301 && requestCode != 4302) {
            return;
        }
        // Both fields are taken and cleared before any outcome, so even a failing write leaves no
        // stale reply behind.
        ReplyResult result = this.pendingFileResult;
        String content = this.pendingFileContent;
        this.pendingFileResult = null;
        this.pendingFileContent = null;
        if (result == null) {
            return;
        }
        Uri data = intent != null ? intent.getData() : null;
        // A cancelled picker or a missing URI replies success(null) rather than an error, keeping
        // cancellation apart from the "io" error.
        if (resultCode != RESULT_OK || data == null) {
            result.success(null);
            return;
        }
        try {
            String text;
            if (requestCode == 4301) {
                InputStream inputStream = getContentResolver().openInputStream(data);
                if (inputStream != null) {
                    try {
                        ByteArrayOutputStream buffer =
                                new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
                        byte[] chunk = new byte[8192];
                        for (int read = inputStream.read(chunk); read >= 0; read = inputStream.read(chunk)) {
                            buffer.write(chunk, 0, read);
                        }
                        byte[] bytes = buffer.toByteArray();
                        text = new String(bytes, Utf8Charsets.UTF_8);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            IoUtils.closeSuppressed(inputStream, th);
                            throw th2;
                        }
                    }
                    inputStream.close();
                } else {
                    // A resolver that yields no stream gives success(null), the same reply as a
                    // cancellation.
                    text = null;
                }
                result.success(text);
            } else {
                OutputStream fileOutputStream = getContentResolver().openOutputStream(data);
                if (fileOutputStream != null) {
                    try {
                        if (content == null) {
                            content = "";
                        }
                        byte[] bytes = content.getBytes(Utf8Charsets.UTF_8);
                        fileOutputStream.write(bytes);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            IoUtils.closeSuppressed(fileOutputStream, th);
                            throw th2;
                        }
                    }
                    fileOutputStream.close();
                }
                // The write reply is the document URI string, also when openOutputStream returned
                // null and nothing was written.
                result.success(data.toString());
            }
        } catch (Exception e) {
            // The exception message becomes the error message, with a fixed fallback when the
            // exception has none.
            String m = e.getMessage();
            result.error("io", m != null ? m : "Could not read or write the file", null);
        }
    }

    /**
     * The deferred alias field is cleared in every case, but the alias is applied only when
     * isFinishing() is true, so a destroy that is not finishing drops it. A failing switch is
     * logged, so super.onDestroy still runs.
     */
    @Override
    public final void onDestroy() {
        unregisterNetworkCallback();
        String alias = this.pendingIconAlias;
        this.pendingIconAlias = null;
        if (alias != null && isFinishing()) {
            try {
                setLauncherAlias(alias);
            } catch (Exception e) {
                Log.w("Symphonymph",
                        "deferred icon flip failed: ".concat(String.valueOf(e)));
            }
        }
        super.onDestroy();
    }
}
