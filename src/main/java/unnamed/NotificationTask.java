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

/**
 * All work runs in doInBackground because the picture and large-icon bitmaps are loaded inline
 * from the given strings.
 */
public final class NotificationTask extends AsyncTask {
    public final Context context;
    public final PendingIntent contentIntent;
    public final String largeIconUrl;
    public final String message;
    public final int notificationId;
    public final String picture;
    public final String title;
    public final String type;

    public NotificationTask(Context context, String str, String str2, String str3, String str4, String str5, PendingIntent pendingIntent, int i) {
        this.context = context;
        this.title = str;
        this.message = str2;
        this.type = str3;
        this.picture = str4;
        this.largeIconUrl = str5;
        this.contentIntent = pendingIntent;
        this.notificationId = i;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        NotificationCompat.Builder yd = new NotificationCompat.Builder(this.context, "999_default_facer_channel");
        yd.setSmallIcon(R.drawable.ic_notification_small);
        yd.setColor(this.context.getColor(R.color.notification_avatar_border));
        yd.setContentTitle(this.title);
        yd.setContentText(this.message);
        String str = this.type;
        // Flash sales get priority 2 and a vibration pattern of a 250 ms wait followed by 250 ms
        // of vibration.
        if (str != null && str.equals("flash-sale")) {
            yd.setPriority(NotificationCompat.PRIORITY_MAX);
            long[] jArr = {250, 250};
            yd.setVibrate(jArr);
        }
        // Picks the channel from the type. A null or unknown type uses the default channel.
        // new-bundle and new-design share a channel, as do comment and comment-reply.
        String str2 = "999_default_facer_channel";
        if (this.type != null) {
            switch (this.type) {
                case "follow":
                    str2 = "3_followers_facer_channel";
                    break;
                case "flash-sale":
                    str2 = "1_flash_sale_facer_channel";
                    break;
                case "new-bundle":
                case "new-design":
                    str2 = "2_new_releases_facer_channel";
                    break;
                case "sync-milestone":
                    str2 = "6_syncs_facer_channel";
                    break;
                case "like":
                    str2 = "4_likes_facer_channel";
                    break;
                case "comment":
                case "comment-reply":
                    str2 = "5_comments_facer_channel";
                    break;
                default:
                    str2 = "999_default_facer_channel";
                    break;
            }
        }
        yd.setChannelId(str2);
        String str3 = this.picture;
        if (str3 != null) {
            // A failed picture load still applies the picture style, with a null picture.
            Bitmap bitmap = NotificationUtils.loadBitmap(this.context, str3);
            yd.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        String str4 = this.largeIconUrl;
        if (str4 != null) {
            yd.setLargeIcon(NotificationUtils.loadBitmap(this.context, str4));
        }
        PendingIntent pendingIntent = this.contentIntent;
        if (pendingIntent != null) {
            yd.setContentIntent(pendingIntent);
        }
        // Tapping the notification dismisses it.
        yd.setAutoCancel(true);
        PendingIntent pendingIntent2 = this.contentIntent;
        // On a watch the notification opens the same screen with its View action; the random
        // suffix gives each posted notification a distinct bridge tag.
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.drawable.ic_notification_view, "View", pendingIntent2)
                .extend(new NotificationCompat.Action.WearableExtender().setAvailableOffline(true).setHintDisplayActionInline(true).setHintLaunchesActivity(true))
                .build();
        StringBuilder sb = new StringBuilder("facer-");
        sb.append(Math.random());
        yd.extend(new NotificationCompat.WearableExtender().addAction(action).setBridgeTag(sb.toString()));
        Notification b = yd.build();
        NotificationManagerCompat publisher = NotificationManagerCompat.from(this.context);
        // The notification is posted only when POST_NOTIFICATIONS is granted. The analytics event
        // below is logged either way.
        if (this.context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0) {
            publisher.notify("Facer.GCMNotification", this.notificationId, b);
        }
        JSONObject jSONObject = new JSONObject();
        if (this.type != null) {
            // If the put fails, the trace is printed and the event is still logged without a
            // category.
            try {
                jSONObject.put("category", this.type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AnalyticsHelper2.getInstance(this.context).trackEvent(null, "Notification Received", null, null, jSONObject);
        return null;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onPostExecute(Object obj) {
        Void result = (Void) obj;
    }
}
