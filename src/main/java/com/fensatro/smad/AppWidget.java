/*
 * Runs a home-screen widget whose button sends a broadcast back to this same provider. onUpdate
 * builds the widget layout and attaches a PendingIntent to btnSend that broadcasts the action in
 * broadCastString. When onReceive sees that action, it rebuilds the layout with new button text
 * and attaches the same click broadcast again. It then pushes the layout to every instance of the
 * widget. Every intent, including that action, is also passed to the superclass, which dispatches
 * the standard widget broadcasts to onUpdate and the other callbacks.
 */
package com.fensatro.smad;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

public class AppWidget extends AppWidgetProvider {

    // 广播的uri信息
    private final String broadCastString;

    private static final String TAG = "AppWidget";


    public AppWidget() {
        this.broadCastString = "com.fensatro.smad.appWidgetUpdate";
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String broadCastReceived;

        Log.d(TAG, "收到广播：" + intent.getAction());
        broadCastReceived = intent.getAction();

        // Only the action string is compared; the click intent carries no extras.
        if (broadCastReceived.equals(broadCastString)) {
            // 如果接收到用户点击刷新的广播，则更新小部件按钮上的文字。
            RemoteViews rv;
            final AppWidgetManager mgr;

            rv = new RemoteViews(context.getPackageName(), R.layout.appwidgetlayout);
            rv.setTextViewText(R.id.btnSend, "hihi");
            // A full update replaces the click target too, so it is set again as in onUpdate.
            rv.setOnClickPendingIntent(R.id.btnSend,
                    PendingIntent.getBroadcast(context, 0, new Intent(broadCastString), 0));
            mgr = AppWidgetManager.getInstance(context);
            // Updating by ComponentName applies the views to every placed instance of this
            // provider, not only the one that was clicked.
            mgr.updateAppWidget(new ComponentName(context, AppWidget.class), rv);
        }
        
        // Calling super for every intent keeps the standard update, delete, enable and disable
        // broadcasts reaching the callbacks below.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 当创建或者更新应用程序桌面小部件的时候
        // 将Intent设为广播
        Log.d(TAG, "onUpdate,正在创建intent");
        Intent intent = new Intent();
        intent.setAction(broadCastString);
        // Request code 0 and an intent with the same action give a PendingIntent equal to the one
        // built in onReceive, so both paths set the same click target.
        final PendingIntent pi= PendingIntent.getBroadcast(context, 0, intent, 0);
        // 由RemoteViews加载远程应用程序界面消息设为广播单击后消息
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidgetlayout);
        remoteViews.setOnClickPendingIntent(R.id.btnSend, pi);
        // 更新一组AppWidget
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    /**
     * This callback and the two after it only delegate to the superclass.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
