/*
 * Presents three cards suggesting power-related changes: turning off GPS location, turning on
 * airplane mode and turning off mobile data. Tapping a card or its button opens the matching
 * system settings screen. The integer extra "SetValue" picks saver wording (0, also the default)
 * or charger wording for the toolbar title and card texts. CheckActive reads the current device
 * state and hides each card whose change already holds, showing a fallback text once all three are
 * hidden. It runs after the views are bound in onCreate and again in onResume and onPause, so
 * changes made in Settings are picked up on return.
 */
package com.selmerex.batterysaver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

public class TurnOffTools extends AppCompatActivity implements View.OnClickListener {

    android.support.v7.widget.Toolbar toolbar;
    CardView CardViewLocation, CardViewArplane, CardViewMobileData;
    Button LocationTurnOff, ArplaneTurnOn, MoblieDataOff;
    TextView txtArplane,txtLocation,txtMobileData, TxtTitleLocation,TxtTitleArplane,TxtTitleMobileData,txtNoMoreIssue;
    LinearLayout layout;
    LocationManager ManagerForLocation;
    /**
     * Value of the "SetValue" extra: 0, also used when the extra is absent, selects battery-saver
     * wording, and any other number selects charger wording.
     */
    Integer SetValue;
    Boolean statusOfLocation;

    /**
     * Only ever sets views to GONE, or the fallback text to VISIBLE, so a card hidden once stays
     * hidden for the life of this activity even if the setting is later reverted.
     */
    private void CheckActive(){


        // An unknown mobile data state (null) is treated as disabled
        Boolean mobileDataEnabled = MobileDataChecker();
        if (mobileDataEnabled == null || !mobileDataEnabled)
        {
            CardViewMobileData.setVisibility(View.GONE);
        }

        ManagerForLocation = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so location counts as off whenever GPS is off,
        // regardless of other location providers.
        statusOfLocation = ManagerForLocation.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (statusOfLocation)
        {

        }else
            {
                CardViewLocation.setVisibility(View.GONE);
            }


        if (isAirplaneModeOn(getApplicationContext()))
        {
            CardViewArplane.setVisibility(View.GONE);
        }




            // Example: GPS off, airplane mode on and mobile data off or unreadable hide all three
            // cards, so the fallback message appears; if any card is still VISIBLE, the message
            // keeps its current visibility.
            if (CardViewLocation.getVisibility() == View.GONE && CardViewArplane.getVisibility() == View.GONE && CardViewMobileData.getVisibility() == View.GONE){

                txtNoMoreIssue.setVisibility(View.VISIBLE);
            }


    }

    /**
     * Gives all three cards the same R.color.cardcolor background and zero elevation, so they draw
     * flat with no shadow.
     */
    private void SetCarViewColor(){
        CardViewLocation.setCardBackgroundColor(getApplicationContext().getResources().getColor(R.color.cardcolor));
        CardViewArplane.setCardBackgroundColor(getApplicationContext().getResources().getColor(R.color.cardcolor));
        CardViewMobileData.setCardBackgroundColor(getApplicationContext().getResources().getColor(R.color.cardcolor));

        CardViewLocation.setCardElevation(0f);
        CardViewArplane.setCardElevation(0f);
        CardViewMobileData.setCardElevation(0f);
    }

    private void SetUpArplaneMode(){
        Intent Aroplanemode = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        startActivity(Aroplanemode);
    }

    private void SetUpLocationIntent(){

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
        
    
    }

