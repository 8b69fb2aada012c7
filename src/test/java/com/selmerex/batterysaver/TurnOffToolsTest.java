/*
 * Robolectric checks of TurnOffTools. Each test sets the device state, starts the activity through
 * start with a SetValue extra, and reads card visibility and text through the visibility and text
 * helpers. SetValue 0 is expected to give the Battery Saver wording and 1 the Battery Charger
 * wording. A card whose feature is already in the wanted state is expected to be hidden, and
 * txtNoMoreIssue to show when no card is left.
 */
package com.selmerex.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class TurnOffToolsTest {
    /**
     * setup drives the activity from create through resume, so the cards are already checked when
     * this returns. The controller is returned so that a test can run later lifecycle steps.
     */
    private static ActivityController<TurnOffTools> start(int setValue) {
        return Robolectric.buildActivity(TurnOffTools.class, new Intent().putExtra("SetValue", setValue)).setup();
    }

    private static int visibility(TurnOffTools activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String text(TurnOffTools activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsAlreadyInTheWantedStateAreHiddenWithBatterySaverWording() {
        // Location off and airplane mode on put both cards in the wanted state. The mobile-data
        // card is expected to be hidden here too, although nothing sets its state.
        MainActivityTest.gps(false);
        ShadowSettings.setAirplaneMode(true);
        TurnOffTools activity = start(0).get();
        assertEquals(View.GONE, visibility(activity, R.id.LocationCardView));
        assertEquals(View.GONE, visibility(activity, R.id.AroplaneCardView));
        assertEquals(View.GONE, visibility(activity, R.id.MoblieDataCardView));
        assertEquals(View.VISIBLE, visibility(activity, R.id.txtNoMoreIssue));
        assertEquals("Battery Saver", activity.getSupportActionBar().getTitle());
        assertEquals("2x Battery Saver", text(activity, R.id.TxtTitleLocation));
    }

    @Test
    public void cardsAndButtonsOpenTheirSettingsWithBatteryChargerWording() {
        MainActivityTest.gps(true);
        ShadowSettings.setAirplaneMode(false);
        TurnOffTools activity = start(1).get();
        assertEquals(View.VISIBLE, visibility(activity, R.id.LocationCardView));
        assertEquals(View.VISIBLE, visibility(activity, R.id.AroplaneCardView));
        assertEquals(View.GONE, visibility(activity, R.id.txtNoMoreIssue));
        assertEquals("Battery Charger", activity.getSupportActionBar().getTitle());
        assertEquals("3x Fast Charger", text(activity, R.id.TxtTitleAroplane));
        // views and actions are parallel arrays. Each feature appears twice, as its card and then
        // its button, so a click on views[i] must start an intent whose action is actions[i].
        int[] views = {R.id.LocationCardView, R.id.LocationTurnOff, R.id.AroplaneCardView, R.id.AroplaneTurnOn,
                R.id.MoblieDataCardView, R.id.MoblieDataTurnOff};
        String[] actions = {Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_AIRPLANE_MODE_SETTINGS,
                Settings.ACTION_SETTINGS, Settings.ACTION_SETTINGS};
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            assertEquals(actions[i], shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void resumeRechecksTheCardsAndTheUpArrowCloses() {
        MainActivityTest.gps(true);
        ActivityController<TurnOffTools> controller = start(0);
        assertEquals(View.VISIBLE, visibility(controller.get(), R.id.LocationCardView));
        MainActivityTest.gps(false);
        // Pausing and resuming runs onResume again, which is expected to redo the check. Without
        // that, the location card would stay visible after gps(false).
        controller.pause().resume();
        assertEquals(View.GONE, visibility(controller.get(), R.id.LocationCardView));
        // Clicking android.R.id.home reaches the options-item handler the way the up arrow does,
        // and the test expects that click to finish the activity.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
    }
}
