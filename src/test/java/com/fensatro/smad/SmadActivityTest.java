/*
 * Drives SmadActivity as a user would, starting it from the package's launch intent with two
 * option rows, each holding a text field, a weight bar and a delete button. Helpers fill rows,
 * press the decision button and drain the main looper, and read the options the activity saves
 * under optionObjectList. The tests pin the labels beside the bars, which rows take part in a
 * decision, and how running ceilings map a drawn number to an option.
 */
package com.fensatro.smad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SmadActivityTest {
    private ActivityController<SmadActivity> controller;
    private SmadActivity activity;
    private LinearLayout options;

    @Before
    public void startFromLauncher() {
        // The draws run at once on the test thread; their results still arrive through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fensatro.smad");
        // Fails unless SmadActivity is the package's launcher entry, the screen a user would start
        // on.
        assertEquals(SmadActivity.class.getName(), launch.getComponent().getClassName());
        // setup() brings the activity to a resumed, visible state, so its views exist for the
        // lookups below.
        controller = Robolectric.buildActivity(SmadActivity.class, launch).setup();
        activity = controller.get();
        options = (LinearLayout) activity.findViewById(R.id.optionsLayout);
    }

    private View row(int index) {
        return options.getChildAt(index);
    }

    /** Sets a row's text and weight seek bar, as a user types and drags. */
    private void fill(int index, String text, int progress) {
        ((EditText) row(index).findViewById(R.id.optCtteditText1)).setText(text);
        ((SeekBar) row(index).findViewById(R.id.weightseekBar1)).setProgress(progress);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void decide() {
        view(R.id.mkThDcsnbutton1).performClick();
        // The draws already ran during the click; idling delivers their results before the screen
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private ArrayList<SmadOption> saved() {
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        return (ArrayList<SmadOption>) state.getSerializable("optionObjectList");
    }

    @Test
    public void startsWithTwoOptions() {
        assertNotNull(activity.addOptBtn);
        assertEquals(2, options.getChildCount());
    }

    @Test
    public void addedOptionTakesPartInTheDecision() {
        activity.addOptBtn.performClick();
        assertEquals(3, options.getChildCount());
        // Rows 0 and 1 keep their starting text, yet all three are saved, so an untouched row
        // still takes part.
        fill(2, "C", 0);

        decide();

        ArrayList<SmadOption> used = saved();
        assertEquals(3, used.size());
        assertEquals("C", used.get(2).getOptionText());
    }

    @Test
    public void deletedOptionLeavesScreenAndDecision() {
        fill(1, "B", 99);
        // This leaves B, weight 100, as the only option, so the result must be B.
        row(0).findViewById(R.id.dltbutton1).performClick();
        assertEquals(1, options.getChildCount());

        decide();

        assertEquals(1, saved().size());
        assertEquals("B", ((TextView) view(R.id.rsttextView1)).getText().toString());
    }

    @Test
    public void weightBarShowsWeight() {
        ((SeekBar) row(1).findViewById(R.id.weightseekBar1)).setProgress(4);

        // The weight label is the bar's progress plus one, so progress 4 shows 5.
        assertEquals("5", ((TextView) row(1).findViewById(R.id.crtWttextView1)).getText().toString());
    }

    @Test
    public void drawCountBarShowsCount() {
        ((SeekBar) view(R.id.itrntTimsseekBar1)).setProgress(2);

        assertEquals("3", ((TextView) view(R.id.itrntTmstextView1)).getText().toString());
    }

    @Test
    public void decisionDrawsTheChosenCountAndShowsTheSureOption() {
        fill(0, "A", 99);
        row(1).findViewById(R.id.dltbutton1).performClick();
        ((SeekBar) view(R.id.itrntTimsseekBar1)).setProgress(2);

        view(R.id.mkThDcsnbutton1).performClick();
        // The button stays disabled from the click until the results are handled.
        assertFalse(view(R.id.mkThDcsnbutton1).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();

        ProgressBar progress = (ProgressBar) view(R.id.dcsnprogressBar1);
        // Count-bar progress 2 means 3 draws, so the bar ends full at 3; A, the only option, wins
        // each.
        assertEquals(3, progress.getMax());
        assertEquals(3, progress.getProgress());
        assertEquals("A", ((TextView) view(R.id.rsttextView1)).getText().toString());
        assertTrue(view(R.id.mkThDcsnbutton1).isEnabled());
    }

    @Test
    public void smallWeightsAlwaysPickAnOption() {
        fill(0, "A", 0);
        fill(1, "B", 0);

        for (int i = 0; i < 20; i++) {
            decide();
            String shown = ((TextView) view(R.id.rsttextView1)).getText().toString();
            // Progress 0 gives each option weight 1, the smallest; twenty decisions must never
            // show an empty result.
            assertTrue(shown, shown.equals("A") || shown.equals("B"));
        }
    }

    @Test
    public void ceilingsAreRunningWeightsInRowOrder() {
        activity.addOptBtn.performClick();
        fill(0, "A", 2);
        fill(1, "X", 50);
        fill(2, "B", 4);
        row(1).findViewById(R.id.dltbutton1).performClick();

        decide();

        // A has weight 3, B weight 5 and the deleted X is skipped, so the ceilings are 3 and 8:
        // draws 0 to 2 give A, 3 to 7 give B.
        assertEquals("A", activity.getOptionText(0));
        assertEquals("A", activity.getOptionText(2));
        assertEquals("B", activity.getOptionText(3));
        assertEquals("B", activity.getOptionText(7));
        // A number equal to the last ceiling matches no option and gives an empty string.
        assertEquals("", activity.getOptionText(8));
    }

    @Test
    public void savedStateHoldsTheOptionsOfTheLastDecision() {
        assertEquals(0, saved().size());
        fill(0, "A", 2);
        fill(1, "B", 4);

        decide();

        ArrayList<SmadOption> used = saved();
        assertEquals("A", used.get(0).getOptionText());
        // Same weights as above: ceilings 3 for A and 3 + 5 = 8 for B.
        assertEquals(3, used.get(0).getCeiling());
        assertEquals("B", used.get(1).getOptionText());
        assertEquals(8, used.get(1).getCeiling());
    }
}
