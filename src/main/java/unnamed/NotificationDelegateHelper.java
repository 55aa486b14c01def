/*
 * Lets the package com.google.android.gms post notifications on this app's behalf, through
 * NotificationManager's delegate setting.
 */
package unnamed;

import android.app.NotificationManager;

public final class NotificationDelegateHelper {
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
}
