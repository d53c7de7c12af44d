/*
 * Handles the daily alarm broadcast: it reads a random stored section on the disk executor and, if
 * there is one, posts a notification with the section's name and title. Tapping the notification
 * opens MainActivity. On Android 8 and later the channel is created before each post, because
 * notifications there need one.
 */
package com.jaldafen.juvenile.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jaldafen.juvenile.R;
import com.jaldafen.juvenile.activities.MainActivity;
import com.jaldafen.juvenile.database.AppDatabase;
import com.jaldafen.juvenile.database.Section;
import com.jaldafen.juvenile.util.AppExecutors;

/**
 * On the daily alarm, posts a notification of a random section; nothing while no section is
 * stored.
 */
public class NotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "daily_section";
    /**
     * A fixed id, so each day's notification replaces the previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Room rejects queries on the main thread, so the section is read on the disk executor.
        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                Section section = AppDatabase.getInstance(context).getSectionDao().getRandomSection();
                // A null section means there is nothing to show, and no notification is posted.
                if (section != null) {
                    showNotification(context, section);
                }
            }
        });
    }

    private void showNotification(Context context, Section section) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's settings for it, so this
            // can run on every alarm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily section",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across days. The tap
        // opens the main screen, not the section.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel removes the notification when it is tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(section.getName())
                .setContentText(section.getTitle())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
