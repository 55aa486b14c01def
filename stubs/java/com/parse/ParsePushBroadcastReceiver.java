/*
 * Stand-in for the Parse Android client's push receiver (com.parse): receives a push that
 * ParseFirebaseMessagingService hands on (the payload JSON under KEY_PUSH_DATA) and, by default,
 * shows its "alert" as a notification that opens the app. Only the members that the app's code
 * calls are written.
 */
package com.parse;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsePushBroadcastReceiver extends BroadcastReceiver {
    public static final String KEY_PUSH_DATA = "com.parse.Data";
    public static final String ACTION_PUSH_RECEIVE = "com.parse.push.intent.RECEIVE";
    private static final String CHANNEL = "parse_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the receive action is handled; the Parse client also routes its open and delete
        // actions to onPushOpen and onPushDismiss.
        if (ACTION_PUSH_RECEIVE.equals(intent.getAction())) onPushReceive(context, intent);
    }

    protected void onPushReceive(Context context, Intent intent) {
        JSONObject data;
        try {
            data = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
        } catch (JSONException | NullPointerException e) {
            return;
        }
        String alert = data.optString("alert", null);
        if (alert == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.optString("title", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()))
                .setContentText(alert)
                .setAutoCancel(true);
        if (launch != null) {
            launch.putExtra(KEY_PUSH_DATA, data.toString());
            // Tapping opens the launch activity directly, whereas the Parse client first sends its
            // open broadcast back to this receiver.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
