package com.ralvevan.facerrel.lib.model;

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
}
