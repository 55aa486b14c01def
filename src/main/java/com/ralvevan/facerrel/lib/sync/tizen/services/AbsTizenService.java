package com.ralvevan.facerrel.lib.sync.tizen.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.LocalMessageHandler;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ServiceRef;
import unnamed.TizenConnection;
import unnamed.TizenSocketListener;

/**
 * Root helper class for managing service connectivity between the phone app and watch apps.
 */
public abstract class AbsTizenService extends SAAgent {

    /**
     * Binder for service.
     */
    public final LocalBinder binder = new LocalBinder();

    /**
     * True if this service is running as an Android Foreground service.
     */
    public boolean isForeground = false;

    /**
     * Callback notified once a connection with the watch is available.
     */
    public TizenConnection.ConnectionCallback connectionCallback;

    /**
     * The SASocket that represents the active connection with the watch.
     */
    public TizenSocketListener connection;

    /**
     * The remote Tizen agent
     */
    public SAPeerAgent peerAgent;

    /**
     * The last socket shared globally across Tizen handling services.
     */
    public static TizenSocketListener lastSocket;

    /**
     * A thread-safety locking object.
     */
    public final Object lock = new Object();

    /**
     * Set, under lock, once the accessory framework has answered the current connect attempt.
     */
    private boolean setupAnswered;

    /**
     * Setup return code; set to 107 when the service is created with a name.
     */
    public int setupCode;

    /**
     * Helper method for checking whether the current socket connection is active.
     *
     * @return - true if the socket connection is active+open. False otherwise.
     */
    public final boolean isSocketConnected() {
        // Covers both the never-connected state and the state after onUnbind has nulled the
        // connection.
        return this.connection != null && this.connection.isConnected();
    }

    /**
     * Simple constructor.
     */
    public AbsTizenService() {
        // This constructor leaves setupCode at 0; only the named constructor sets 107.
        super("AbsTizenService", TizenSocketListener.class);
    }

    /**
     * Constructor with the given agent name.
     *
     * @param name - the name of this agent.
     */
    public AbsTizenService(String name) {
        super(name, TizenSocketListener.class);
        this.setupCode = 107;
    }

    @Override
    public final void onCreate() {
        try {
            // If the base SAAgent setup throws, the method returns and initializeSdk never runs
            // for this instance.
            super.onCreate();
        } catch (SecurityException exception) {
            Log.w("AbsTizenService", "Unable to start AbsTizenService instance due to SecurityException; app is likely in background.", exception);
            return;
        } catch (Exception exception) {
            Log.w("AbsTizenService", "Tizen threw another error while trying to initialize its service.", exception);
            return;
        }
        try {
            // Only SsdkUnsupportedException is caught and logged here; any other exception from
            // initializeSdk propagates out of onCreate.
            this.initializeSdk();
        } catch (SsdkUnsupportedException exception) {
            exception.printStackTrace();
            int type = exception.getType();
            // Each type maps to the message logged; any other type leaves only the printed stack
            // trace.
            if (type == 0 || type == 1) {
                Log.e("Yh2", "Device not supported. You need to have a Tizen device connected.");
            } else if (type == 2) {
                Log.e("Yh2", "You need to install Samsung Accessory SDK to use this application.");
            } else if (type == 3) {
                Log.e("Yh2", "You need to update Samsung Accessory SDK to use this application.");
            } else if (type == 4) {
                Log.e("Yh2", "We recommend that you update your Samsung Accessory SDK before using this application.");
            }
        }
    }

    /**
     * Override to return the logging tag used by this service instance.
     */
    public abstract String getTag();

    /**
     * Override to implement the logic that initializes the Tizen SDK [SA or SAFT]
     * hosted by this service instance.
     *
     * @throws SsdkUnsupportedException - if a given Tizen SDK is unsupported and should be
     *                                    skipped, this exception should be thrown.
     */
    public abstract void initializeSdk() throws SsdkUnsupportedException;

    public void onDestroy() {
        super.onDestroy();
        Log.w(this.getTag(), "Service destroyed!");
        // Only a service that marked itself foreground calls stopForeground, and passing true also
        // removes its notification.
        if (this.isForeground) {
            this.stopForeground(true);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance.
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.w(this.getTag(), "Service unbound!");
        // lastSocket is not cleared here, so connect() reuses it only while it still reports
        // isConnected().
        if (this.connection != null) {
            this.connection.close();
        }
        this.connection = null;
        this.stopSelf();
        return super.onUnbind(intent);
    }

    @Override
    public final void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
        super.onServiceConnectionResponse(peerAgent, socket, result);
        if (socket != null) {
            if (socket instanceof TizenSocketListener) {
                this.connection = (TizenSocketListener) socket;
                // A foreground service never publishes its socket as lastSocket, so connect() in
                // other services cannot pick it up.
                if(this.isForeground == false) {
                    AbsTizenService.lastSocket = this.connection;
                }
                this.connection.serviceRef = new ServiceRef(this);
                Objects.toString(this.connection);
                // Waiters on lock are woken before connectionCallback runs.
                synchronized (this.lock) {
                    this.setupAnswered = true;
                    this.lock.notifyAll();
                }
                TizenConnection.ConnectionCallback callback = this.connectionCallback;
                if (callback != null) {
                    callback.onConnected();
                }
            } else {
                Log.e(this.getTag(), "Fatal error trying to establish socket connection");
            }
        } else {
            Log.e(this.getTag(), "Unable to establish service connection. Error Code = " + result);
            // Waiters are woken on failure as well as on success.
            synchronized (this.lock) {
                this.setupAnswered = true;
                this.lock.notifyAll();
            }
        }
    }

