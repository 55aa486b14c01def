package com.ralvevan.facerrel.lib.model;

/**
 * The battery of one device (this one or the paired one): which device, and what its last
 * battery broadcast told (level out of scale, status, plug, temperature in tenths of a degree
 * Celsius, voltage in millivolts).
 */
public class BatteryState {

    public enum DeviceType {
        PHONE,
        WATCH,
        UNKNOWN
    }

    private final String id;
    private final DeviceType deviceType;
    private int level = -1;
    private int scale = 100;
    private int status = -1;
    private int chargePlug = -1;
    private int temperature = -1;
    private int voltage = -1;

    public BatteryState(String id, DeviceType deviceType) {
        this.id = id;
        this.deviceType = deviceType != null ? deviceType : DeviceType.UNKNOWN;
    }

    public String getID() {
        return id;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChargePlug() {
        return chargePlug;
    }

    public void setChargePlug(int chargePlug) {
        this.chargePlug = chargePlug;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    /** The charge as a fraction (0..1) of the scale; 0 before any level is known. */
    public float getPercentage() {
        return (level < 0 || scale <= 0) ? 0f : (float) level / scale;
    }

    /** Whether the device is charging (or full on its charger). */
    public boolean isCharging() {
        return status == android.os.BatteryManager.BATTERY_STATUS_CHARGING
                || status == android.os.BatteryManager.BATTERY_STATUS_FULL;
    }
}
