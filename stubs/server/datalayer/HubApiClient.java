/*
 * Data Layer stand-in (see DataLayerHub): the API client that GoogleApiClient.Builder gives, always
 * connected to the hub.
 */
package datalayer;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import android.os.Handler;
import android.os.Looper;

import java.io.FileDescriptor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * Reports itself connected without reaching Play services. connect posts onConnected to the
 * registered callbacks on the main thread, and getClient, enqueue and execute go to the library's
 * client.
 */
final class HubApiClient extends GoogleApiClient {
    private boolean connected;
    private final List<ConnectionCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    /**
     * The library's own client of the same builder. The hub serves the Data Layer only: the calls of
     * the builder's other APIs (location) go to it, which answers them as it does with no Play
     * services on the device.
     */
    private final GoogleApiClient library;

    HubApiClient(List<ConnectionCallbacks> callbacks, GoogleApiClient library) {
        this.callbacks.addAll(callbacks);
        this.library = library;
    }

    @Override
    public Looper getLooper() {
        return library.getLooper();
    }

    @Override
    public <C extends Api.Client> C getClient(Api.AnyClientKey<C> key) {
        return library.getClient(key);
    }

    @Override
    public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T call) {
        return library.enqueue(call);
    }

    @Override
    public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T call) {
        return library.execute(call);
    }

    @Override
    public ConnectionResult blockingConnect() {
        connected = true;
        return ConnectionResult.RESULT_SUCCESS;
    }

    @Override
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        return blockingConnect();
    }

    @Override
    public ConnectionResult getConnectionResult(Api<?> api) {
        return ConnectionResult.RESULT_SUCCESS;
    }

    @Override
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    /** Connects at once; like Play services, tells the connection callbacks on the main thread. */
    @Override
    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public void reconnect() {
        connected = true;
    }

    @Override
    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        this.callbacks.add(callbacks);
    }

    /**
     * The listener is dropped and never called, unlike the library's client, which keeps it.
     */
    @Override
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
    }

    @Override
    public void stopAutoManage(FragmentActivity activity) {
    }

    @Override
    public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        this.callbacks.remove(callbacks);
    }

    @Override
    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
    }

    /**
     * Answers for any API, including ones the hub does not serve, where the library's client
     * reports only APIs that connected.
     */
    @Override
    public boolean hasConnectedApi(Api<?> api) {
        return connected;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
        return this.callbacks.contains(callbacks);
    }

    @Override
    public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
        return false;
    }
}
