/*
 * Reads the last battery broadcast once in onCreate, turns its extras into readable text and shows
 * them as one multi-line block. No receiver is kept, so the text does not update while the screen
 * is open. The up arrow finishes the screen.
 */
package com.selmerex.batterysaver;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the details of the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_info);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Battery details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Passing a null receiver only returns the current sticky intent and registers nothing, so
        // nothing has to be unregistered; the result is null when no battery broadcast has been
        // sent.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            // With no broadcast, the text view keeps whatever its layout set.
            return;
        }
        // Integer percent of scale: level 3 of scale 50 gives 300 / 50 = 6, and a missing scale
        // counts as 100.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Both charging and full show as Charging; any other status, or a missing one, shows Not
        // charging.
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        String source;
        // A missing plug extra (0) or any unlisted value falls to default and shows Battery.
        switch (battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                source = "AC charger";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                source = "USB";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                source = "Wireless";
                break;
            default:
                source = "Battery";
        }
        String health;
        // A missing health extra (0) or any unlisted value falls to Unknown.
        switch (battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                health = "Good";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                health = "Overheat";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                health = "Dead";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                health = "Over voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                health = "Cold";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                health = "Failure";
                break;
            default:
                health = "Unknown";
        }
        ((TextView) findViewById(R.id.TxtBatteryInfo)).setText("Level: " + level + "%"
                + "\nStatus: " + (status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL ? "Charging" : "Not charging")
                + "\nPower source: " + source
                + "\nHealth: " + health
                + "\nTechnology: " + battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                + "\nTemperature: " + battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " \u00B0C"
                + "\nVoltage: " + battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f + " V");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
