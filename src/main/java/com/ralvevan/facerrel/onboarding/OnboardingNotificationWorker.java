package com.ralvevan.facerrel.onboarding;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ralvevan.facerrel.R;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import unnamed.AnalyticsTracker;
import unnamed.NotificationUtils;

/**
 * Displays a notification if the user has remained at an onboarding step for a set period.
 */
public class OnboardingNotificationWorker extends Worker {

    public Context context;

    /**
     * Construct a new {@link Worker} instance.
     *
     * @param appContext   The application {@link Context}
     * @param workerParams Parameters to construct a {@link Worker}
     */
    public OnboardingNotificationWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);

        this.context = appContext;
    }

    @Override
    public Result doWork() {
        // Fetch the step that the user remained stuck on.
        final Enum<?> step = OnboardingManager.getInstance().step;

        // Notify Analytics that the user has hit this step for too long.
        final JSONObject analyticsProperties = new JSONObject();
        try {
            // A failed put is only logged; the event is still tracked with whatever properties
            // were added.
            analyticsProperties.put("step", step.toString());
        } catch (JSONException e) {
            Log.e("OnboardingNotificationWorker", "Unable to define analytics propery", e);
        }
        AnalyticsTracker.getInstance(context).logEvent("Onboarding Timeout", analyticsProperties);

        // Generate a new notification intent for the main activity (named, as it comes with the phone UI).
        Intent notificationIntent = new Intent().setClassName(context, "com.ralvevan.facerrel.ui.activities.MainActivity");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT below, a later run reuses the existing
        // PendingIntent for a matching intent and replaces its extras. FLAG_IMMUTABLE keeps the
        // receiving side from changing it.
        notificationIntent.setAction("com.facer.gcm.ACTION_HANDLE_NOTIFICATION");
        notificationIntent.putExtra("WatchfaceID", "rnDUziow5S");
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Generate a new pending intent.
        final PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Build the notification.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "0_announcements_facer_channel");
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_device_watch);
        notificationBuilder.setContentTitle("Need help connecting your watch?");
        notificationBuilder.setContentText("Let us help you sync your first watch face!");
        // 0 matches Notification.PRIORITY_DEFAULT.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingNotificationIntent);
        // Context.getColor needs API level 23 or later.
        notificationBuilder.setColor(context.getColor(R.color.background_accent));

        // Show the notification.
        NotificationUtils.ensureChannels(context);
        NotificationManagerCompat.from(context).notify(null, 0, notificationBuilder.build());

        // Report that the work was successful.
        return Result.success();
    }
}
