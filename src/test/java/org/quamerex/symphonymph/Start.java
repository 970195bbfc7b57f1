/*
 * Starts MainActivity under Robolectric with an optional VIEW link, then replays each
 * semicolon-separated entry of the calls property against the activity's messenger as if it were
 * the Flutter side. Each entry is split into a channel suffix, a method and key=value arguments.
 * Stream channels get listen or cancel, and every other channel gets a method call whose reply is
 * printed. After each entry the main looper is idled so posted work runs, and print shows only the
 * calls into Dart added since the last print, counted by seen.
 */
package org.quamerex.symphonymph;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BinaryMessenger;

/**
 * The start: launches MainActivity (with -Dlink, as a VIEW link) and plays the Flutter side for
 * the calls in -Dcalls, "channel method key=value ...; ...", printing each reply, each stream event
 * and each call the app makes into Flutter. An event channel takes the methods listen and cancel.
 * Run only when named: mvn -q test -Dtest=Start -Dcalls="device_audio sdkInt; links take"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Group 1 is the key, and group 3 is set only for a single-quoted value, which may hold spaces
     * and stays a string; an unquoted value runs to the next space and goes through value, so
     * name='a b' n=3 gives "a b" and 3.
     */
    private static final Pattern ARGUMENT = Pattern.compile("(\\w+)=('([^']*)'|\\S+)");

    @Test
    public void start() {
        String link = System.getProperty("link");
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        BinaryMessenger messenger = activity.engine.dartExecutor.binaryMessenger;
        // Prints the calls made into Dart during setup; seen then holds how many have been
        // printed.
        int seen = print(messenger, 0);
        for (String line : System.getProperty("calls", "").split(";")) {
            String[] words = line.trim().split("\\s+", 3);
            // Blank or one-word entries, such as the empty piece after a trailing semicolon, are
            // skipped.
            if (words.length < 2) {
                continue;
            }
            String channel = "org.quamerex.symphonymph/" + words[0];
            Map<String, Object> arguments = new HashMap<>();
            Matcher m = ARGUMENT.matcher(words.length > 2 ? words[2] : "");
            while (m.find()) {
                arguments.put(m.group(1), m.group(3) != null ? m.group(3) : value(m.group(2)));
            }
            if (messenger.streams.containsKey(channel)) {
                if (words[1].equals("listen")) {
                    messenger.streams.get(channel).onListen(arguments,
                            event -> System.out.println("event " + words[0] + ": " + event));
                } else {
                    // Any method other than listen on a stream channel cancels it.
                    messenger.cancel(channel, arguments);
                }
                System.out.println(words[0] + " " + words[1] + ": done");
            } else {
                System.out.println(line.trim() + " -> " + messenger.send(channel, words[1], arguments));
            }
            shadowOf(Looper.getMainLooper()).idle();
            seen = print(messenger, seen);
        }
    }

    /**
     * Tries boolean, null, integer and decimal in that order, else keeps the text: "-2" gives 2,
     * ".5" gives 0.5, and "3." and "1e3" stay strings; an integer past the int range makes
     * Integer.valueOf throw NumberFormatException.
     */
    private static Object value(String text) {
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        if (text.equals("null")) {
            return null;
        }
        if (text.matches("-?\\d+")) {
            return Integer.valueOf(text);
        }
        return text.matches("-?\\d*\\.\\d+") ? Double.valueOf(text) : text;
    }

    private static int print(BinaryMessenger messenger, int seen) {
        for (; seen < messenger.callsIntoDart.size(); seen++) {
            System.out.println("into Flutter: " + messenger.callsIntoDart.get(seen));
        }
        return seen;
    }
}
