/*
 * Promotes the given message service to a foreground service, showing the notification under a
 * fixed id and declaring the special-use foreground type.
 */
package unnamed;

import android.app.Notification;
import android.content.pm.ServiceInfo;

import com.ralvevan.facerrel.lib.sync.tizen.services.TizenMessageService;

public final class ForegroundHelper {
  public static void startForeground(TizenMessageService service, Notification notification) {
    // last argument is the foreground service type flag
    service.startForeground(101, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
  }
}
