package com.ralvevan.facerrel.dailymix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity;

/**
 * Displays the Daily Mix notification, which opens {@link FacerPickerActivity} when tapped.
 */

public class DailyMixRefreshNotificationWorker extends Worker {

    //Context used to build and post the notification.
    private Context context;

    /**
     * A new worker is built for every run, so the channel is registered each time. Registering an
     * id that already exists keeps its importance, so the HIGH importance below applies only when
     * the channel is first created.
     */
    public DailyMixRefreshNotificationWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);

        //Save the context.
        this.context = appContext;

        //If running on API level 26+, configure a NotificationChannel and register it with the
        //Android system.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one passed to NotificationCompat.Builder in doWork(),
            // or the notification has no channel on API 26+.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            //Create the notification channel representation.
            NotificationChannel nc = new NotificationChannel(
                    "0_daily_mix_channel",
                    "Daily Mix",
                    NotificationManager.IMPORTANCE_HIGH
            );

            //Specify additional notification channel information.
            nc.setDescription("Daily Mix notification");
            nc.setLightColor(Color.GREEN);
            nc.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            //Create the channel with the notification manager.
            notificationManager.createNotificationChannel(nc);
        }
    }

    /**
     * On API 26+ the channel's importance governs, and the builder's priority matters only on
     * older versions.
     */
    @NonNull
    @Override
    public final Result doWork() {

        //Create a PendingIntent that launches FacerPickerActivity.
        Intent launchIntent = new Intent(context, FacerPickerActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //This call replaces the flags set above.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs, refreshing
        // it with the latest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //Build a notification using NotificationCompat + NotificationManager.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "0_daily_mix_channel")
                .setSmallIcon(R.drawable.ic_app_icon_notification)
                .setContentTitle(context.getString(R.string.daily_mix_notification_title))
                .setContentText(context.getString(R.string.daily_mix_notification_body))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setColor(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                        context.getResources().getColor(R.color.primary_app_color) :
                        context.getColor(R.color.primary_app_color));
        // The fixed id 0 makes each run replace the previous Daily Mix notification instead of
        // stacking a new one.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        //Display the notification
        notificationManagerCompat.notify(0, builder.build());

        // Success is always returned, so a run is never retried.
        return Result.success();
    }
}
