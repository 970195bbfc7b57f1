/*
 * Renders the now-playing home-screen widget from values stored in a private preferences file: it
 * reads them, builds RemoteViews, then pushes the views for one widget id.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import org.quamerex.symphonymph.R;

public final class WidgetUpdater {

    /**
     * Draws one now-playing widget from the values that widgetNowPlaying stored: the title, or the
     * "nothing playing" text when none is stored, the artist, and the play state.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("symphonymph_widget", 0);
        String title = prefs.getString("title", null);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_now_playing);
        views.setTextViewText(R.id.widget_title,
                title != null ? title : context.getString(R.string.widget_nothing_playing));
        // Absent keys fall back: the artist to an empty string, and on the next line the playing
        // flag to false.
        views.setTextViewText(R.id.widget_artist, prefs.getString("artist", ""));
        views.setImageViewResource(R.id.widget_play_state, prefs.getBoolean("playing", false)
                ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
        // Replaces the widget's whole view, so every field must be set before this call.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
