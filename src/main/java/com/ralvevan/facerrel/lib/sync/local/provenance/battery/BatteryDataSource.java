package com.ralvevan.facerrel.lib.sync.local.provenance.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ralvevan.facerrel.lib.model.BatteryState;
import com.ralvevan.facerrel.lib.model.BatteryStateFactory;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;

import org.json.JSONException;

import java.util.EnumMap;

/**
 * The battery state of a device type: for this device (local) read from the system's battery
 * broadcast and sent to the paired device; for the paired device (remote) the state that it last
 * sent.
 */
public final class BatteryDataSource {

    private static final EnumMap<BatteryState.DeviceType, BatteryDataSource> local =
            new EnumMap<>(BatteryState.DeviceType.class);
    private static final EnumMap<BatteryState.DeviceType, BatteryDataSource> remote =
            new EnumMap<>(BatteryState.DeviceType.class);

    private final Context context;
    private final boolean isLocal;
    private BatteryState state;

    private BatteryDataSource(Context context, BatteryState.DeviceType deviceType, boolean isLocal) {
        this.context = context.getApplicationContext();
        this.isLocal = isLocal;
        this.state = new BatteryState(deviceType.name(), deviceType);
    }

    public static synchronized BatteryDataSource getLocalInstance(Context context, BatteryState.DeviceType deviceType) {
        if (context == null || deviceType == null) {
            return null;
        }
        BatteryDataSource source = local.get(deviceType);
        if (source == null) {
            source = new BatteryDataSource(context, deviceType, true);
            local.put(deviceType, source);
        }
        return source;
    }

    public static synchronized BatteryDataSource getRemoteInstance(Context context, BatteryState.DeviceType deviceType) {
        if (context == null || deviceType == null) {
            return null;
        }
        BatteryDataSource source = remote.get(deviceType);
        if (source == null) {
            source = new BatteryDataSource(context, deviceType, false);
            remote.put(deviceType, source);
        }
        return source;
    }

    public synchronized BatteryState getState() {
        return state;
    }

    /** Takes the state that the paired device sent. */
    public synchronized void overrideState(BatteryState state) {
        this.state = state;
    }

    /** Reads this device's battery again and sends it to the paired device. */
    public void updateAsync() {
        if (!isLocal) {
            return;
        }
        BatteryState updated = update();
        try {
            SendMessageTask.sendStringMessage(context, "/facer/BATTERY_STATE")
                    .execute(BatteryStateFactory.toJSONObject(updated).toString());
        } catch (JSONException e) {
            Log.w(BatteryDataSource.class.getSimpleName(), "Could not send the battery state.", e);
        }
    }

    /** Reads this device's battery from the system's last battery broadcast (a remote one stays). */
    public BatteryState update() {
        if (!isLocal) {
            return getState();
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        BatteryState updated;
        synchronized (this) {
            updated = BatteryStateFactory.fromIntent(battery, state.getID(), state.getDeviceType());
            state = updated;
        }
        return updated;
    }
}