    /**
     * Opens the top-level Settings screen rather than a mobile-data page, and
     * FLAG_ACTIVITY_NEW_TASK runs it in its own task.
     */
    private void SetUpMobileDataIntent(){

        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);



    }

    /**
     * Reads AIRPLANE_MODE_ON from Settings.System with a fallback of 0, so a missing value means
     * off and any non-zero value means on; the annotation silences the deprecation warning on that
     * setting.
     */
    @SuppressWarnings("deprecation")
    private static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }


    /**
     * Calls getMobileDataEnabled through reflection. getDeclaredMethod finds it only if it is
     * declared on the ConnectivityManager's runtime class itself, not on a superclass, and any
     * failure, such as a missing method or an access error, is printed and yields null.
     */
    public Boolean MobileDataChecker()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            return (Boolean)method.invoke(cm);
        } catch (Exception e) {
            // Some problem accessible private API
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {

        // Each card and its button share one settings action, so tapping either part of a card
        // does the same thing; ids not listed are ignored.
        switch(v.getId()) {
            case R.id.LocationCardView:
                SetUpLocationIntent();
                break;
            case R.id.LocationTurnOff:
                SetUpLocationIntent();
                break;
            case R.id.AroplaneCardView:
                SetUpArplaneMode();
                break;
            case R.id.AroplaneTurnOn:
                SetUpArplaneMode();
                break;
            case R.id.MoblieDataCardView:
                SetUpMobileDataIntent();
                break;
            case R.id.MoblieDataTurnOff:
                SetUpMobileDataIntent();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SetValue = getIntent().getIntExtra("SetValue",0);

        //Let's first set statusbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_turn_off_tools);

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The toolbar must be installed as the action bar before getSupportActionBar() is used
        // below, or that call returns null.
        setSupportActionBar(toolbar);

        if (SetValue == 0){
            getSupportActionBar().setTitle("Battery Saver");
        }else {
            getSupportActionBar().setTitle("Battery Charger");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CardViewLocation = findViewById(R.id.LocationCardView);
        CardViewArplane = findViewById(R.id.AroplaneCardView);
        CardViewMobileData = findViewById(R.id.MoblieDataCardView);

        LocationTurnOff = findViewById(R.id.LocationTurnOff);
        ArplaneTurnOn = findViewById(R.id.AroplaneTurnOn);
        MoblieDataOff  = findViewById(R.id.MoblieDataTurnOff);

        txtNoMoreIssue = findViewById(R.id.txtNoMoreIssue);

        TxtTitleLocation = findViewById(R.id.TxtTitleLocation);
        txtLocation = findViewById(R.id.txtDicLocation);
        TxtTitleArplane = findViewById(R.id.TxtTitleAroplane);
        txtArplane = findViewById(R.id.txtDicAroplane);
        TxtTitleMobileData = findViewById(R.id.TxtTitleMobileData);
        txtMobileData = findViewById(R.id.txtDicMobileData);

        CardViewLocation.setOnClickListener(this);
        CardViewArplane.setOnClickListener(this);
        CardViewMobileData.setOnClickListener(this);

        LocationTurnOff.setOnClickListener(this);
        ArplaneTurnOn.setOnClickListener(this);
        MoblieDataOff.setOnClickListener(this);

        // Both calls dereference the card fields, so they must follow the findViewById calls
        // above.
        SetCarViewColor();

        CheckActive();



        layout = findViewById(R.id.BannerAd);


        // A non-zero SetValue switches every card title and description to charger wording; the
        // multipliers shown are fixed strings, not computed values.
        if (SetValue == 0){
            TxtTitleLocation.setText("2x Battery Saver");
            txtLocation.setText("Disable location service and your battery will save 2x");
            TxtTitleArplane.setText("3x Battery Saver");
            txtArplane.setText("Enable airplane mode and your battery will save 3x");
            TxtTitleMobileData.setText("2x Battery Saver");
            txtMobileData.setText("Disable mobile data and your battery will save 2x");
        }else {
            TxtTitleLocation.setText("2x Fast Charger");
            txtLocation.setText("Disable location service and your battery will charge 2x faster");
            TxtTitleArplane.setText("3x Fast Charger");
            txtArplane.setText("Enable airplane mode and your battery will charge 3x faster");
            TxtTitleMobileData.setText("2x Fast Charger");
            txtMobileData.setText("Disable mobile data and your battery will charge 2x faster");
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch(id) {
            // The toolbar's Up arrow closes this activity instead of navigating to a declared
            // parent.
            case android.R.id.home:
                finish();
                return false;
        }
        

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        CheckActive();

    }

    /**
     * Re-checks the device state on return from a settings screen opened by onClick.
     */
    @Override
    public void onResume() {
        super.onResume();

        CheckActive();

    }


}
