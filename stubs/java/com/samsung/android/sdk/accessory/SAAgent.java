/*
 * Stand-in for the Samsung Accessory SDK (com.samsung.android.sdk.accessory), which no served
 * package has: the service that finds the watch's app (peer agent) and opens connections
 * (sockets) to it, through AccessoryFramework.
 */
package com.samsung.android.sdk.accessory;

import android.app.Service;
import android.util.Log;

public abstract class SAAgent extends Service {
    /** onFindPeerAgentsResponse: the watch's app was found / no watch is paired. */
    public static final int PEER_AGENT_FOUND = 0;
    public static final int FINDPEER_DEVICE_NOT_CONNECTED = 1;
    /** onServiceConnectionResponse: the connection is open / it failed. */
    public static final int CONNECTION_SUCCESS = 0;
    public static final int CONNECTION_FAILURE_PEERAGENT_NO_RESPONSE = 1030;

    private final String name;
    private final Class<? extends SASocket> socketClass;

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.name = name;
        this.socketClass = socketClass;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void findPeerAgents() {
        // This stub answers on the calling thread before findPeerAgents returns. The SDK calls
        // onFindPeerAgentsResponse later, after the framework has searched.
        SAPeerAgent peer = AccessoryFramework.peer();
        if (peer != null) {
            onFindPeerAgentsResponse(new SAPeerAgent[]{peer}, PEER_AGENT_FOUND);
        } else {
            onFindPeerAgentsResponse(null, FINDPEER_DEVICE_NOT_CONNECTED);
        }
    }

    protected void requestServiceConnection(SAPeerAgent peerAgent) {
        // The connection response is likewise reported before this returns, whereas the SDK
        // reports it asynchronously.
        openSocket(peerAgent);
    }

    protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
        openSocket(peerAgent);
    }

    private void openSocket(SAPeerAgent peerAgent) {
        if (!AccessoryFramework.isPaired(peerAgent)) {
            onServiceConnectionResponse(peerAgent, null, CONNECTION_FAILURE_PEERAGENT_NO_RESPONSE);
            return;
        }
        SASocket socket;
        try {
            socket = socketClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e(name, "Cannot make a socket of " + socketClass, e);
            onServiceConnectionResponse(peerAgent, null, CONNECTION_FAILURE_PEERAGENT_NO_RESPONSE);
            return;
        }
        socket.attach(peerAgent);
        AccessoryFramework.connected(socket);
        onServiceConnectionResponse(peerAgent, socket, CONNECTION_SUCCESS);
    }

    public void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
    }

    public void onServiceConnectionRequested(SAPeerAgent peerAgent) {
    }

    public void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
    }

    public void onPeerAgentsUpdated(SAPeerAgent[] peerAgents, int result) {
    }
}
