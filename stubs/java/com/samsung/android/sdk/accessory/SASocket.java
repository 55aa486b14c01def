/*
 * Stand-in for the Samsung Accessory SDK (com.samsung.android.sdk.accessory), which no served
 * package has: a service connection to the watch. What the app sends goes to the watch of
 * AccessoryFramework; what the watch sends comes back through onReceive.
 */
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {
    private final String name;
    private SAPeerAgent peerAgent;
    private boolean connected;

    protected SASocket(String name) {
        this.name = name;
    }

    final void attach(SAPeerAgent peerAgent) {
        this.peerAgent = peerAgent;
        this.connected = true;
    }

    public boolean isConnected() {
        return connected && AccessoryFramework.isPaired(peerAgent);
    }

    public SAPeerAgent getConnectedPeerAgent() {
        return peerAgent;
    }

    public void send(int channelId, byte[] data) throws IOException {
        if (!isConnected()) {
            throw new IOException("Socket " + name + " is not connected");
        }
        AccessoryFramework.deliver(this, channelId, data);
    }

    public void close() {
        connected = false;
    }

    public abstract void onReceive(int channelId, byte[] data);

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onServiceConnectionLost(int reason);
}
