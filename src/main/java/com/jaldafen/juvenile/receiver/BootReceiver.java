package com.jaldafen.juvenile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldafen.juvenile.service.NotificationService;

/**
 * Schedules the daily notification again after a reboot; SettingsActivity disables it while the
 * notification is off.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, NotificationService.class));
        }
    }
}