    public final void connect() {
        // A still-connected shared socket is adopted directly: findPeerAgents is skipped and the
        // callback fires synchronously.
        if (AbsTizenService.lastSocket != null && AbsTizenService.lastSocket.isConnected()) {
            // Use the last socket, if it is connected and active
            this.connection = AbsTizenService.lastSocket;
            this.peerAgent = this.connection.getConnectedPeerAgent();
            if (this.connectionCallback != null) {
                this.connectionCallback.onConnected();
            }
            return;
        }
        try {
            // Clear current connection data
            this.peerAgent = null;
            this.connection = null;

            // Try to discover peer agents
            synchronized (this.lock) {
                this.setupAnswered = false;
                this.findPeerAgents();
                while (!this.setupAnswered) {
                    this.lock.wait();
                }
            }

            // If there are any issues finding peers: notify error, and return
            if (this.connection == null || !this.connection.isConnected()) {
                // Reached when no connected socket is in place once the wait on lock ends; the
                // callback is not invoked on this path.
                Log.e(this.getTag(), "*** Setup failed!");
                return;
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so connect() never throws.
            Log.e(this.getTag(), "Error waiting for setup setupLock to be released.", e);
        }
    }

    @Override
    public void onPeerAgentsUpdated(SAPeerAgent[] peers, int result) {
        // This monitor is the service itself, not lock, so it does not wake threads waiting on
        // lock.
        synchronized (this) {
            // A null or empty peer array leaves peerAgent unchanged.
            if (peers != null && peers.length > 0) {
                for (SAPeerAgent peer : peers) {
                    // 2 = peer agent unavailable, 1 = peer agent available
                    if (this.peerAgent != null && peer.getPeerId().equals(this.peerAgent.getPeerId()) && 2 == result) {
                        // The tracked peer is dropped only when it is reported with result 2.
                        this.peerAgent = null;
                        peer.getPeerId();
                    } else if ((this.peerAgent != null && peer.getPeerId().equals(this.peerAgent.getPeerId())) || 1 != result) {
                        // The tracked peer reported again, or any result other than 1, changes
                        // nothing.
                        peer.getPeerId();
                    } else {
                        if (this.peerAgent != null) {
                            this.peerAgent.getPeerId();
                        }
                        // A newly available peer replaces the current one; with several such peers
                        // the last one wins.
                        this.peerAgent = peer;
                        peer.getPeerId();
                    }
                }
            }
        }
    }

    @Override
    public final void onFindPeerAgentsResponse(SAPeerAgent[] peers, int result) {
        if (peers != null && peers.length > 0) {
            for (SAPeerAgent peer : peers) {
                Objects.toString(peer);
                // Every peer in the array overwrites peerAgent in turn, so the last one processed
                // remains.
                peerAgent = peer;
                if (isSocketConnected()) {
                    Log.w(getTag(), "Ignoring peer agent [" + peer + "]. Already connected to it");
                    synchronized (lock) {
                        setupAnswered = true;
                        lock.notifyAll();
                    }
                } else {
                    try {
                        if (peerAgent != null) {
                            Objects.toString(peerAgent);
                            requestServiceConnection(peerAgent);
                            Objects.toString(peerAgent);
                            // Waiting threads are notified by the connection response
                            continue;
                        } else {
                            Log.e(getTag(), "No peer agent to connect with. Failing.");
                        }
                    } catch (Exception e) {
                        Log.e(getTag(), "Exception while requesting connection. Failing.", e);
                    }
                    // Reached after a null peer or an exception, so waiters are still woken when
                    // no request was sent.
                    synchronized (lock) {
                        setupAnswered = true;
                        lock.notifyAll();
                    }
                }
            }
        } else {
            Log.e(getTag(), "No peer agent found.");
            // An empty or null result also wakes waiters.
            synchronized (lock) {
                setupAnswered = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Helper method for handling an event message.
     *
     * @param eventType - the event name of the message.
     * @param message   - the JSON message carrying the event data.
     */
    public final void handleEvent(String eventType, JSONObject message) {
        try {
            // A message without a "data" array throws JSONException, which is caught and logged
            // below.
            JSONArray data = message.getJSONArray("data");
            if (eventType.equals("PONG")) {
                Objects.toString(data);
                // Only the first element is used; it gains "selected": true before encoding, e.g.
                // {"id":"a"} is sent on with "selected": true added.
                JSONObject pongResponse = data.getJSONObject(0);
                pongResponse.put("selected", true);
                // getBytes() uses the platform default charset.
                byte[] encodedData = pongResponse.toString().getBytes();
                LocalMessageHandler.getInstance(this).onPong(encodedData);
            } else {
                // Only "PONG" is handled; a null eventType throws and is caught below.
                Log.w("AbsTizenService", "Received message with unrecognized event: ".concat(eventType));
            }
        } catch (Exception e) {
            Log.e("AbsTizenService", "Could not process event message received.", e);
        }
    }

    /**
     * Carries no methods; binding only gives clients the service lifecycle.
     */
    public final class LocalBinder extends Binder {
        public AbsTizenService getService() {
            return AbsTizenService.this;
        }
    }
}
