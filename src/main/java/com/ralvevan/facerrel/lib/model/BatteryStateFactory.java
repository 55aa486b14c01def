package com.ralvevan.facerrel.lib.model;

import android.content.Intent;
import android.os.BatteryManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a {@link BatteryState} into the JSON that the devices send each other, and back.
 */
public final class BatteryStateFactory {

    private BatteryStateFactory() {
    }

    public static JSONObject toJSONObject(BatteryState state) throws JSONException {
        return new JSONObject()
                .put("id", state.getID())
                .put("deviceType", state.getDeviceType().name())
                .put("level", state.getLevel())
                .put("scale", state.getScale())
                .put("status", state.getStatus())
                .put("chargePlug", state.getChargePlug())
                .put("temperature", state.getTemperature())
                .put("voltage", state.getVoltage());
    }

    /** Null when the JSON names no device type that this app knows. */
    public static BatteryState fromJSONObject(JSONObject json) {
        BatteryState.DeviceType type;
        try {
            type = BatteryState.DeviceType.valueOf(json.optString("deviceType"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        BatteryState state = new BatteryState(json.optString("id", null), type);
        state.setLevel(json.optInt("level", -1));
        state.setScale(json.optInt("scale", 100));
        state.setStatus(json.optInt("status", -1));
        state.setChargePlug(json.optInt("chargePlug", -1));
        state.setTemperature(json.optInt("temperature", -1));
        state.setVoltage(json.optInt("voltage", -1));
        return state;
    }

    /** The state that a battery broadcast (ACTION_BATTERY_CHANGED) tells; unknown values when it is null. */
    public static BatteryState fromIntent(Intent battery, String id, BatteryState.DeviceType deviceType) {
        final BatteryState state = new BatteryState(id, deviceType);
        if (battery != null) {
            state.setLevel(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
            state.setScale(battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
            state.setStatus(battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
            state.setChargePlug(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
            state.setTemperature(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1));
            state.setVoltage(battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
        }
        return state;
    }
}
