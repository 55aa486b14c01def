package com.ralvevan.facerrel.lib.sync.local.provenance.analytics;

import android.content.Context;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.DataSource;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.JSONObjectPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation;
import com.ralvevan.facerrel.lib.utils.PreferenceBoundTimeLatch;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a file sync operation to retrieve remote Wearable Device Info and transfer it to Analytics.
 */
public class WearableDeviceInfoDataSource extends DataSource<JSONObject> {

    /**
     * Time (update) to wait (default) between updates of device info.
     */
    public final static long DEFAULT_UPDATE_INTERVAL = 1;
    /**
     * Device info is rebuilt at most once per day unless there is no state yet or the update is
     * forced.
     */
    public final static TimeUnit DEFAULT_UPDATE_TIMEUNIT = TimeUnit.DAYS;

    /**
     * Time (sync) to wait (default) between syncs of device info.
     */
    public final static long DEFAULT_SYNC_INTERVAL = 1;
    /**
     * Sends to the phone are limited to one per hour, unless forced.
     */
    public final static TimeUnit DEFAULT_SYNC_TIMEUNIT = TimeUnit.HOURS;

    /**
     * Stores the timestamp behind updateLatch; the key below stores the one behind syncLatch.
     */
    public static final String PREFS_WEARABLE_DEVICE_INFO_LAST_UPDATE_TIME = "WearableDeviceInfoLastUpdateTime";
    public static final String PREFS_WEARABLE_DEVICE_INFO_LAST_SYNC_TIME = "WearableDeviceInfoLastSyncTime";

    /**
     * Shared preferences identifiers.
     */
    public static final String PREFS_WEARABLE_DEVICE_INFO_STATE = "DeviceInfoState";

    /**
     * WearableDeviceInfo instance, since there can be only one.
     */
    private static WearableDeviceInfoDataSource instance = null;

    /**
     * Provides access to internal preferences.
     */
    private final Context context;

    /**
     * Update latches used for gating updates.
     */
    private final PreferenceBoundTimeLatch updateLatch;
    /**
     * Latched only after a send succeeds, so a failed send is retried on the next update while the
     * latch stays released.
     */
    private final PreferenceBoundTimeLatch syncLatch;

    /**
     * A listener that sends the device info state to the Phone once the sync latch has released, or when the update was forced.
     */
    protected final OnUpdateCompleteListener<JSONObject> updateCompleteListener = new OnUpdateCompleteListener<JSONObject>() {
        // A forced update with a null state sends nothing, because of the null check before
        // execute.
        @Override
        public void onUpdateComplete(JSONObject updatedState, boolean isForcedUpdate) {
            // Sync if the sync latch has released or the update was forced.
            if ((updatedState != null && syncLatch.isReleased()) || isForcedUpdate) {
                // Send the device info to the phone.
                final SendMessageTask<String> changeTask =
                        new SendMessageTask<String>(
                                new SendStringMessageOperation(
                                        context,
                                        "/facer/WEARABLE_DEVICE_INFO"
                                )

                        ) {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                // The latch is set only when the send reports true; a false result
                                // leaves it released.
                                super.onPostExecute(result);
                                // If our operation succeeded...
                                if (result) {
                                    // Once we've synced the state, we can latch the sync latch.
                                    syncLatch.latch(context);
                                }
                            }
                        };

                // Only send when there is a state to send.
                if (updatedState != null) {
                    // Start the task.
                    changeTask.execute(updatedState.toString());
                }
            }
        }
    };

    /**
     * Get an shared instance of this DataSource, creating it if it does not exist yet.
     *
     * @param context
     * @return
     */
    public synchronized static WearableDeviceInfoDataSource getInstance(Context context) {
        // Create an instance if necessary.
        if (instance == null && context != null) {
            // The update listener is attached only here, once, when the singleton is first
            // created. Instances built with the public constructor get no sync listener.
            instance = new WearableDeviceInfoDataSource(context.getApplicationContext());

            // Append an update listener that syncs the updated state with the phone.
            instance.addListener(instance.updateCompleteListener);
        }

        // Return the singleton instance.
        return instance;
    }

    /**
     * Constructor.
     *
     * @param context
     */
    public WearableDeviceInfoDataSource(Context context) {
        // Construct the super
        super(
                // Provide a local preference persistence scheme to this object.
                new JSONObjectPreferenceState(
                        // Use the OS-provided context.
                        context,

                        // Set a file- and preference-specific prefs value.
                        WearableDeviceInfoDataSource.PREFS_WEARABLE_DEVICE_INFO_STATE
                ),

                // Set our own options.
                new DataSource.Options.Builder()

                        // Specify how updates will manage null values.
                        .setUpdateMode(DataSource.Options.UpdateMode.IGNORE_NULL)

                        // Build the options.
                        .build()

        );

        // Retain a local copy of the context.
        this.context = context;

        // Create the update latch.
        this.updateLatch = new PreferenceBoundTimeLatch(
                // Use the OS-provided context.
                context,

                // Set a prefs value for timestamp data.
                WearableDeviceInfoDataSource.PREFS_WEARABLE_DEVICE_INFO_LAST_UPDATE_TIME,

                // Set the default interval / timeunit for this latch.
                DEFAULT_UPDATE_INTERVAL,
                DEFAULT_UPDATE_TIMEUNIT
        );

        // Create the sync latch.
        this.syncLatch = new PreferenceBoundTimeLatch(
                // Use the OS-provided context.
                context,

                // Set a prefs value for timestamp data.
                WearableDeviceInfoDataSource.PREFS_WEARABLE_DEVICE_INFO_LAST_SYNC_TIME,

                // Set the default interval / timeunit for this latch.
                DEFAULT_SYNC_INTERVAL,
                DEFAULT_SYNC_TIMEUNIT
        );
    }

    /**
     * Returns the cached state unless it is null, the day-long latch has released, or the update
     * is forced.
     */
    @Override
    protected JSONObject update(boolean force) {
        // Starts from the cached state, so a build failure below returns the old state (or null if
        // none exists).
        JSONObject result = getState();

        // Check if we need to update.
        if (result == null || updateLatch.isReleased() || force) {
            // Retrieve new state.
            try {
                // Create a new object.
                result = DeviceInfoBuilder.build(context);

                // Latch the update latch once the state has been rebuilt.
                updateLatch.latch(context);
            } catch (JSONException e) {
                // The JSONException is logged and not rethrown. The latch is not touched here, so
                // the next update tries again.
                Log.w(WearableDeviceInfoDataSource.class.getSimpleName(), "Unable to construct Device Info due to Exception; aborting.", e);
            }
        }

        // Return the result.
        return result;
    }
}
