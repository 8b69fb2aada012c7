/*
 * Drives the real launch path without naming any activity. The launcher activity is found from the
 * package's launch intent and built by class name, and the activity it starts is read from the
 * shadow's recorded intents. Main-looper time is virtual, so the splash's 3 s wait is passed with
 * idleFor, while the arc's count-up loop also sleeps in real time. Results are printed, not
 * asserted.
 */
package com.selmerex.batterysaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start, with Robolectric as its host: the device gets a battery and its settings, the
 * launcher's
 * activity is started, its 3 s pass, the activity it opened is started and what that screen shows
 * is printed. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Builds the sticky battery broadcast that MainActivityTest also uses: health good, 4123 mV,
     * 312 tenths of a degree, charging on AC, Li-ion. Level and scale give the percent, so 57 of
     * 100 reads as 57%.
     */
    static Intent battery(int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is sticky, so later registerReceiver(null, ...) calls return it; it is
        // sent before launch so the first screen can read it.
        app.sendStickyBroadcast(battery(57, 100));
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launched " + splash.getLocalClassName());
        // Runs the main-looper tasks that fall due within the next 3 s of virtual time, so a start
        // posted with a delay of up to 3 s runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This is null if nothing was started within those 3 s, and the next line then throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("After 3 s it opened " + next.getComponent().getShortClassName()
                + (splash.isFinishing() ? " and finished" : ""));

        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ArcProgress arc = main.findViewById(R.id.arc_progress);
        // Stops once the arc reaches 57, or after 200 rounds of 50 ms, about 10 s.
        for (int wait = 0; wait < 200 && arc.getProgress() < 57; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Arc: " + arc.getProgress() + "%");
        System.out.println("Health: " + text(main, R.id.TxtHealth));
        System.out.println("Voltage: " + text(main, R.id.TxtVoltage));
        System.out.println("Temperature: " + text(main, R.id.TxtTemperature));
        System.out.println("Issues: " + text(main, R.id.AlertText));
        // Only dialogs still showing are printed; dismissed ones remain in ShadowDialog's list.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            }
        }
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
