/*
 * Stand-in for the Samsung Accessory SDK (com.samsung.android.sdk.accessory), which no served
 * package has: the app on the other device (the watch) that an agent connects to.
 */
package com.samsung.android.sdk.accessory;

public class SAPeerAgent {
    private final String peerId;
    private final String appName;

    SAPeerAgent(String peerId, String appName) {
        this.peerId = peerId;
        this.appName = appName;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        return "SAPeerAgent[" + peerId + ", " + appName + "]";
    }
}
