/*
 * Turns a type string into callbacks on ClipStateManager.INSTANCE and defers refreshes to time
 * ticks. getValues splits the string into feature types and fires one callback for each recognised
 * type. requestUpdate only marks a refresh as pending. onTimeTick performs that refresh through
 * RuntimeManager on a tick outside ambient mode, then updates a throttled lastUpdate timestamp.
 * The pending flag and the timestamp are atomics shared by these calls. A broadcast receiver hands
 * intents carrying a time-zone extra to a TimeZoneUpdate.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.lib.utils.KotlinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public abstract class ComplicationDataSource implements KeyValueStore2<String, String>, StateHolder4 {
    /**
     * Integer division makes this 33 ms, not 33.3; onTimeTick treats ticks up to that far ahead of
     * lastUpdate as too soon.
     */
    public static final long THROTTLE_MS = (1000 / 30);

    /**
     * Starts at construction time and moves only in onTimeTick, when a tick is not throttled.
     */
    public final AtomicLong lastUpdate;
    /**
     * Set by requestUpdate and cleared by onTimeTick once the refresh has run, so several requests
     * before a tick collapse into one refresh.
     */
    public final AtomicBoolean pending;
    public final AtomicBoolean registered;
    public final Context context;
    public final BroadcastReceiver receiver;
    public final LayoutHolder settings;

    public ComplicationDataSource(LayoutHolder settings, @NonNull final Context context) {
        this.lastUpdate = new AtomicLong(System.currentTimeMillis());
        this.pending = new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.registered = new AtomicBoolean(false);
        // Acts only when both context and intent are non-null and the intent has a time-zone
        // extra, passing it to KotlinUtil.safeInvoke with a TimeZoneUpdate; other broadcasts are
        // ignored.
        this.receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                Objects.toString(intent);
                if (context != null && intent != null) {
                    long currTime = System.currentTimeMillis();
                    long last = ComplicationDataSource.this.lastUpdate.get();
                    int flag = ComplicationDataSource.DEFAULT_FLAG;

                    if (intent.hasExtra("time-zone")) {
                        KotlinUtil.safeInvoke(intent, new TimeZoneUpdate(intent));
                    }
                }

            }
        };
        // Keeps the application context rather than the one passed in, so the instance does not
        // hold a shorter-lived context.
        this.context = context.getApplicationContext();
        this.settings = settings;
    }

    @Override
    public final List getValues(String types) {
        // Null, empty or whitespace-only input returns a fresh empty list without touching
        // ClipStateManager.
        if (types != null && !"".equals(types.trim())) {
            List featureTypes = ScriptTypeExtractor.extractTypes(types);
            if (featureTypes != null && featureTypes.size() > 0) {
                // Each occurrence fires its callback, so a type listed twice triggers it twice;
                // types not named in the switch pass through with no callback.
                for(int i = 0; i < featureTypes.size(); ++i) {
                    FeatureType complicationType = (FeatureType) featureTypes.get(i);
                    switch(complicationType) {
                        case WEATHER_AND_LOCATION:
                            KotlinUtil.safeCallback(ClipStateManager.INSTANCE, new WeatherAndLocationCallback());
                            break;
                        case WEATHER_TEMPERATURE:
                            KotlinUtil.safeCallback(ClipStateManager.INSTANCE, new IndexedCallback(1));
                            break;
                        case WEATHER_WIND:
                            KotlinUtil.safeCallback(ClipStateManager.INSTANCE, new WeatherWindCallback());
                            break;
                        case SENSOR_STEP_COUNT:
                            KotlinUtil.safeCallback(ClipStateManager.INSTANCE, new LockOrItemFunction(0));
                            break;
                        case SENSOR_HEART_RATE:
                            KotlinUtil.safeCallback(ClipStateManager.INSTANCE, new HeartRateCallback(this));
                            break;
                        case HOUR_MODE:
                            KotlinUtil.safeCallback(ClipStateManager.INSTANCE, new SetFlagAction());
                            break;
                        default:
                            break;
                    }
                }
            }

            // Returns the extracted list itself, unrecognised types included; a null from the
            // extractor is returned as null.
            return featureTypes;
        } else {
            return new ArrayList();
        }
    }

    @Override
    public final void requestUpdate() {
        this.pending.set(true);
    }

    public void onTimeTick(long time) {
        // While ClipStateManager reports AMBIENT the refresh waits, and pending stays true, so the
        // first tick in another state performs it.
        if (this.pending.get() && !ClipStateManager.DisplayState.AMBIENT.equals(ClipStateManager.INSTANCE.getCurrentState())) {
            RuntimeManager.getInstance(this.context).refresh();

            this.pending.set(false);
        }

        // Example with last at 1000: a tick at 1020 returns early and keeps 1000, while a tick at
        // 1040 or at 990 stores the new time.
        long last = this.lastUpdate.get();
        // skip ticks that come too soon after the last one, unless time went backwards
        if (Math.abs(time - last) <= THROTTLE_MS && time >= last) {
            return;
        }
        this.lastUpdate.set(time);

    }

    public static final int DEFAULT_FLAG = 0;

}
