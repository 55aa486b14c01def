/*
 * Stand-in for the wearable support library's ProviderInfoRetriever (com.google.android.support:wearable,
 * not served here): asks the watch's system which provider fills each complication slot of a face.
 * The host is not rebuilt and holds no provider choices, so every slot is answered with no provider.
 */
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.Executor;

public class ProviderInfoRetriever {

    private final Executor executor;

    public ProviderInfoRetriever(Context context, Executor executor) {
        this.executor = executor;
    }

    public void init() {
    }

    public void retrieveProviderInfo(OnProviderInfoReceivedCallback callback, ComponentName watchFace,
                                     int... complicationIds) {
        for (int id : complicationIds) {
            executor.execute(() -> callback.onProviderInfoReceived(id, null));
        }
    }

    public void release() {
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int complicationId, ComplicationProviderInfo info);
    }
}
