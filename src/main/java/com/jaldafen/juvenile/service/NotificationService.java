/*
 * Once started, it registers one repeating alarm that sends a broadcast to NotificationReceiver,
 * then stops itself at once. It keeps no state and cannot be bound.
 */
package com.jaldafen.juvenile.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jaldafen.juvenile.receiver.NotificationReceiver;

/**
 * Schedules the daily alarm for NotificationReceiver, then stops. The PendingIntent (request code
 * 177) is the one SettingsActivity cancels.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The same request code and target give an equal PendingIntent each time, so AlarmManager
        // replaces an earlier alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 177,
                new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The first alarm fires one day from now and then once every day. RTC_WAKEUP wakes the
        // device for it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
