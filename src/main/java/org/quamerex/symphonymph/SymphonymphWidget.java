/*
 * A home screen widget provider that passes each widget id of an update to
 * WidgetUpdater.updateWidget, one call per id; an empty id array does nothing.
 */
package org.quamerex.symphonymph;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import unnamed.WidgetUpdater;

public final class SymphonymphWidget extends AppWidgetProvider {

    public static final int $stable = 0;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i : appWidgetIds) {
            WidgetUpdater.updateWidget(context, appWidgetManager, i);
        }
    }
}
