package com.ralvevan.facerrel.lib.sync.surpriseme;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ralvevan.facerrel.dailymix.DailyMixRefreshNotificationWorker;

import unnamed.NotificationIdGenerator;
import unnamed.PreferenceValue;
import unnamed.SurpriseMePreferences;

/**
 * Enqueue schedules an alarm that later delivers ShowNotification back to this service. Show only
 * records the visible flag in preferences.
 */
public class SurpriseMeNotificationService extends IntentService {
    private static final String tag = SurpriseMeNotificationService.class.getSimpleName();
    private static final int notificationId = NotificationIdGenerator.nextId();

    public SurpriseMeNotificationService() {
        super(tag);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Ensure that we received an intent.
        if (intent == null) {
            return;
        }

        // Exit if the SurpriseMe preferences are unavailable.
        if (SurpriseMePreferences.get(this) == null) {
            // This check also drops the alarm's own ShowNotification intent when preferences are
            // unavailable at that time.
            return;
        }

        // Log that we've received an intent.
        Log.w(SurpriseMeNotificationService.class.getSimpleName(),
                "SurpriseMeNotificationService received intent for action [" + intent.getAction() +
                        "]");

        // Read the requested notification time, defaulting to now.
        long notificationTime = intent.getLongExtra("SurpriseMeNotificationService.Extra.NotificationTime",
                System.currentTimeMillis());

        // Take an appropriate action, depending on the intent's requested action.
        if ("SurpriseMeNotificationService.Action.EnqueueNotification".equals(intent.getAction())) {

            // Create a new intent for this service with the action to show a notification.
            final Intent showNotificationIntent = new Intent(this,
                    SurpriseMeNotificationService.class);
            // The alarm is keyed by this component, action and request code 0. With
            // FLAG_UPDATE_CURRENT, a later enqueue replaces a pending alarm rather than adding
            // one.
            showNotificationIntent.setAction("SurpriseMeNotificationService.Action.ShowNotification");

            // Use an Android PendingIntent to wrap the intent & allow it to be used as an alarm.
            final PendingIntent pendingAlarmIntent = PendingIntent
                    .getService(this, 0,
                            showNotificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

            // Schedule the supplied alarm using AlarmManager.
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The time is wall-clock milliseconds. Because the extra defaults to now, a missing
            // time makes the alarm fire right away.
            alarmManager.set(AlarmManager.RTC_WAKEUP, notificationTime, pendingAlarmIntent);

        } else if ("SurpriseMeNotificationService.Action.ShowNotification".equals(intent.getAction())) {

            // Mark the notification as visible.
            new PreferenceValue(this, "SurpriseMeNotificationService.isNotificationVisible").set(true);
            // The worker posts the Daily Mix notification itself.
            WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DailyMixRefreshNotificationWorker.class));
        }
    }

    /** Whether the Surprise Me notification is showing (set by ShowNotification, cleared on dismiss). */
    public static boolean isNotificationVisible(Context context) {
        return Boolean.TRUE.equals(new PreferenceValue<Boolean>(context, "SurpriseMeNotificationService.isNotificationVisible").get());
    }

    public static void setNotificationVisibility(Context context, boolean visible) {
        new PreferenceValue<Boolean>(context, "SurpriseMeNotificationService.isNotificationVisible").set(visible);
    }


}
