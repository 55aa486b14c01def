/*
 * Stand-in for the wearable support library's ComplicationProviderService (com.google.android.support:wearable,
 * not served here): a service that the watch's system asks for complication data. The host is not
 * rebuilt; only the members that the app's providers override.
 */
package android.support.wearable.complications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class ComplicationProviderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onComplicationUpdate(int complicationId, int type, ComplicationManager manager);
}
