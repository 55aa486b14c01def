package com.ralvevan.facerrel.lib.sync.local;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.ralvevan.facerrel.lib.model.BatteryState;
import com.ralvevan.facerrel.lib.model.BatteryStateFactory;
import com.ralvevan.facerrel.lib.model.ImmutableWifiState;
import com.ralvevan.facerrel.lib.sync.SettingSyncEventListener;
import com.ralvevan.facerrel.lib.sync.local.provenance.battery.BatteryDataSource;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherMan;
import com.ralvevan.facerrel.lib.sync.local.provenance.wifi.WifiDataSource;
import com.ralvevan.facerrel.lib.sync.local.settings.SettingEventFactory;
import com.ralvevan.facerrel.lib.sync.local.settings.SettingSyncEvent;
import com.ralvevan.facerrel.lib.sync.local.settings.SettingSyncEventBus;
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController;
import com.ralvevan.facerrel.lib.utils.KotlinUtil;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implement Facer-specific behavior for messages received via a Google Wear Sync Service.
 */
public class FacerSyncBehavior implements LocalSyncService.SyncEventListener {

    /**
     * Preference key for the stored Pro flag; onProStateReceived reads and writes it through a
     * BooleanPreferenceState.
     */
    public static final String PREFS_PRO_STATE = "PRO_STATE";

    /**
     * Singleton instance.
     */
    private static FacerSyncBehavior instance;

    // Set Listener for Peer State Updates.
    private static PeerStateChangeListener peerStateChangeListener = SettingSyncEventBus.INSTANCE;
    /**
     * Both listeners are static and point at the shared event bus, so every instance notifies the
     * same targets. The helpers below skip the call when a listener is null.
     */
    private static SettingSyncEventListener settingSyncUpdateListener = SettingSyncEventBus.INSTANCE;

    // Declare a local copy of the context.
    protected final Context context;

    /**
     * Get a singleton instance.
     *
     * @param context
     * @return
     */
    public synchronized static FacerSyncBehavior getInstance(Context context) {
        // Create a new instance if necessary.
        if (instance == null && context != null) {
            // Keeps only the application context, so the singleton never holds an Activity. A null
            // context before the first creation returns null, and a null context afterwards
            // returns the existing instance.
            instance = new FacerSyncBehavior(context.getApplicationContext());
        }

        // Return the singleton instance.
        return instance;
    }

    /**
     * Constructor.
     *
     * @param context
     */
    protected FacerSyncBehavior(Context context) {
        // Retain a local copy of the context.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onNewPeerConnected(Node node) {
        // The Node argument is not passed on; listeners learn only that some peer connected.
        callPeerUpdateListener(PeerStateChangeListener::onPeerConnected);
    }

    @Override
    public void onPeerDisconnected(Node node) {
        // As above, only the fact of a disconnect is forwarded, not which node.
        callPeerUpdateListener(PeerStateChangeListener::onPeerDisconnected);
    }

    @Override
    public void onBatteryStateRequested(byte[] rawData) {
        // Do nothing
    }

    @Override
    public void onWeatherStateRequested(byte[] rawData) {
        // Hand off the weather state request to the handset state manager -- we don't care about the provided data.
        WeatherMan.getInstance(context).updateAsync(true);
    }

    @Override
    public void onWatchfaceSyncRequested(byte[] rawData) {

    }

    @Override
    public void onUncaughtExceptionReceived(byte[] bytes) {

    }

    @Override
    public void onAnalyticsMessageReceived(byte[] bytes) {

    }

    @Override
    public void onAnalyticsUpdateSuperProperty(byte[] bytes) {

    }

    @Override
    public void onAnalyticsWearableDeviceInfoReceived(byte[] bytes) {

    }

    @Override
    public void onBatteryStateReceived(byte[] rawData) {
        // Check for actual data.
        if (rawData != null && rawData.length > 0) {
            // Retrieve the received data as a JSON object.
            JSONObject json = null;
            try {
                // Decodes with the platform default charset. A malformed payload is logged and
                // dropped without touching the remote battery state.
                json = new JSONObject(new String(rawData));
            } catch (JSONException jsonException) {
                Log.w(this.getClass().getSimpleName(), "Encountered an unexpected JSONException while attempting to create a JSONObject from received message data; aborting, data was not received.", jsonException);
                return;
            }
            // The factory may return null, and that is checked before use.
            final BatteryState remoteState = BatteryStateFactory.fromJSONObject(json);

            // Check for a non-null remote battery state.
            if (remoteState != null) {
                // Check for a valid remote battery data source.
                final BatteryDataSource remoteDataSource = BatteryDataSource.getRemoteInstance(context, remoteState.getDeviceType());
                // No remote source may exist for the reported device type; the state is then
                // dropped.
                if (remoteDataSource != null) {
                    // Hand off the battery state to the local remote battery data source.
                    remoteDataSource.overrideState(remoteState);
                }
            }
        }
    }

    @Override
    public void onWeatherStateReceived(byte[] rawData) {
        // Check for actual data.
        if (rawData != null && rawData.length > 0) {
            JSONObject data = null;

            // Retrieve the received data as a JSON object.
            try {
                // Any payload that parses as JSON is handed over as is, with no check of its keys
                // here.
                data = new JSONObject(new String(rawData));
            } catch (JSONException jsonException) {
                Log.w(this.getClass().getSimpleName(), "Encountered an unexpected JSONException while attempting to create a JSONObject from received message data; aborting, data was not received.", jsonException);
                return;
            }

            // Hand off the weather state to the local weather data source.
            WeatherMan.getInstance(context).overrideState(data);
        }
    }

