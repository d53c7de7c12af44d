/*
 * Checks the daily notification. The settings switch stores the notification preference, enables
 * or disables BootReceiver, and clears or restarts the alarm. The alarm's PendingIntent reaches
 * NotificationReceiver, which posts a section notification only once sections exist. Starting
 * NotificationService schedules the alarm, so each test starts it before reading alarms.
 * BootReceiver starts the service again after a reboot.
 */
package com.jaldafen.juvenile;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Switch;

import com.jaldafen.juvenile.activities.MainActivity;
import com.jaldafen.juvenile.activities.SettingsActivity;
import com.jaldafen.juvenile.receiver.BootReceiver;
import com.jaldafen.juvenile.receiver.NotificationReceiver;
import com.jaldafen.juvenile.service.NotificationService;
import com.jaldafen.juvenile.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTest {

    /**
     * Shadow of the app's AlarmManager, holding whatever alarms the code under test has scheduled.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * Takes the next started service off the app's queue, so each call checks one start. If none
     * is queued, getComponent is called on null and fails.
     */
    private void assertServiceStarted() {
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theSettingsSwitchTurnsTheDailyNotificationOffAndOn() throws Exception {
        ComponentName boot = new ComponentName(app, BootReceiver.class);
        PackageManager packages = app.getPackageManager();
        Switch toggle = Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .findViewById(R.id.settings_activity_switch);
        // With no stored preference, the switch shows as on.
        assertTrue(toggle.isChecked());
        // The service is started by hand first, so an alarm exists for the off switch to cancel.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);

        toggle.setChecked(false);
        // Each default passed is the opposite of the expected value, so a missing key would fail
        // the check.
        assertFalse(PrefsHelper.getBooleanValue(app, "notification", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(boot));
        assertNull(alarms().getNextScheduledAlarm());

        toggle.setChecked(true);
        assertTrue(PrefsHelper.getBooleanValue(app, "notification", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(boot));
        // Turning the switch back on starts the service again.
        assertServiceStarted();
    }

    @Test
    public void theDailyAlarmPostsARandomSectionAndBootSchedulesItAgain() throws Exception {
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The alarm repeats once a day, and its PendingIntent carries request code 177 and targets
        // NotificationReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertEquals(177, operation.getRequestCode());
        Intent fired = operation.getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // With no sections stored, the receiver posts nothing.
        new NotificationReceiver().onReceive(app, fired);
        onDisk(() -> null);
        assertEquals(0, shadowOf(manager).size());
        seedSections();
        // After seeding, the notification is titled with a section and opens MainActivity when
        // tapped.
        new NotificationReceiver().onReceive(app, fired);
        waitUntil(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("Section "));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A boot broadcast starts the service again, which schedules the alarm.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertServiceStarted();
    }
}
