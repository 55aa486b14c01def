/*
 * TizenMessageService is the messaging-side accessory agent: it initializes the basic accessory
 * SDK and, when a watch asks to connect, accepts the request and promotes itself to a foreground
 * service whose notification opens the app's launcher activity. Binding, peer discovery and socket
 * handling come from AbsTizenService, so this class only supplies its tag, SDK setup and the
 * accept-then-foreground step. Setting isForeground here also stops the accepted socket from being
 * published as the shared lastSocket in the base connection response.
 */
package com.ralvevan.facerrel.lib.sync.tizen.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.ralvevan.facerrel.R;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import java.util.Objects;

import unnamed.ForegroundHelper;
import androidx.core.app.NotificationCompat;

/**
 * Local Android service that handles basic Tizen messaging connectivity and runs in the
 * foreground once a peer agent connects.
 */
public class TizenMessageService extends AbsTizenService {

    /**
     * Passing a name routes through the base constructor that also sets setupCode to 107.
     */
    public TizenMessageService() {
        super("TizenMessageService");
    }

    @Override
    public final void onDestroy() {
        // The base onDestroy calls stopForeground because isForeground was set by an accepted
        // request.
        super.onDestroy();
        Log.e("TizenMessageService", "SERVICE DESTROYED!");
    }

    @Override
    public final String getTag() {
        return "TizenMessageService";
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        Log.e("TizenMessageService", "SERVICE UNBOUND!");
        // The base onUnbind also closes the socket and clears connection after this stopSelf.
        this.stopSelf();
        return super.onUnbind(intent);
    }

    @Override
    public final void initializeSdk() throws SsdkUnsupportedException {
        new SA().initialize(this);
    }

    @Override
    public final void onServiceConnectionRequested(SAPeerAgent peerAgent) {
        this.toString();
        Objects.toString(peerAgent);
        // A null peer is ignored: nothing is accepted and the service stays in the background.
        if (peerAgent != null) {
            this.acceptServiceConnectionRequest(peerAgent);

            // Start service in foreground
            this.isForeground = true;
            final int version = Build.VERSION.SDK_INT;
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id "default" must match the id given to the notification builder below,
            // or the notification has no channel.
            NotificationChannel notificationChannel = new NotificationChannel("default", this.getString(R.string.notification_channel_default), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);

            // Define intent for activity
            final Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
            launchIntent.setAction(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across requests,
            // and FLAG_IMMUTABLE is required for PendingIntents from API 31 on.
            final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Start notification for foreground service
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), "default");
            builder.setContentTitle(this.getString(R.string.facer_tizen_bridge));
            builder.setContentText(this.getString(R.string.facer_tizen_bridge_description));
            builder.setSmallIcon(R.drawable.ic_app_icon_notification);
            final long now = System.currentTimeMillis();
            builder.setWhen(now);
            builder.setContentIntent(pendingIntent);
            final Notification notification = builder.build();
            // From API 34 on, the foreground start goes through ForegroundHelper; below that it
            // uses the fixed notification id 101.
            if (version < 34) {
                this.startForeground(101, notification);
            } else {
                ForegroundHelper.startForeground(this, notification);
            }
        }
    }
}
