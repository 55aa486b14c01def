package com.ralvevan.facerrel.lib.engine;

/**
 * A simple listener interface for broadcasting device sleep/wake events.
 *
 */
public interface DeviceWakeListener {

    /**
     * Called when the device has woken from Standby state
     */
    void onDeviceWake();

    /**
     * Called when the device has transitioned into Standby ("Ambient") mode.
     */
    void onDeviceSleep();

}
