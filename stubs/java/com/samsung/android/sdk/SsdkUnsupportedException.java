/*
 * Stand-in for the Samsung Accessory SDK (com.samsung.android.sdk), which no served package has:
 * the error that tells why the accessory framework can't be used on this device.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    /** 0, 1: device not supported; 2: framework missing; 3, 4: framework update needed. */
    public int getType() {
        return type;
    }
}
