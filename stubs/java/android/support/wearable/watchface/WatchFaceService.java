/*
 * Stand-in for the wearable support library's WatchFaceService (com.google.android.support:wearable,
 * not served here). The watch's host is not rebuilt: this keeps the members that the app's face
 * services call or override. The host's part that this stand-in plays: it hands the engine its
 * surface holder through onCreate, sends the minute tick (ACTION_TIME_TICK) to onTimeTick, and
 * turns wallpaper tap commands into onTapCommand. Style, active complications and their default
 * providers are recorded for the host to read.
 */
package android.support.wearable.watchface;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;
import android.view.SurfaceHolder;

public abstract class WatchFaceService extends WallpaperService {

    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;

    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WallpaperService.Engine {

        private SurfaceHolder hostHolder;
        private boolean inAmbientMode;
        private WatchFaceStyle watchFaceStyle;
        private int[] activeComplications = new int[0];
        private final SparseArray<Object> defaultProviders = new SparseArray<>();

        private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTimeTick();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            hostHolder = holder;
            registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(timeTickReceiver);
            super.onDestroy();
        }

        /** The holder of the surface that the host gave this engine in onCreate. */
        @Override
        public SurfaceHolder getSurfaceHolder() {
            return hostHolder != null ? hostHolder : super.getSurfaceHolder();
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if (WallpaperManager.COMMAND_TAP.equals(action)) {
                onTapCommand(TAP_TYPE_TAP, x, y, SystemClock.uptimeMillis());
            }
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            this.inAmbientMode = inAmbientMode;
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
        }

        public final boolean isInAmbientMode() {
            return inAmbientMode;
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            this.watchFaceStyle = watchFaceStyle;
        }

        public final void setActiveComplications(int... complicationIds) {
            activeComplications = complicationIds.clone();
        }

        public final void setDefaultSystemComplicationProvider(int complicationId, int systemProvider, int type) {
            defaultProviders.put(complicationId, systemProvider);
        }

        public final void setDefaultComplicationProvider(int complicationId, ComponentName provider, int type) {
            defaultProviders.put(complicationId, provider);
        }
    }
}
