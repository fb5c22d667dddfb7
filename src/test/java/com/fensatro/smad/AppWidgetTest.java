/*
 * Checks an app widget placed twice on a Robolectric host: both instances start with the layout's
 * button label, a click on one instance's button relabels both once the main looper runs, and a
 * broadcast with another action leaves the label alone. The shadow named in @Config passes a
 * provider-wide update to every placed id, which is why the second instance changes too.
 */
package com.fensatro.smad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppWidgetManagerByProvider.class)
public class AppWidgetTest {
    private ShadowAppWidgetManagerByProvider host;
    private int first;
    private int second;

    @Before
    public void placeTwo() {
        host = Shadow.extract(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        first = host.createWidget(AppWidget.class, R.layout.appwidgetlayout);
        // A second instance of the same provider shows whether an update reaches every instance or
        // only the clicked one.
        second = host.createWidget(AppWidget.class, R.layout.appwidgetlayout);
    }

    private String label(int id) {
        return ((Button) host.getViewFor(id).findViewById(R.id.btnSend)).getText().toString();
    }

    @Test
    public void placedWidgetsShowTheLayoutLabel() {
        assertEquals("Send", label(first));
        assertEquals("Send", label(second));
    }

    @Test
    public void tappingTheButtonRelabelsEveryInstance() {
        host.getViewFor(first).findViewById(R.id.btnSend).performClick();
        // The click's effect is delivered through the main looper, so it must run before the
        // labels are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("hihi", label(first));
        assertEquals("hihi", label(second));
    }

    @Test
    public void anotherBroadcastLeavesTheLabel() {
        host.getAppWidgetProviderFor(first).onReceive(
                RuntimeEnvironment.getApplication(), new Intent("com.fensatro.smad.other"));

        assertEquals("Send", label(first));
    }
}
