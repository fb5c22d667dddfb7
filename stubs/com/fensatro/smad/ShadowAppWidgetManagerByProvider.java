/*
 * Stand-in for the home screen's widget service, which is not rebuilt here. Robolectric's
 * ShadowAppWidgetManager hosts the widgets but lacks updateAppWidget(ComponentName, RemoteViews),
 * the call AppWidget.onReceive makes; this shadow adds it. Tests load it with @Config(shadows = ...).
 */
package com.fensatro.smad;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowAppWidgetManagerByProvider extends ShadowAppWidgetManager {

    /** Updates every instance that the host holds for that provider. */
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
