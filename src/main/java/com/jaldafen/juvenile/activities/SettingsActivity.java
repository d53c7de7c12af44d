/*
 * Lets the user turn notifications on or off with one switch whose state is saved under the
 * "notification" preference, defaulting to on. Each change saves the preference and then calls
 * setNotificationEnabled. When enabling, it turns on BootReceiver and starts NotificationService.
 * When disabling, it turns off BootReceiver and cancels any alarm aimed at NotificationReceiver.
 */
package com.jaldafen.juvenile.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldafen.juvenile.R;
import com.jaldafen.juvenile.receiver.BootReceiver;
import com.jaldafen.juvenile.receiver.NotificationReceiver;
import com.jaldafen.juvenile.service.NotificationService;
import com.jaldafen.juvenile.util.PrefsHelper;

import java.util.Objects;

public class SettingsActivity extends AppCompatActivity
        implements CompoundButton.OnCheckedChangeListener {


    /**
     * DONT_KILL_APP keeps the running app process alive while the receiver's enabled state
     * changes.
     */
    private void setNotificationEnabled(boolean enabled) {
        ComponentName receiver = new ComponentName(this, BootReceiver.class);
        PackageManager pm = getPackageManager();

        if (enabled) {
            //enable BootReceiver to start NotificationService when device restarts
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            //start notification service
            startService(new Intent(this, NotificationService.class));
        } else {
            //disable BootReceiver to never start NotificationService when device restarts
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

            //cancel any scheduled notification
            cancelNotification();
        }
    }

    /**
     * The saved value is applied before the listener is attached, so restoring it on screen does
     * not fire onCheckedChanged or restart the service.
     */
    private void setupSwitch() {
        //setup action bar
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        Switch switchView = findViewById(R.id.settings_activity_switch);
        switchView.setChecked(PrefsHelper.getBooleanValue(getApplicationContext(), "notification", true));
        switchView.setOnCheckedChangeListener(this);
    }

    /**
     * AlarmManager.cancel removes only alarms whose PendingIntent matches this one: same receiver
     * and request code 177. Cancelling the PendingIntent afterwards also invalidates it for any
     * holder.
     */
    private void cancelNotification() {
        Intent intent = new Intent(this, NotificationReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 177, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Objects.requireNonNull((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /*------------------------on click listener----------------------*/
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //store preference
        PrefsHelper.setBooleanValue(
                getApplicationContext(),
                "notification",
                isChecked
        );

        // The preference is stored first, then the receiver and service state are changed to
        // match.
        setNotificationEnabled(isChecked);
    }

    /*--------lifecycle methods--------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setupSwitch();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like back and returns true to consume the event.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
