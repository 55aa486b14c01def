package unnamed;

import android.app.Notification;

import com.ralvevan.facerrel.lib.sync.tizen.services.TizenMessageService;

public final class ForegroundHelper {
  public static void startForeground(TizenMessageService service, Notification notification) {
    // last argument is the foreground service type flag
    service.startForeground(101, notification, 1073741824);
  }
}
