/*
 * On each update, gives every listed home-screen widget instance the connect_widget layout, with a
 * click action on its ibTurnOn button.
 */
package com.brinovio.BrinoVio.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.screen.splash.SplashActivity;

/**
 * Implementation of App Widget functionality.
 */
public class connectWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {


            // Request code 0 is the same for every widget id, so all instances share one
            // PendingIntent to the splash screen.
            Intent intent = new Intent(context, SplashActivity.class);
            // Tapping the widget button opens the splash screen.
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.connect_widget);
            views.setOnClickPendingIntent(R.id.ibTurnOn, pendingIntent);
            // updateAppWidget replaces that instance's whole view, so the click binding must
            // already be set on views before this call.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
