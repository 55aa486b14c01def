package com.ralvevan.facerrel.lib.sync.local.provenance.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.model.ImmutableWifiState;
import com.ralvevan.facerrel.lib.model.WifiState;
import com.ralvevan.facerrel.lib.sync.local.provenance.DataSource;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.WifiStatePreferenceState;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation;
import com.ralvevan.facerrel.lib.utils.PreferenceBoundTimeLatch;

import java.util.concurrent.TimeUnit;

/**
 * Singleton caching provider which allows clients to query the current {@link com.ralvevan.facerrel.lib.model.WifiState}
 * of the device.
 * <p><b>Important:</b> Interactions with this object should be performed via the {@link com.ralvevan.facerrel.lib.sync.local.provenance.DataSource} interface.</p>
 */
public class WifiDataSource extends DataSource<WifiState> {

    // Number of signal levels the WifiManager maps the RSSI (signal strength) onto
    private static final int WIFI_LEVEL_COUNT = 5;

    // Local instance of the object
    private static WifiDataSource instance = null;

    // Remote instance of the object
    private static WifiDataSource remoteInstance = null;

    // Preferences used to read/write cached data
    private static final String PREFS_WIFI_STATE = "WifiDataSourceState";
    /**
     * Each latch keeps its time under its own preference key, so the update and sync intervals are
     * tracked separately.
     */
    private static final String PREFS_WIFI_STATE_UPDATE_LATCH = "WifiDataSourceStateUpdateLatch";
    private static final String PREFS_WIFI_STATE_SYNC_LATCH = "WifiDataSourceStateSyncLatch";

    // Default the interval for updating this data to 1 minute
    public static final long DEFAULT_UPDATE_INTERVAL = 1;
    public static final TimeUnit DEFAULT_UPDATE_TIMEUNIT = TimeUnit.MINUTES;

    // Default the interval for synchronizing this data to 10 minutes
    public static final long DEFAULT_SYNC_INTERVAL = 10;
    public static final TimeUnit DEFAULT_SYNC_TIMEUNIT = TimeUnit.MINUTES;

    // Context for interfacing with device data
    private Context context;

    // Operations latch that defines an update interval for this data
    private final PreferenceBoundTimeLatch updateLatch;

    // Latch used to facilitate data synchronization
    private final PreferenceBoundTimeLatch syncLatch;

    // Update listener that sends new Wifi states as a message
    protected final OnUpdateCompleteListener<WifiState> updateCompleteListener = new OnUpdateCompleteListener<WifiState>() {
        @Override
        public void onUpdateComplete(WifiState updatedState, boolean wasForced) {
            // Sends when a non-null state arrives and the sync latch is released, or on any forced
            // update regardless of the latch.
            if ((updatedState != null && syncLatch.isReleased()) || wasForced) {
                // Construct and execute a send task to transmit the updated Wifi data
                SendMessageTask<String> sendTask = new SendMessageTask<String>(
                        new SendStringMessageOperation(context, "/facer/WIFI_STATE")
                ) {
                    @Override
                    protected void onPostExecute(Boolean success) {
                        super.onPostExecute(success);

                        if (success) {
                            // The sync latch is set again only after a successful send, so a
                            // failed send leaves it as it was.
                            syncLatch.latch(context);
                        }
                    }
                };

                // Send the Wifi level, if it's available
                if (updatedState != null) {
                    // On a forced update with a null state the task is built but never executed.
                    // The message body is only the level as text, e.g. "3".
                    sendTask.execute(String.valueOf(updatedState.getLevel()));
                }
            }
        }
    };

    /**
     * Returns the local instance of the WifiDataSource, creating it if needed.
     *
     * @param context The context of the calling client.
     *
     * @return The local instance of the WifiDataSource singleton class.
     */
    public static synchronized WifiDataSource getInstance(@NonNull Context context) {
        // Instantiate a new instance of the object, if needed
        if (instance == null) {
            // Construct a local instance
            instance = new WifiDataSource(context.getApplicationContext());
            // The application context is stored, so the singleton holds no shorter-lived context.
            // The listener is added only when the instance is first created, so it is attached
            // once.
            instance.addListener(instance.updateCompleteListener);
        }

        // Return a local instance if needed
        return instance;
    }

    /**
     * Constructor that sets up the cached state and the update and sync latches.
     */
    public WifiDataSource(@NonNull Context context) {
        super(new WifiStatePreferenceState(context, PREFS_WIFI_STATE));

        // Store the Context
        this.context = context;

        // Construct latch to ensure time bound calls
        this.updateLatch = new PreferenceBoundTimeLatch(context, PREFS_WIFI_STATE_UPDATE_LATCH, DEFAULT_UPDATE_INTERVAL, DEFAULT_UPDATE_TIMEUNIT);

        // Construct latch to ensure time bound calls
        this.syncLatch = new PreferenceBoundTimeLatch(context, PREFS_WIFI_STATE_SYNC_LATCH, DEFAULT_SYNC_INTERVAL, DEFAULT_SYNC_TIMEUNIT);
    }

    @Override
    protected WifiState update(boolean force) {
        // Check the current Wifi state
        WifiState currentState = getState();

        // Construct and return a new Wifi state if there is no state, the operations latch is
        // released, or the update is forced
        if (currentState == null || updateLatch.isReleased() || force) {
            // A fresh level is read from the WifiManager. Otherwise the cached state is reused
            // while the update latch is not released.
            updateLatch.latch(context);
            return new ImmutableWifiState(getWifiLevel());
        }

        // Return the existing state if the operations latch has not been released
        else {
            return currentState;
        }
    }

    /**
     * Utility method that retrieves the signal strength of the current WifiNetwork.
     *
     * @return The signal strength of the currently connected WifiNetwork.
     */
    private int getWifiLevel() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // calculateSignalLevel maps the RSSI onto 0 to WIFI_LEVEL_COUNT - 1, here 0 to 4: -100 dBm
        // or weaker gives 0, and -55 dBm or stronger gives 4.
        return WifiManager.calculateSignalLevel(info.getRssi(), WIFI_LEVEL_COUNT);
    }

    @Override
    public WifiState getState() {
        // Never returns null. With no cached state, a state with level 0 is returned.
        if (super.getState() != null) {
            return super.getState();
        }
        else {
            return new ImmutableWifiState(0);
        }
    }
}
