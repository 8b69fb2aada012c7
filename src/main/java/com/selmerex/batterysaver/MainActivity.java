/*
 * Builds the main screen of a battery tool. It shows the charge as an animated arc, the battery
 * temperature, voltage and health, and a row of toggles for Wi-Fi, Bluetooth, brightness,
 * auto-rotation, ringer mode and screen timeout. onCreate finds the views and reads the current
 * system settings into the brightness, rotate and timeout fields. OnAndOffChecker then redraws the
 * toggle icons from those fields, and every tappable view is routed to the single onClick handler,
 * which writes a setting, swaps its icon and updates the matching field. Writing system settings
 * needs the write-settings grant from API 23 on, so setupDialog must build the permission dialog
 * before onCreate or onClick can show it. Separately, a consent check decides whether banner and
 * interstitial ads are requested personalized or non-personalized, and a loaded interstitial is
 * shown after each click.
 */
package com.selmerex.batterysaver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.b;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appinvite.a;
import com.selmerex.batterysaver.config.Config;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own View.OnClickListener, so one onClick switch, keyed on view id, serves
 * all nine views that SetClickListner registers.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public final String TAG = MainActivity.class.getSimpleName();
    Intent i;
    Toolbar toolbar;
    private AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;


    /* Main Function */
    private ArcProgress arcProgress;
    /**
     * Assigned by requestConsent and read by showForm once the form's load callback fires.
     */
    public ConsentForm form;
    AudioManager am;
    ImageView WiFi, Rotate, Brightness, Mode, Bluetooth, Screen_Timeout;
    BluetoothAdapter AdapterBluetooth;
    TextView TxtHealth, TxtVoltage, TxtTemper, mAlertText;
    CardView BatteryArc, Tools, Battery_Details;
    Button Power_SaverMode;
    RelativeLayout AlertLayout;
    BroadcastReceiver BatteryLevelReceiver;
    private Timer timer;
    private Window window;
    /**
     * System screen brightness on the 0 to 255 scale, as last read or written here. Anything above
     * 20 is shown and treated as the bright state.
     */
    private int brightness;
    /**
     * Mirrors ACCELEROMETER_ROTATION. A value of 1 means auto-rotate; any other value is treated
     * as locked.
     */
    private int rotate;
    /**
     * Screen-off timeout in milliseconds. OnAndOffChecker and onClick only recognise 10000, 20000,
     * 30000 and 40000, and force any other value to 40000.
     */
    private int timeout;
    private ContentResolver cResolver;
    /**
     * Number of features IntentToolsChecker finds on, from 0 to 3. It is shown in mAlertText.
     */
    Integer Issue = 0;
    AlertDialog.Builder permission_dialog;
    /**
     * Ringer mode code set by OnAndOffChecker: 0 for silent, 1 for vibrate, 2 for normal. Any
     * other ringer mode leaves it unchanged.
     */
    Integer Profile;

    /**
     * Redraws each toggle icon from the live Wi-Fi, Bluetooth and ringer state and from the cached
     * brightness, rotate and timeout fields, so those fields must be read from settings before
     * this is called. It is not a pure read: an unrecognised timeout is written back to the system
     * as 40 seconds.
     */
    private void OnAndOffChecker() {
        final WifiManager wifiManager = (WifiManager) MainActivity.this.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WiFi.setImageResource(R.drawable.ic_tool_wifi_on);
        } else {
            WiFi.setImageResource(R.drawable.ic_wifi_off);
        }

        if (rotate == 1) {
            Rotate.setImageResource(R.drawable.ic_rotate_autorotate);
        } else {
            Rotate.setImageResource(R.drawable.ic_rotate_portiat);
        }

        /* Bluetooth state checker */
        AdapterBluetooth = AdapterBluetooth.getDefaultAdapter();
        if (AdapterBluetooth != null) {
            if (AdapterBluetooth.isEnabled()) {
                Bluetooth.setImageResource(R.drawable.ic_bluetooth_on);
            } else {
                Bluetooth.setImageResource(R.drawable.ic_bluetooth_off);
            }
        }

        /* Brightness checker */
        if (brightness > 20) {
            Brightness.setImageResource(R.drawable.ic_brightness_on);
        } else {
            Brightness.setImageResource(R.drawable.ic_brightness_off);
        }

        if (timeout == 10000) {
            Screen_Timeout.setImageResource(R.drawable.ic_timeout_ten);
        } else if (timeout == 20000) {
            Screen_Timeout.setImageResource(R.drawable.ic_timeout_twenty);
        } else if (timeout == 30000) {
            Screen_Timeout.setImageResource(R.drawable.ic_timeout_thirty);
        } else if (timeout == 40000) {
            Screen_Timeout.setImageResource(R.drawable.ic_timeout_fourty);
        } else {
            // A timeout outside the four steps, for example 15000, is forced to 40 seconds in both
            // the system setting and the field. The cycle in onClick then starts from a step it
            // knows.
            Screen_Timeout.setImageResource(R.drawable.ic_timeout_fourty);
            setScreenTimeout(3);
            timeout = 40000;
        }

        am = (AudioManager) getSystemService(this.AUDIO_SERVICE);
        // A ringer mode other than these three leaves both the icon and Profile as they were.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                Mode.setImageResource(R.drawable.ic_profile_silent);
                Profile = 0;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Mode.setImageResource(R.drawable.ic_profile_vibrate);
                Profile = 1;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                Mode.setImageResource(R.drawable.ic_profile_normal);
                Profile = 2;
                break;
        }

    }

    /**
     * Must run after onCreate has found the views; otherwise these calls throw on null fields.
     */
    private void SetClickListner() {
        WiFi.setOnClickListener(this);
        Rotate.setOnClickListener(this);
        Brightness.setOnClickListener(this);
        Mode.setOnClickListener(this);
        Bluetooth.setOnClickListener(this);
        Screen_Timeout.setOnClickListener(this);
        Battery_Details.setOnClickListener(this);
        Power_SaverMode.setOnClickListener(this);
        AlertLayout.setOnClickListener(this);
    }


    /**
     * Upper-cases the first letter at the start and the first letter after any whitespace, keeping
     * every other character as given; "xyz one" becomes "Xyz One". Null or empty input is returned
     * unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // A non-letter keeps capitalizeNext set, so the first letter after it is raised
            // instead: "2nd gen" becomes "2Nd Gen".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                // The upper-cased letter has already been appended, so the plain append below is
                // skipped.
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * Reads the charge once and animates the arc up to it. ACTION_BATTERY_CHANGED is sticky, so
     * registering delivers the current value at once. The receiver unregisters itself on that
     * first delivery, so later battery changes never start more timers.
     */
    private void getBatteryLevel() {
        BatteryLevelReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);
                int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int level = -1;
                // Both extras must be present and the scale must be positive, which also avoids
                // dividing by zero. For example, a raw level of 45 on a scale of 50 gives 45 * 100
                // / 50 = 90 percent. If either extra is missing, level stays -1 and is clamped to
                // 0 below.
                if (rawlevel >= 0 && scale > 0) {
                    level = (rawlevel * 100) / scale;
                    Log.e("%", "" + level);
                }
                final int finalLevel = Math.max(level, 0);
                // Kept in a field so the tick can cancel it and onDestroy can cancel it. The first
                // tick comes after 1000 ms, then one tick every finalLevel milliseconds, at least
                // 1. At 90 percent the arc climbs 90 steps 90 ms apart, about 8 seconds from zero.
                timer = new Timer();
                // Animate the arc one step per tick until it reaches the battery level
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on a background thread, so the view updates are posted to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each tick raises the arc by one. Once it equals the level, the
                                // final value is set and the timer stops.
                                if (arcProgress.getProgress() == (finalLevel)) {
                                    arcProgress.setProgress(finalLevel);
                                    arcProgress.setBottomText("Battery");
                                    timer.cancel();
                                } else {
                                    arcProgress.setProgress(arcProgress.getProgress() + 1);
                                    arcProgress.setBottomText("Battery");
                                }

                            }
                        });

                    }
                }, 1000, Math.max(finalLevel, 1));
            }
        };
        // Registering with this filter is what triggers the one-shot receiver above.
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(BatteryLevelReceiver, batteryLevelFilter);
    }

    /**
     * Avoids repeating the maker when the model string already starts with it, a case-sensitive
     * test. Maker "xyz" with model "xyz one" gives "Xyz One". Model "one" gives "Xyz one", because
     * only the maker part is capitalised.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static boolean isAirplaneModeOn(Context context) {
        // The lookup defaults to 0, so a missing value counts as airplane mode off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Gives all three cards the same cardcolor background and a flat look with zero elevation.
     */
    private void setCardViewColor() {
        BatteryArc.setCardBackgroundColor(getApplicationContext().getResources().getColor(R.color.cardcolor));
        BatteryArc.setCardElevation(0);
        Tools.setCardBackgroundColor(getApplicationContext().getResources().getColor(R.color.cardcolor));
        Tools.setCardElevation(0);
        Battery_Details.setCardBackgroundColor(getApplicationContext().getResources().getColor(R.color.cardcolor));
        Battery_Details.setCardElevation(0);
    }

    /**
     * Maps a step index to milliseconds, 0 to 10000 up to 3 to 40000, and writes
     * SCREEN_OFF_TIMEOUT, which needs the write-settings grant. An index outside 0 to 3 leaves
     * time at -1 and writes that. Every caller here passes 0 to 3 and then sets the timeout field
     * itself.
     */
    private void setScreenTimeout(int timeout) {
        int time = -1;
        switch (timeout) {
            case 0:
                time = 10000;
                break;
            case 1:
                time = 20000;
                break;
            case 2:
                time = 30000;
                break;
            case 3:
                time = 40000;
                break;
        }
        android.provider.Settings.System.putInt(getContentResolver(),
                android.provider.Settings.System.SCREEN_OFF_TIMEOUT, time);
    }

    /**
     * Builds, but does not show, the dialog that opens the system write-settings screen. Because
     * it is not cancelable, back presses and outside taps do not dismiss it. onCreate and onClick
     * show it whenever the grant is missing on API 23 and above.
     */
    private void setupDialog() {
        permission_dialog = new AlertDialog.Builder(this);
        permission_dialog.setTitle("Important!");
        permission_dialog.setCancelable(false);
        permission_dialog.setMessage("Need write pref_about permission to set screen brightness, screen timeout, screen rotation, sound profile.");
        permission_dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI opens the grant page for this app rather than the general list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the consent SDK for the stored status under Config.pubId and picks the ad path:
     * personalized, non-personalized, or the consent form when the status is unknown and the user
     * may be in the EEA. If the update fails, neither ad method runs, so interstitialAd stays null
     * and onClick shows no interstitial.
     */
    private void initConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
        String[] publisherIds = {Config.pubId};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "Showing Personalized ads");
                        showPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "Showing Non-Personalized ads");
                        showNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
                        // Outside the EEA an unknown status needs no form, so personalized ads are
                        // requested directly.
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            showPersonalizedAds();
                        }
                        break;
                }

            }


            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    /**
     * Builds the consent form with the privacy link and both ad options, then starts loading it;
     * showing waits for onConsentFormLoaded. The advertisement menu item also calls this, so the
     * user can change the choice later.
     */
    private void requestConsent() {
        String privacyUrl = Config.privacy;
        URL privacyURL = null;
        try {
            privacyURL = new URL(privacyUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyURL)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");
                        showForm();

                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");
                        // When the ad-free choice comes back, neither ad method is called, so no
                        // new ads are requested.
                        if (userPrefersAdFree) {
                            Log.d(TAG, "Requesting Consent: User prefers AdFree");

                        } else {
                            Log.d(TAG, "Requesting Consent: Requesting consent again");
                            switch (consentStatus) {
                                // A status that is still unknown after the form falls back to
                                // non-personalized ads.
                                case UNKNOWN:
                                    showNonPersonalizedAds();
                                    break;
                                case PERSONALIZED:
                                    showPersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(TAG, "Requesting Consent: onConsentFormError. Error - " + errorDescription);

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    /**
     * Called from the load callback, by which point requestConsent has assigned form. A null form
     * is logged and nothing is shown.
     */
    private void showForm() {
        if (form == null) {
            Log.d(TAG, "Consent form is null");
        }
        if (form != null) {
            Log.d(TAG, "Showing consent form");
            form.show();
        } else Log.d(TAG, "Not Showing consent form");
    }

    /**
     * Creates a fresh smart banner in the adView container and a new interstitial, both requested
     * with the npa extra. The interstitial's listener reloads after each close, so onClick can
     * find a loaded ad again on a later tap.
     */
    private void showNonPersonalizedAds() {
        LinearLayout adContainer = findViewById(R.id.adView);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(Config.Banner);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();
        mAdView.loadAd(adRequest);
        // Clearing the container first keeps a second call, such as after the form is reopened
        // from the menu, from stacking two banners.
        adContainer.removeAllViews();
        adContainer.addView(mAdView);

        // Prepare the Interstitial Ad
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getBaseContext());

        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(Config.Interstitial);


        // Request Non Personalized for Interstitials
        AdRequest interstitialRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();


        interstitialAd.loadAd(interstitialRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads only when no request is in flight and no ad is waiting, so a close never
                // starts a second overlapping request.
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();
                    interstitialAd.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * Same banner, container and reload listener as showNonPersonalizedAds, but the requests carry
     * no extras, so the ads may be personalized.
     */
    private void showPersonalizedAds() {
        LinearLayout adContainer = findViewById(R.id.adView);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(Config.Banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();


        mAdView.loadAd(adRequest);
        adContainer.removeAllViews();
        adContainer.addView(mAdView);


        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getBaseContext());

        // Insert the Ad Unit ID

        interstitialAd.setAdUnitId(Config.Interstitial);
        //Request for Ads
        AdRequest interstitialRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ad
        interstitialAd.loadAd(interstitialRequest);

        //Prepare an Interstitial Ad Listener
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                }
            }
        });
    }

    /**
     * Counts features found on: mobile data, GPS, and radios when airplane mode is off. Each adds
     * one, so Issue ranges from 0 to 3; with data on, GPS off and airplane mode off it is 2. The
     * alert row is hidden at 0 and shown otherwise. onResume reruns this, so the count refreshes
     * when the user comes back.
     */
    public void IntentToolsChecker() {
        Issue = 0;
        // MobileDataChecker returns null when reflection fails. Boolean.TRUE.equals counts that as
        // off instead of throwing on unboxing.
        if (Boolean.TRUE.equals(MobileDataChecker())) {
            Issue += 1;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Issue += 1;
        }

        // Here airplane mode being off adds an issue, the reverse sense of the two checks above.
        if (!isAirplaneModeOn(getApplicationContext())) {
            Issue += 1;
        }
        mAlertText.setText(String.valueOf(Issue));

        if (Issue == 0) {
            AlertLayout.setVisibility(View.GONE);
        } else {
            AlertLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the mobile data switch as a Boolean, or null if the method cannot be found or
     * invoked. Any exception is caught and printed rather than thrown.
     */
    public Boolean MobileDataChecker() {
        ConnectivityManager dataManager;
        dataManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        Method dataMtd = null;
        // getMobileDataEnabled is hidden, so it is called through reflection
        try {
            // Looks the method up on the runtime class of the service object. setAccessible lets
            // it be invoked even when it is not public.
            dataMtd = Class.forName(dataManager.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
            dataMtd.setAccessible(true);
            return (Boolean) dataMtd.invoke(dataManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Applies every saving at once. It asks the system to kill background processes of non-system
     * apps, turns Wi-Fi and Bluetooth off, dims to 20, locks rotation, silences the ringer and
     * sets a 10 second timeout. Each step updates its icon and, where one exists, its field, so
     * later toggles in onClick start from the new state.
     */
    public void PowerSaverMode() {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : packages) {
            Log.e("pakages", "" + packages);
            // FLAG_SYSTEM is the bit value 1, so the masked result equals 1 exactly for system
            // apps, and those are skipped.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
            mActivityManager.killBackgroundProcesses(packageInfo.packageName);
        }

        final WifiManager wifiManager = (WifiManager) MainActivity.this.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
        WiFi.setImageResource(R.drawable.ic_wifi_off);


        AdapterBluetooth = AdapterBluetooth.getDefaultAdapter();
        if (AdapterBluetooth != null) {
            if (AdapterBluetooth.isEnabled()) {
                AdapterBluetooth.disable();
                Bluetooth.setImageResource(R.drawable.ic_bluetooth_off);
            }
        }

        // Only dims when brighter than 20, the same threshold the brightness toggle uses. The
        // window's own brightness is set too, so the change shows at once: 20 / 255 is about 0.078
        // on the window's 0 to 1 scale.
        if (brightness > 20) {
            android.provider.Settings.System.putInt(cResolver,
                    android.provider.Settings.System.SCREEN_BRIGHTNESS,
                    20);
            WindowManager.LayoutParams layoutpars = window.getAttributes();
            layoutpars.screenBrightness = 20 / (float) 255;
            window.setAttributes(layoutpars);
            Brightness.setImageResource(R.drawable.ic_brightness_off);
            brightness = 20;
        }

        android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
        Rotate.setImageResource(R.drawable.ic_rotate_portiat);
        rotate = 0;

        am = (AudioManager) getSystemService(this.AUDIO_SERVICE);
        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Mode.setImageResource(R.drawable.ic_profile_silent);

        // Step 0 is 10000 ms. The field is set by hand because setScreenTimeout only writes the
        // setting.
        setScreenTimeout(0);
        timeout = 10000;
        Screen_Timeout.setImageResource(R.drawable.ic_timeout_ten);

        final Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        Power_SaverMode.startAnimation(myFadeInAnimation);
        // The button is hidden only in onAnimationEnd, so the fade plays out before the button
        // disappears.
        myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Power_SaverMode.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    // Creates bundle for non-personalized ads
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // With the npa key set to "1", AdMob serves a non-personalized ad. Every request on the
        // non-personalized path, including reloads after a close, uses this bundle.
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Dispatches on view id. Tools that write system settings are blocked first while the grant is
     * missing; the Wi-Fi, Bluetooth, ringer, details and alert taps go straight through. After the
     * switch, a loaded interstitial is shown, so an ad can follow any tap that was not blocked.
     */
    @Override
    public void onClick(View v) {
        // These tools write system settings, which from API 23 needs the grant the dialog asks for.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.System.canWrite(this)
                && (v.getId() == R.id.brightness || v.getId() == R.id.rotate
                || v.getId() == R.id.screen_timeout || v.getId() == R.id.PowerSaverMode)) {
            // Returns before the switch, so the setting and icon stay unchanged and no
            // interstitial is shown.
            permission_dialog.show();
            return;
        }
        switch (v.getId()) {

            case R.id.wifi:
                WifiManager wifiManager = (WifiManager) MainActivity.this.getSystemService(Context.WIFI_SERVICE);

                // The icon follows the requested state at once, without waiting for the radio to
                // change.
                if (wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(false);
                    WiFi.setImageResource(R.drawable.ic_wifi_off);
                } else {
                    wifiManager.setWifiEnabled(true);
                    WiFi.setImageResource(R.drawable.ic_tool_wifi_on);
                }
                break;

            case R.id.bluetooth:
                AdapterBluetooth = AdapterBluetooth.getDefaultAdapter();
                // The icon is set from the requested state before enable or disable runs. On a
                // device with no adapter the tap does nothing.
                if (AdapterBluetooth != null) {
                    if (AdapterBluetooth.isEnabled()) {
                        Bluetooth.setImageResource(R.drawable.ic_bluetooth_off);
                        AdapterBluetooth.disable();
                    } else {
                        Bluetooth.setImageResource(R.drawable.ic_bluetooth_on);
                        AdapterBluetooth.enable();
                    }
                }
                break;

            case R.id.screen_timeout:
                // Cycles through 10, 20, 30 and 40 seconds and back to 10. Any other stored value,
                // such as 0 when settings were never read, jumps to 40000.
                if (timeout == 10000) {
                    Screen_Timeout.setImageResource(R.drawable.ic_timeout_twenty);
                    setScreenTimeout(1);
                    timeout = 20000;
                } else if (timeout == 20000) {
                    Screen_Timeout.setImageResource(R.drawable.ic_timeout_thirty);
                    setScreenTimeout(2);
                    timeout = 30000;
                } else if (timeout == 30000) {
                    Screen_Timeout.setImageResource(R.drawable.ic_timeout_fourty);
                    setScreenTimeout(3);
                    timeout = 40000;
                } else if (timeout == 40000) {
                    Screen_Timeout.setImageResource(R.drawable.ic_timeout_ten);
                    setScreenTimeout(0);
                    timeout = 10000;
                } else {
                    Screen_Timeout.setImageResource(R.drawable.ic_timeout_fourty);
                    setScreenTimeout(3);
                    timeout = 40000;
                }
                break;

            case R.id.brightness:
                //Set the brightness of the screen
                if (brightness > 20) {
                    // Toggles between 20 and 254 on the 0 to 255 scale. The system setting is
                    // written and the window's own brightness is set to the same fraction, 254 /
                    // 255 being about 0.996, so the screen changes at once.
                    android.provider.Settings.System.putInt(cResolver,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS,
                            20);
                    WindowManager.LayoutParams layoutpars = window.getAttributes();
                    layoutpars.screenBrightness = 20 / (float) 255;
                    window.setAttributes(layoutpars);
                    Brightness.setImageResource(R.drawable.ic_brightness_off);
                    brightness = 20;
                } else {
                    android.provider.Settings.System.putInt(cResolver,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS,
                            254);
                    WindowManager.LayoutParams layoutpars = window.getAttributes();
                    layoutpars.screenBrightness = 254 / (float) 255;

                    window.setAttributes(layoutpars);
                    brightness = 254;
                    Brightness.setImageResource(R.drawable.ic_brightness_on);
                }
                break;

            case R.id.rotate:
                // Any value other than 1 counts as locked, so from an unread 0 the first tap turns
                // auto-rotate on.
                if (rotate != 1) {
                    android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
                    Rotate.setImageResource(R.drawable.ic_rotate_autorotate);
                    rotate = 1;
                } else {
                    android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
                    Rotate.setImageResource(R.drawable.ic_rotate_portiat);
                    rotate = 0;
                }
                break;

            case R.id.mode:
                am = (AudioManager) getSystemService(this.AUDIO_SERVICE);
                // Cycles silent to vibrate, vibrate to normal, and normal to silent, based on the
                // live ringer mode rather than Profile.
                switch (am.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        Mode.setImageResource(R.drawable.ic_profile_vibrate);
                        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        Mode.setImageResource(R.drawable.ic_profile_normal);
                        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        Mode.setImageResource(R.drawable.ic_profile_silent);
                        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        break;
                }
                break;

            case R.id.BatteryDetails:
                i = new Intent(getApplicationContext(), BatteryInfoActivity.class);
                startActivity(i);
                break;

            case R.id.PowerSaverMode:
                PowerSaverMode();
                break;

            case R.id.AlertLayout:
                i = new Intent(getApplicationContext(), TurnOffTools.class);
                i.putExtra("SetValue", 0);
                startActivity(i);
                break;

        }

        // interstitialAd stays null until a consent path creates it, so taps before then show no
        // ad.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Window features and flags are set before setContentView, views are
        // found before anything touches them, setupDialog runs before the grant check may show its
        // dialog, and cResolver and window are assigned before any setting is read or written.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

// Make this transparent at runtime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_main);
        initConsent();

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        setupDialog();


        getBaseContext().getApplicationContext().sendBroadcast(new Intent("BatteryReceiver"));
        arcProgress = findViewById(R.id.arc_progress);
        TxtHealth = findViewById(R.id.TxtHealth);
        TxtVoltage = findViewById(R.id.TxtVoltage);
        TxtTemper = findViewById(R.id.TxtTemperature);

        WiFi = findViewById(R.id.wifi);
        Rotate = findViewById(R.id.rotate);
        Brightness = findViewById(R.id.brightness);
        Bluetooth = findViewById(R.id.bluetooth);
        Screen_Timeout = findViewById(R.id.screen_timeout);
        Mode = findViewById(R.id.mode);
        Power_SaverMode = findViewById(R.id.PowerSaverMode);

        BatteryArc = findViewById(R.id.CardViewBatteryOptimize);
        Tools = findViewById(R.id.CardViewTools);
        Battery_Details = findViewById(R.id.BatteryDetails);

        AlertLayout = findViewById(R.id.AlertLayout);
        mAlertText = findViewById(R.id.AlertText);


        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The sticky broadcast gives batteryInfoReceiver the current reading right after
        // registration, and then every change until onDestroy unregisters it. The three text views
        // it writes to are found above for that reason.
        registerReceiver(batteryInfoReceiver, ifilter);
        setCardViewColor();


        cResolver = getContentResolver();
        window = getWindow();

        // Without the grant on API 23 and above, no settings are read and OnAndOffChecker does not
        // run. brightness, rotate and timeout then stay 0 until onResume reads them after the
        // grant.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!Settings.System.canWrite(this)) {
                permission_dialog.show();
            } else {
                try {
                    // Manual mode is set first, so a brightness written later is not overridden by
                    // automatic brightness.
                    android.provider.Settings.System.putInt(cResolver,
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    brightness = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
                    rotate = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION);
                    timeout = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
                    // A timeout above the largest step, for example 60000, is cut to 40000 in both
                    // the setting and the field.
                    if (timeout > 40000) {
                        setScreenTimeout(3);
                        timeout = 40000;
                    }
                    OnAndOffChecker();
                } catch (Settings.SettingNotFoundException e) {
                    Log.e("Error", "Cannot access system brightness");
                    e.printStackTrace();
                }
            }
        } else {

            // Below API 23 writing system settings needs no runtime grant, so the same reads run
            // without a check.
            try {
                android.provider.Settings.System.putInt(cResolver,
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                brightness = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
                rotate = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION);
                timeout = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
                Log.e("timeout", "" + timeout);
                if (timeout > 40000) {
                    setScreenTimeout(3);
                    timeout = 40000;
                }
                OnAndOffChecker();
            } catch (Settings.SettingNotFoundException e) {
                Log.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }
        }
        // These need views found above: the arc for the animation, and mAlertText and AlertLayout
        // for the issue count.
        getBatteryLevel();
        SetClickListner();
        IntentToolsChecker();
        //Rating Dialog

        new b.a(this).a(4f).a(3).a(getString(R.string.rate_dialog_title)).b(getString(R.string.positive_button)).c(getString(R.string.negative_button)).d(getString(R.string.form_title)).e(getString(R.string.form_hint)).f(getString(R.string.form_submit)).g(getString(R.string.form_cancel)).b(R.color.colorDarkGrey).c(R.color.colorGreen).d(R.color.colorGrey).e(R.color.colorYellow).a(new b.a.a_2() {
            @Override
            public void onFormSubmitted(String feedback) {
            }
        }).a().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops the arc animation and unregisters the lasting battery receiver. The one-shot level
        // receiver already unregistered itself on its first delivery.
        timer.cancel();
        unregisterReceiver(batteryInfoReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each handled item returns false after acting. Unknown ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.about:
                i = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(i);
                return false;
            case android.R.id.home:
                finish();
                return false;
            case R.id.advertisement:
                // The consent form is offered again only where consent applies; elsewhere the
                // consent_unavailable toast is shown.
                if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    requestConsent();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.consent_unavailable), Toast.LENGTH_SHORT).show();
                }
                return false;
            case R.id.more:
                // Opens a store search for the publisher name in Config.more through a market:
                // URI.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:" + Config.more)));
                return false;
            case R.id.invite:
                String packageName = getApplicationContext().getPackageName();
                Intent intent = new a.a_2(getString(R.string.invitation_title))
                        .a(getString(R.string.invitation_message))
                        .a(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                        .b(getString(R.string.invitation_cta))
                        .a();
                // The built intent is started only if some activity can resolve it, so a device
                // that cannot handle it gets a toast instead of an activity-not-found exception.
                boolean resolvedIntent = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                if (resolvedIntent) {
                    startActivityForResult(intent, REQUEST_INVITE);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.google_services_missing), Toast.LENGTH_SHORT).show();
                }
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Refreshes the issue count on every resume. On API 23 and above it also re-reads the settings
     * and redraws the icons once the grant exists, which covers returning from the permission
     * screen. Below API 23 only the issue count is refreshed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentToolsChecker();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Settings.System.canWrite(this)) {
                try {
                    android.provider.Settings.System.putInt(cResolver,
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    brightness = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
                    rotate = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION);
                    timeout = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
                    if (timeout > 40000) {
                        setScreenTimeout(3);
                        timeout = 40000;
                    }
                    OnAndOffChecker();
                } catch (Settings.SettingNotFoundException e) {
                    Log.e("Error", "Cannot access system brightness");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lasting receiver for battery updates, registered in onCreate. Temperature arrives in tenths
     * of a degree and is divided with integer math, so 315 shows as 31. Voltage arrives in
     * millivolts, so 4200 shows as 4.2 V. A health value outside the listed constants leaves the
     * text unchanged.
     */
    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onReceive(Context context, Intent intent) {

            TxtTemper.setText(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10 + Character.toString((char) 0x00B0) + " C");
            TxtVoltage.setText(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f + " V");

            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    TxtHealth.setText("COLD");
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    TxtHealth.setText("DEAD");
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    TxtHealth.setText("GOOD");
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    TxtHealth.setText("OVERHEAT");
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    TxtHealth.setText("OVER_VOLTAGE");
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    TxtHealth.setText("UNKNOWN");
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    TxtHealth.setText("UNSPECIFIED_FAILURE");
                    break;
            }

        }
    };

    /**
     * Request code passed to startActivityForResult with the invite intent.
     */
    private static final int REQUEST_INVITE = 0;
}
