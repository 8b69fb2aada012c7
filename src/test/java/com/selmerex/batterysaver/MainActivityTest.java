/*
 * Exercises MainActivity through Robolectric shadows. Each test fixes the device state, starts the
 * activity, taps tools or menu items, and asserts the resulting system settings, drawable ids,
 * started intents and dialogs. Icons are compared by the resource id their drawable was created
 * from, and ad requests are inspected by reflection. State the activity persists, such as the
 * consent choice and the number of starts, carries across start() calls within one test, because
 * Robolectric gives each test a fresh application.
 */
package com.selmerex.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * These are the shadowed system services the activity reads, so the tests set and check wifi
     * and ringer state on them directly.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
    /**
     * Holds the lifecycle of the only live activity; it is null until the first start().
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void device() {
        // Sets the baseline for every test: battery 57 of 100, brightness 128, auto-rotate on, 10
        // s timeout, wifi and bluetooth on, normal ringer. Tests that need other values change
        // them before start().
        app.sendStickyBroadcast(AppStart.battery(57, 100));
        setting(Settings.System.SCREEN_BRIGHTNESS, 128);
        setting(Settings.System.ACCELEROMETER_ROTATION, 1);
        setting(Settings.System.SCREEN_OFF_TIMEOUT, 10000);
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    @After
    public void close() {
        // Null in tests that never started the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start() {
        // Ends the previous activity first, so repeated starts within one test act like separate
        // launches with only one activity alive.
        close();
        // setup() takes the activity through create, start, resume and visible, so its start-up
        // work has run when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private void setting(String name, int value) {
        Settings.System.putInt(resolver, name, value);
    }

    private int setting(String name) {
        // The -1 default tells a missing setting apart from a stored zero.
        return Settings.System.getInt(resolver, name, -1);
    }

    private static int icon(MainActivity activity, int id) {
        ImageView view = activity.findViewById(id);
        // Returns 0 when no drawable is set, which the tests read as no icon; otherwise returns
        // the resource id the drawable came from.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void tap(MainActivity activity, int id) {
        // performClick runs the click listener synchronously.
        activity.findViewById(id).performClick();
    }

    private static void idle() {
        // Used after dialog button clicks so that anything they posted has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void mobileDataOn() {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Registers this manager for the default data subscription id, then marks data as enabled
        // on it.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        shadowOf(telephony).setDataEnabled(true);
    }

    static void gps(boolean enabled) {
        // Turns the GPS provider on or off in the shadow location manager.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
    }

    private static AlertDialog alert() {
        // Returns the latest framework AlertDialog; the write-settings dialog is a support
        // AlertDialog and is read through ShadowDialog instead.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static View banner(MainActivity activity) {
        // Returns the first child of the ad container, which is null until a banner view is added.
        return ((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0);
    }

    private static String npa(Object ad) {
        // Reads the npa extra of the ad object's request field, both through reflection; the
        // result is null when the request carries no such extra.
        return ((Bundle) ReflectionHelpers.getField(ReflectionHelpers.getField(ad, "request"), "extras")).getString("npa");
    }

    @Test
    public void arcCountsUpToBatteryLevelAndDetailsAreShown() throws Exception {
        // Sent after device(), this sticky broadcast replaces the 57 of 100 one; 3 of 50 gives 300
        // / 50 = 6%.
        app.sendStickyBroadcast(AppStart.battery(3, 50));
        MainActivity activity = start();
        ArcProgress arc = activity.findViewById(R.id.arc_progress);
        // The arc counts up over real time, so the loop sleeps and then runs posted tasks, for at
        // most 100 rounds of 50 ms.
        for (int wait = 0; wait < 100 && arc.getProgress() < 6; wait++) {
            Thread.sleep(50);
            idle();
        }
        // One more wait after reaching 6 checks that the count stops at the level and does not go
        // past it.
        Thread.sleep(100);
        idle();
        assertEquals(6, arc.getProgress());
        assertEquals("GOOD", ((TextView) activity.findViewById(R.id.TxtHealth)).getText().toString());
        // 4123 mV reads as 4.123 V, and 312 tenths of a degree read as 31° C, whole degrees only.
        assertEquals("4.123 V", ((TextView) activity.findViewById(R.id.TxtVoltage)).getText().toString());
        assertEquals("31\u00B0 C", ((TextView) activity.findViewById(R.id.TxtTemperature)).getText().toString());
    }

    @Test
    public void toolIconsShowStateAtStartAndOnResume() {
        // 60 s is not one of the timeout steps, and start() is expected to store 40000 and show
        // the forty icon.
        setting(Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        MainActivity activity = start();
        assertEquals(R.drawable.ic_tool_wifi_on, icon(activity, R.id.wifi));
        assertEquals(R.drawable.ic_rotate_autorotate, icon(activity, R.id.rotate));
        assertEquals(R.drawable.ic_bluetooth_on, icon(activity, R.id.bluetooth));
        assertEquals(R.drawable.ic_brightness_on, icon(activity, R.id.brightness));
        // Starting also switches brightness to manual mode.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(R.drawable.ic_timeout_fourty, icon(activity, R.id.screen_timeout));
        assertEquals(40000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.ic_profile_vibrate, icon(activity, R.id.mode));

        // These values change while the activity runs; only pausing and resuming makes it read
        // them again, and 25 s, also off the steps, becomes 40000 again.
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().disable();
        setting(Settings.System.ACCELEROMETER_ROTATION, 0);
        setting(Settings.System.SCREEN_BRIGHTNESS, 20);
        setting(Settings.System.SCREEN_OFF_TIMEOUT, 25000);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        controller.pause().resume();
        assertEquals(R.drawable.ic_wifi_off, icon(activity, R.id.wifi));
        assertEquals(R.drawable.ic_rotate_portiat, icon(activity, R.id.rotate));
        assertEquals(R.drawable.ic_bluetooth_off, icon(activity, R.id.bluetooth));
        // Brightness 20 shows the off icon, while 128 showed the on icon.
        assertEquals(R.drawable.ic_brightness_off, icon(activity, R.id.brightness));
        assertEquals(R.drawable.ic_timeout_fourty, icon(activity, R.id.screen_timeout));
        assertEquals(40000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.ic_profile_silent, icon(activity, R.id.mode));
    }

    @Test
    public void wifiTapToggles() {
        MainActivity activity = start();
        // Wifi starts on from device(), so the first tap turns it off.
        tap(activity, R.id.wifi);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.ic_wifi_off, icon(activity, R.id.wifi));
        tap(activity, R.id.wifi);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.ic_tool_wifi_on, icon(activity, R.id.wifi));
    }

    @Test
    public void bluetoothTapToggles() {
        MainActivity activity = start();
        tap(activity, R.id.bluetooth);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.ic_bluetooth_off, icon(activity, R.id.bluetooth));
        tap(activity, R.id.bluetooth);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.ic_bluetooth_on, icon(activity, R.id.bluetooth));
    }

    @Test
    public void withoutBluetoothItsIconAndTapDoNothing() {
        // The default adapter now reports no Bluetooth support; the tap must not fail, and no icon
        // is set.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity activity = start();
        tap(activity, R.id.bluetooth);
        assertEquals(0, icon(activity, R.id.bluetooth));
    }

    /**
     * Starts the activity from the device() state and taps the tool once per entry, checking after
     * each tap the setting against values[i] and the icon against icons[i]; both arrays must have
     * the same length.
     */
    private void tapsCycle(int tool, String name, int[] values, int... icons) {
        MainActivity activity = start();
        for (int i = 0; i < values.length; i++) {
            tap(activity, tool);
            assertEquals(values[i], setting(name));
            assertEquals(icons[i], icon(activity, tool));
        }
    }

    @Test
    public void screenTimeoutTapCyclesTheFourSteps() {
        // From the 10 s baseline, the steps go 20, 30 and 40 s and then wrap back to 10 s.
        tapsCycle(R.id.screen_timeout, Settings.System.SCREEN_OFF_TIMEOUT, new int[] {20000, 30000, 40000, 10000},
                R.drawable.ic_timeout_twenty, R.drawable.ic_timeout_thirty, R.drawable.ic_timeout_fourty,
                R.drawable.ic_timeout_ten);
    }

    @Test
    public void brightnessTapTogglesTwentyAndFull() {
        // From 128, the first tap writes 20 and the next writes 254.
        tapsCycle(R.id.brightness, Settings.System.SCREEN_BRIGHTNESS, new int[] {20, 254},
                R.drawable.ic_brightness_off, R.drawable.ic_brightness_on);
    }

    @Test
    public void rotateTapTogglesAutoRotate() {
        // Auto-rotate starts at 1, so the taps write 0 and then 1.
        tapsCycle(R.id.rotate, Settings.System.ACCELEROMETER_ROTATION, new int[] {0, 1},
                R.drawable.ic_rotate_portiat, R.drawable.ic_rotate_autorotate);
    }

    @Test
    public void soundModeTapCyclesSilentVibrateNormal() {
        MainActivity activity = start();
        // From the normal baseline, the taps go silent, vibrate and back to normal.
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL};
        int[] icons = {R.drawable.ic_profile_silent, R.drawable.ic_profile_vibrate, R.drawable.ic_profile_normal};
        for (int i = 0; i < modes.length; i++) {
            tap(activity, R.id.mode);
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(icons[i], icon(activity, R.id.mode));
        }
    }

    @Test
    public void powerSaverModeAppliesEverySavingAndHidesItsButton() {
        // A 30 s start value, so reading 10000 afterwards shows that the saver wrote it.
        setting(Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        MainActivity activity = start();
        tap(activity, R.id.PowerSaverMode);
        ActivityManager manager = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        // The shadow records the package last passed to killBackgroundProcesses, and here it is
        // the app's own package.
        assertEquals(app.getPackageName(), shadowOf(manager).getBackgroundPackage());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(20, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(10000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.ic_wifi_off, icon(activity, R.id.wifi));
        assertEquals(R.drawable.ic_bluetooth_off, icon(activity, R.id.bluetooth));
        assertEquals(R.drawable.ic_brightness_off, icon(activity, R.id.brightness));
        assertEquals(R.drawable.ic_rotate_portiat, icon(activity, R.id.rotate));
        assertEquals(R.drawable.ic_profile_silent, icon(activity, R.id.mode));
        assertEquals(R.drawable.ic_timeout_ten, icon(activity, R.id.screen_timeout));
        // The button hides after a delay, so 2 s of main-looper time pass before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.findViewById(R.id.PowerSaverMode).getVisibility());

        // Tools still respond afterwards: rotate goes from 0 back to 1.
        tap(activity, R.id.rotate);
        assertEquals(1, setting(Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void issuesAlertCountsDrainsAndOpensTurnOffTools() {
        // With mobile data and GPS on and airplane mode off, on top of the device() baseline, the
        // expected count is 3.
        mobileDataOn();
        gps(true);
        ShadowSettings.setAirplaneMode(false);
        MainActivity activity = start();
        assertEquals("3", ((TextView) activity.findViewById(R.id.AlertText)).getText().toString());
        tap(activity, R.id.AlertLayout);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TurnOffTools.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("SetValue", -1));
    }

    @Test
    public void issuesAlertIsHiddenAtZeroAndUnknownMobileDataIsNotCounted() {
        // Mobile data is left unset here and must not add to the count; with GPS off and airplane
        // mode on, the count is 0 and the alert layout is hidden.
        gps(false);
        ShadowSettings.setAirplaneMode(true);
        MainActivity activity = start();
        assertEquals("0", ((TextView) activity.findViewById(R.id.AlertText)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.AlertLayout).getVisibility());
    }

    @Test
    public void withoutWriteSettingsGrantTheDialogAsksForItAndTheReturnReadsSettings() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Application.APP_OPS_SERVICE);
        // Denies the write-settings app op, so the activity sets no rotate icon and shows the
        // request dialog instead.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        MainActivity activity = start();
        assertEquals(0, icon(activity, R.id.rotate));
        // A support-library dialog, which alert() cannot see.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
        // The settings screen is opened for this package only.
        assertEquals(Uri.parse("package:" + app.getPackageName()), opened.getData());
        // Resuming without the grant keeps the tools inert: the brightness tap leaves 128, and the
        // dialog is shown again.
        controller.pause().resume();
        tap(activity, R.id.brightness);
        assertEquals(128, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Once the op is allowed, a resume reads the settings and sets the icons.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertEquals(R.drawable.ic_rotate_autorotate, icon(activity, R.id.rotate));
    }

    @Test
    public void batteryDetailsCardOpensTheDetailsScreen() {
        // Uses the 57 of 100 baseline battery; the details screen is built from the started intent
        // so that it runs as launched.
        tap(start(), R.id.BatteryDetails);
        Intent opened = shadowOf(app).getNextStartedActivity();
        BatteryInfoActivity details = Robolectric.buildActivity(BatteryInfoActivity.class, opened).setup().get();
        String text = ((TextView) details.findViewById(R.id.TxtBatteryInfo)).getText().toString();
        assertEquals("Level: 57%\nStatus: Charging\nPower source: AC charger\nHealth: Good\nTechnology: Li-ion"
                + "\nTemperature: 31.2 \u00B0C\nVoltage: 4.123 V", text);
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void aboutMenuOpensTheAboutScreen() {
        shadowOf(start()).clickMenuItem(R.id.about);
        Intent opened = shadowOf(app).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        assertEquals("Battery Saver\nVersion 1.0", ((TextView) about.findViewById(R.id.TxtAbout)).getText().toString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void advertisementMenuShowsTheConsentFormAgain() {
        MainActivity activity = start();
        // The consent form appears on the first start; after accepting it, the menu item must show
        // a new form rather than the old one.
        AlertDialog first = alert();
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(activity).clickMenuItem(R.id.advertisement);
        assertNotSame(first, alert());
        assertTrue(alert().isShowing());
    }

    @Test
    public void moreAppsMenuSearchesThePublisher() {
        shadowOf(start()).clickMenuItem(R.id.more);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The query is pub: followed by the more value from Config.
        assertEquals(Uri.parse("market://search?q=pub:Selmerex"), opened.getData());
    }

    @Test
    public void inviteMenuStartsTheInviteOrToastsWhenNothingResolvesIt() {
        MainActivity activity = start();
        // When nothing resolves the invite intent, the menu shows a toast and starts nothing.
        shadowOf(activity).clickMenuItem(R.id.invite);
        assertEquals(app.getString(R.string.google_services_missing), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Registers a resolving activity for the intent built by a_2("t").a(), so the second tap
        // finds a handler and starts it for a result carrying the invitation message.
        ResolveInfo service = new ResolveInfo();
        service.activityInfo = new ActivityInfo();
        service.activityInfo.packageName = "com.google.android.gms";
        service.activityInfo.name = "InviteActivity";
        Intent invite = new com.google.android.gms.appinvite.a.a_2("t").a();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(invite, service);
        shadowOf(activity).clickMenuItem(R.id.invite);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(invite.getAction(), started.getAction());
        assertEquals(app.getString(R.string.invitation_message), started.getStringExtra("message"));
    }

    @Test
    public void consentChoiceLoadsMatchingAdsAndIsKeptForTheNextStart() {
        MainActivity activity = start();
        // No banner is added before a consent choice is made.
        assertNull(banner(activity));
        // Declining makes every request carry npa 1, on the banner and on the interstitial,
        // including after a tap reloads it.
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1", npa(banner(activity)));
        assertEquals("1", npa(ReflectionHelpers.getField(activity, "interstitialAd")));
        tap(activity, R.id.wifi);
        assertEquals("1", npa(ReflectionHelpers.getField(activity, "interstitialAd")));

        // Kept before restarting: if the same dialog is still the latest afterwards, the second
        // start showed no new form and loaded the banner with the stored choice.
        AlertDialog form = alert();
        activity = start();
        assertSame(form, alert());
        assertEquals("1", npa(banner(activity)));
    }

    @Test
    public void personalizedAdsLoadAndTheInterstitialIsShownAfterATapAndReloaded() {
        MainActivity activity = start();
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting leaves the npa extra out of the request.
        assertNull(npa(banner(activity)));
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
        // A tap shows the interstitial and loads a new request, so the request object must change.
        Object loaded = ReflectionHelpers.getField(interstitial, "request");
        tap(activity, R.id.wifi);
        assertTrue(interstitial.isLoaded());
        assertNotSame(loaded, ReflectionHelpers.getField(interstitial, "request"));
    }

    private RatingBar ratingDialogOnThirdStart() {
        // Sessions 1 and 2 show no dialog with a custom view, and the third start shows the rating
        // dialog, a FrameLayout holding the RatingBar; persisted state counts the starts across
        // start() calls.
        for (int session = 1; session < 3; session++) {
            start();
            assertNull(shadowOf(alert()).getView());
        }
        start();
        return (RatingBar) ((FrameLayout) shadowOf(alert()).getView()).getChildAt(0);
    }

    @Test
    public void ratingDialogOnItsSessionSendsAHighRatingToTheStore() {
        // 4 stars open the store page for this package, and the dialog does not come back on the
        // next start.
        ratingDialogOnThirdStart().setRating(4);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), opened.getData());
        start();
        assertNull(shadowOf(alert()).getView());
    }

    @Test
    public void ratingDialogLeadsALowRatingToTheFeedbackForm() {
        // 3 stars instead open a feedback dialog with a text field and the form title.
        ratingDialogOnThirdStart().setRating(3);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(alert()).getView() instanceof EditText);
        assertEquals(app.getString(R.string.form_title), shadowOf(alert()).getTitle().toString());
    }
}