    @Override
    public void onStepCountStateReceived(byte[] rawData) {
        // Check for actual data.
        if (rawData != null && rawData.length > 0) {
            Long count = null;

            // Parse the received data as a Long.
            try {
                // A null or empty payload is skipped above. Parse failures such as
                // NumberFormatException are logged and swallowed.
                count = Long.valueOf(new String(rawData));
            } catch (Exception e) {
                Log.w(this.getClass().getSimpleName(), "Encountered an unexpected Exception while attempting to create a Long from received message data; aborting, data was not received.", e);
            }
        }
    }

    @Override
    public void onEventWatchfaceSet(byte[] bytes) {
        // Do nothing
    }

    @Override
    public void onAsyncPreferenceSync(byte[] rawData) {
        // Do nothing.
    }

    @Override
    public void onSettingUpdate(byte[] rawData) {
        // Check for actual data.
        if (rawData != null && rawData.length > 0) {
            // One catch covers parsing, event creation and listener dispatch, so a failure in any
            // of them is only logged.
            try {
                // Retrieve the received data as a JSON object.
                JSONObject data = new JSONObject(new String(rawData));
                SettingSyncEvent event = SettingEventFactory.from(data);

                // The lambda parameter shadows the static field of the same name; it receives the
                // listener passed in by callSettingSyncListener.
                callSettingSyncListener(settingSyncUpdateListener ->
                        settingSyncUpdateListener.onSettingSyncEvent(event)
                );
            } catch (Exception e) {
                // Log.
                Log.w(FacerSyncBehavior.class.getSimpleName(), "Encountered an Exception while type-casting Settings Update message; aborting.", e);
            }
        }
    }

    @Override
    public void onWatchfaceSyncReceived(DataMap data) {
        // Do nothing
    }

    @Override
    public void onWatchStyleChangeReceived(byte[] rawData) {

    }

    @Override
    public void onWifiStateReceived(byte[] rawData) {
        // Check for actual data.
        if (rawData != null && rawData.length > 0) {
            String wifiLevelString = new String(rawData);
            // The payload must be a plain decimal integer string, for example "3".
            int level = Integer.valueOf(wifiLevelString).intValue();

            // Hand off the wifi state to the local wifi data source.
            WifiDataSource.getInstance(context).overrideState(new ImmutableWifiState(level));
        }
    }

    @Override
    public void onWifiStateRequested(byte[] rawData) {
        // Get our WifiDataSource instance
        WifiDataSource wifiDataSource = WifiDataSource.getInstance(context);
        // If we have an instance, update the Wifi state
        if (wifiDataSource != null) {
            // Triggers a fresh asynchronous read; the request payload is ignored.
            wifiDataSource.updateAsync();
        }
    }

    @Override
    public void onPingReceived(byte[] rawData) {
        // Do nothing
    }

    @Override
    public void onProStateReceived(byte[] rawData) {
        // Built from PREFS_PRO_STATE, so the value persists in shared preferences across restarts.
        final BooleanPreferenceState proState = new BooleanPreferenceState(context, PREFS_PRO_STATE);
        // Retrieve the current Pro state (if any exists)
        final Boolean proEnabled = proState.get();

        // Retrieve the received data as a JSON object.
        try {
            // A null payload, invalid JSON or a missing "premium" key all land in the catch below,
            // leaving the stored flag unchanged and the token refresh skipped.
            JSONObject data = new JSONObject(new String(rawData));

            Log.d(getClass().getName(), "Pro status changed: " + data);
            // JSONObject.getBoolean also accepts the strings "true" and "false".
            if (data.getBoolean("premium")) {
                proState.set(true);
            } else {
                proState.set(false);
            }

            // Force refresh of SurpriseMe's tokens
            SurpriseMeController surpriseMeController = SurpriseMeController.getInstance(context);
            // Runs only after the new Pro flag has been stored.
            surpriseMeController.forceTokenUpdateRefresh();
        } catch (Exception exception) {
            Log.e(getClass().getName(), "Could not extract Pro state: " + exception);
        }
    }

    /**
     * Passes the current static peer listener to the callback; does nothing when it is null.
     */
    private void callPeerUpdateListener(PeerUpdateCallback callback) {
        if (peerStateChangeListener != null) {
            KotlinUtil.safeCallback(callback, call -> {
                call.op(peerStateChangeListener);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Same pattern as callPeerUpdateListener, for the settings listener.
     */
    private void callSettingSyncListener(SettingSyncUpdateCallback callback) {
        if (settingSyncUpdateListener != null) {
            KotlinUtil.safeCallback(callback, call -> {
                call.op(settingSyncUpdateListener);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Single-method interface, so method references like PeerStateChangeListener::onPeerConnected
     * fit it.
     */
    private interface PeerUpdateCallback {
        void op(PeerStateChangeListener listener);
    }

    private interface SettingSyncUpdateCallback {
        void op(SettingSyncEventListener listener);
    }
}
