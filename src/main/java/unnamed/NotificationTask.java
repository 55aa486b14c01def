/*
 * Builds and posts a push notification inside an AsyncTask, from a title, message, type, optional
 * picture and icon URLs, tap intent and id given at construction. doInBackground assembles the
 * notification with a NotificationCompat builder and routes it to a channel chosen from the type.
 * It loads the big picture and large icon through NotificationUtils, attaches a wearable View
 * action and posts the result under a fixed tag and the given id. It then logs a "Notification
 * Received" analytics event with the type as its category. The pre- and post-execute hooks do no
 * work, and the task returns null.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ralvevan.facerrel.utils.AnalyticsHelper2;

import org.json.JSONObject;

public final class NotificationTask extends AsyncTask {
    public final Context context;
    public final PendingIntent contentIntent;
    public final String largeIconUrl;
    public final String message;
    /**
     * Combined with the fixed tag used when posting, this id keys the notification, so posting
     * again with the same id replaces the earlier one rather than adding a second.
     */
    public final int notificationId;
    public final String picture;
    public final String title;
    public final String type;

    public NotificationTask(Context context, String title, String message, String type, String picture, String largeIconUrl, PendingIntent pendingIntent, int notificationId) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.type = type;
        this.picture = picture;
        this.largeIconUrl = largeIconUrl;
        this.contentIntent = pendingIntent;
        this.notificationId = notificationId;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // The builder starts on the default channel; the id chosen from the type below is applied
        // later through setChannelId and overrides it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "999_default_facer_channel");
        builder.setSmallIcon(R.drawable.ic_notification_small);
        builder.setColor(this.context.getColor(R.color.notification_avatar_border));
        builder.setContentTitle(this.title);
        builder.setContentText(this.message);
        String type = this.type;
        // Only flash-sale notifications get maximum priority and vibration; the pattern waits 250
        // ms and then vibrates for 250 ms. Every other type keeps the builder's default priority.
        if (type != null && type.equals("flash-sale")) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            long[] vibrationPattern = {250, 250};
            builder.setVibrate(vibrationPattern);
        }
        String channelId = "999_default_facer_channel";
        // A null or unrecognised type stays on the default channel. Some types share a channel:
        // "comment-reply" goes with "comment", and "new-bundle" goes with "new-design".
        if (this.type != null) {
            switch (this.type) {
                case "follow":
                    channelId = "3_followers_facer_channel";
                    break;
                case "flash-sale":
                    channelId = "1_flash_sale_facer_channel";
                    break;
                case "new-bundle":
                case "new-design":
                    channelId = "2_new_releases_facer_channel";
                    break;
                case "sync-milestone":
                    channelId = "6_syncs_facer_channel";
                    break;
                case "like":
                    channelId = "4_likes_facer_channel";
                    break;
                case "comment":
                case "comment-reply":
                    channelId = "5_comments_facer_channel";
                    break;
                default:
                    channelId = "999_default_facer_channel";
                    break;
            }
        }
        builder.setChannelId(channelId);
        String picture = this.picture;
        if (picture != null) {
            // doInBackground runs on a worker thread, so any loading that loadBitmap does here
            // keeps the UI thread free.
            Bitmap bitmap = NotificationUtils.loadBitmap(this.context, picture);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        String largeIconUrl = this.largeIconUrl;
        if (largeIconUrl != null) {
            builder.setLargeIcon(NotificationUtils.loadBitmap(this.context, largeIconUrl));
        }
        PendingIntent pendingIntent = this.contentIntent;
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        // Tapping the notification dismisses it.
        builder.setAutoCancel(true);
        // On a watch the notification opens the same screen with its View action; the random
        // suffix gives each posted notification a distinct bridge tag.
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.drawable.ic_notification_view, "View", this.contentIntent)
                .extend(new NotificationCompat.Action.WearableExtender().setAvailableOffline(true).setHintDisplayActionInline(true).setHintLaunchesActivity(true))
                .build();
        StringBuilder sb = new StringBuilder("facer-");
        sb.append(Math.random());
        builder.extend(new NotificationCompat.WearableExtender().addAction(action).setBridgeTag(sb.toString()));
        // The permission check comes after build, so the notification is always constructed, even
        // when it cannot be posted.
        Notification notification = builder.build();
        NotificationManagerCompat publisher = NotificationManagerCompat.from(this.context);
        // The notification is posted only when POST_NOTIFICATIONS is granted. The analytics event
        // below is logged either way.
        if (this.context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0) {
            // The fixed tag together with notificationId identifies this notification, so a later
            // task with the same id replaces it.
            publisher.notify("Facer.GCMNotification", this.notificationId, notification);
        }
        // The payload holds a category only when a type is present; otherwise the event is sent
        // with an empty JSON object.
        JSONObject jSONObject = new JSONObject();
        if (this.type != null) {
            try {
                jSONObject.put("category", this.type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AnalyticsHelper2.getInstance(this.context).trackEvent(null, "Notification Received", null, null, jSONObject);
        // Returns null as the task's result, and onPostExecute does nothing with it.
        return null;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onPostExecute(Object obj) {
        // The result is cast to Void and then discarded; nothing runs after the background work.
        Void result = (Void) obj;
    }
}
