package com.ralvevan.facerrel.lib.sync.local;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.ralvevan.facerrel.lib.model.BatteryState;
import com.ralvevan.facerrel.lib.model.BatteryStateFactory;
import com.ralvevan.facerrel.lib.model.ImmutableBatteryState;
import com.ralvevan.facerrel.lib.model.PreferenceBatteryState;
import com.ralvevan.facerrel.lib.sync.local.receiver.BatteryChangeReceiver;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.utils.UniqueDeviceID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * A controller class that receives battery state change broadcasts and
 * prepares them for broadcast to other connected Wearables via the Android
 * Wearable Data Layer.
 *
 * This class should be instantiated as a global singleton through the
 * getInstance method.
 *
 */
public class BatteryStateController implements BatteryChangeReceiver.Listener {

    /**
     * The name of the device type meta-data entry ({@link BatteryState.DeviceType}) in the
     * application's Manifest file
     */
    private static final String DEVICE_TYPE_METADATA_TAG = "com.ralvevan.facerrel.sync.local.DEVICE_TYPE";

    /**
     * The minimum number of milliseconds between broadcasting battery state updates
     */
    private static final long WEARABLE_BROADCAST_MIN_INTERVAL = DateUtils.MINUTE_IN_MILLIS / 2;

    /**
     * The singleton instance of this class
     */
    private static BatteryStateController instance = null;

    /**
     * An application context instance; used for interacting with the Android Broadcast system.
     */
    private final Context context;

    /**
     * The device's most recently-saved LocalBatteryState. This will be null when the
     * BatteryStateController singleton is not running.
     */
    private PreferenceBatteryState localBatteryState = null;

    /**
     * The manager for monitoring battery state
     */
    private BatteryChangeReceiver batteryChangeReceiver = null;

    /**
     * A map of BatteryStates cached on the device. There might be remote Wearables who are not
     * currently connected, therefore some battery states from this collection might not be up to
     * date.
     */
    private final HashMap<String, PreferenceBatteryState> batteryStateHashMap = new HashMap<String, PreferenceBatteryState>();

    /**
     * A list of registered listeners for battery state changes
     */
    private List<Listener> listeners = new ArrayList<Listener>();

    /**
     * The last time a battery update was broadcast to other devices via the Data Layer API
     */
    private long lastBroadcastTime = 0;

    /**
     * Private constructor for BatteryStateController.
     *
     * @param context A context instance.
     */
    private BatteryStateController(Context context) {

        // Only the application context is kept, so this long-lived singleton does not hold on to
        // an Activity or Service context passed by a caller.
        this.context = context.getApplicationContext();
    }

    /**
     * Gets an instance of this singleton.
     *
     * @param context A context instance. The application's context will be internally cached
     *                through this instance.
     * @return An instance of this class, or null if the context is null.
     */
    public static synchronized BatteryStateController getInstance(Context context) {

        // Create or get an instance of this singleton
        BatteryStateController output = null;

        // Ensure a valid context was provided
        if (context == null) {

            // We might not be able to build a service instance to return
            output = null;

        } else {

            // Build/start the service if necessary
            if (BatteryStateController.instance == null) {

                // Build the instance
                BatteryStateController.instance = new BatteryStateController(context);

                // Start the instance
                BatteryStateController.instance.start();
            }

            // Return the running instance
            output = BatteryStateController.instance;
        }

        // Every call with a non-null context returns the same instance. start() runs only on the
        // first such call, and the class-level lock stops two concurrent first calls from each
        // building and starting an instance.
        return output;
    }

    /**
     * Start the battery state controller by loading the cached battery states and registering
     * for battery state updates.
     */
    private synchronized void start() {

        // Capture the device type from the application manifest's meta-data elements
        BatteryState.DeviceType localDeviceType = null;
        // If the manifest has no device type entry, the default string "UNKNOWN" is parsed
        // instead. On NameNotFoundException, localDeviceType stays null and that null is what gets
        // passed to fromSharedPrefs below. The local device's own ID is skipped when filling
        // batteryStateHashMap, so the map starts with remote devices only.
        try {

            // Get the ApplicationInfo instance from the package manager
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // Get the device type string
            String deviceString = (appInfo.metaData == null) ? BatteryState.DeviceType.UNKNOWN.toString() : appInfo.metaData.getString(
                    BatteryStateController.DEVICE_TYPE_METADATA_TAG,
                    BatteryState.DeviceType.UNKNOWN.toString()
            );

            // Parse and cache the device type
            localDeviceType = BatteryState.DeviceType.valueOf(deviceString);

        } catch (PackageManager.NameNotFoundException e) {

            // For now, simply log the exception
            Log.w(this.getClass().getSimpleName(),
                    "Could not load device type from application meta-data; ignoring, local battery state will be \"UNKNOWN\".",
                    e
            );
        }

        // Load the stored local device state, using the unique device ID and device type
        localBatteryState = PreferenceBatteryState.fromSharedPrefs(context, UniqueDeviceID.generate(context), localDeviceType);

        // Get the IDs of all known/cached devices
        Set<String> knownBatteryDevices = PreferenceBatteryState.getKnownDeviceList(context);

        // Iterate through all known device IDs
        for (String deviceId : knownBatteryDevices) {

            // If the current device is not the local device, then add it to the cache on
            // controller start.
            if (!localBatteryState.getID().equals(deviceId)) {

                // Load the cached battery state for the remote device
                batteryStateHashMap.put(deviceId, PreferenceBatteryState.fromSharedPrefs(context, deviceId));
            }
        }

        // Get the battery change receiver
        batteryChangeReceiver = BatteryChangeReceiver.getInstance();

        // Register the receiver with the application, through the BatteryChangeReceiver
        batteryChangeReceiver.registerListener(this);
        // The listener is attached before the receiver is registered, so any intent the receiver
        // forwards as soon as it is registered already reaches handleIntent.
        batteryChangeReceiver.registerReceiver(context);
    }

    /**
     * Stop the battery state controller, clearing any cached values.
     */
    private synchronized void stop() {

        // Detach the receiver from the application context
        batteryChangeReceiver.unregisterReceiver(context);
        // The receiver is detached before localBatteryState is cleared. handleIntent also does
        // nothing while the local state is null, so a late intent cannot update a stopped
        // controller.
        batteryChangeReceiver.unregisterListener(this);

        // Clear the local static battery state instance
        localBatteryState = null;

        // Save the map if necessary
        saveKnownDevices(context);

        // Clear the map
        batteryStateHashMap.clear();
    }

    /**
     * Saves the list of known battery state devices to the preferences cache.
     *
     * @param context A valid context instance
     */
    private synchronized void saveKnownDevices(final Context context) {

        // Ensure the batteryStateHashMap is valid
        if (batteryStateHashMap != null) {

            // Save the keys from the map
            Set<String> devices = batteryStateHashMap.keySet();
            // keySet() is a view backed by the map. This is why stop() saves before calling
            // clear(): saving afterwards would store an empty device list.
            PreferenceBatteryState.saveKnownDeviceList(context, devices);
        }
    }

    /**
     * Receive and process an intent containing battery state details.
     *
     * @param intent An Intent instance telling us about the local device's battery charge/plug state.
     */
    @Override
    public synchronized void handleIntent(Intent intent) {

        // DEBUG
        Log.d(this.getClass().getSimpleName(), "Received a battery intent, processing...");

        // Ensure a local battery state has been loaded
        if (localBatteryState != null) {

            // Cache whether or not the state has changed
            boolean stateChanged = false;

            // Capture the battery charging status

            if (intent.hasExtra(BatteryManager.EXTRA_STATUS)) {

                // Get the current status
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

                // If the current status is different, then update the local state
                if (status != localBatteryState.getStatus()) {

                    // Set the state changed flag
                    stateChanged = true;

                    // Update the new status
                    localBatteryState.setStatus(status);
                }
            }

            // Capture the battery plug/charging state

            if (intent.hasExtra(BatteryManager.EXTRA_PLUGGED)) {

                // Get the plug state
                int plug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                // If the plug state changed, then update the local state
                if (plug != localBatteryState.getChargePlug()) {

                    // Set the state changed flag
                    stateChanged = true;

                    // Set the new plug state
                    localBatteryState.setChargePlug(plug);
                }
            }

            // Capture the battery level

            if (intent.hasExtra(BatteryManager.EXTRA_LEVEL)) {

                // Get the battery level
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

                // If the battery level changed, then update the local state
                if (level != localBatteryState.getLevel()) {

                    // Set the local flag
                    stateChanged = true;

                    // Set the new battery level
                    localBatteryState.setLevel(level);
                }
            }

            // Capture the battery scale

            if (intent.hasExtra(BatteryManager.EXTRA_SCALE)) {

                // Get the battery scale
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                // If the battery scale has changed, then update the local state
                if (scale != localBatteryState.getScale()) {

                    // Set the state changed
                    stateChanged = true;

                    // Set the new battery scale
                    localBatteryState.setScale(scale);
                }
            }

            // Capture the battery temperature

            if (intent.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {

                // Get the battery temperature
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);

                // If the battery temperature has changed, then update the local state
                if (temperature != localBatteryState.getTemperature()) {

                    // Set the state changed flag
                    stateChanged = true;

                    // Set the new battery temperature
                    localBatteryState.setTemperature(temperature);
                }
            }

            // Capture the battery voltage

            if (intent.hasExtra(BatteryManager.EXTRA_VOLTAGE)) {

                // Get the battery voltage
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);

                // If the battery voltage has changed, then update the local state
                if (voltage != localBatteryState.getVoltage()) {

                    // Set the state changed flag
                    stateChanged = true;

                    // Set the new battery voltage
                    localBatteryState.setVoltage(voltage);
                }
            }

            // If the state was changed, then broadcast the new state to other devices and notify
            // the listeners.
            if (stateChanged) {

                // Broadcast the state in the background
                broadcastBatteryState(context);

                // DEBUG
                Log.d(this.getClass().getSimpleName(), "Informing listeners of battery state change...");

                // For all listeners, send the state change event
                for (Listener ref : listeners) {

                    // Handle the update, wrapping the data in an ImmutableBatteryState instance
                    ref.onLocalStateUpdated(new ImmutableBatteryState(localBatteryState));
                }

                // DEBUG
                Log.d(this.getClass().getSimpleName(), "Done updating battery state listeners.");
            }
        }
    }

    /**
     * Broadcast the local device's battery state to other connected devices via the Wearable Data
     * Layer API. Will use the {@link com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask} to transmit
     * state changes as a background task, throttling state change broadcasts to a minimum interval
     * to cut down on excess messages on the Data API.
     *
     * @param context A valid context instance.
     */
    private synchronized void broadcastBatteryState(Context context) {

        // Capture the device time
        long currentTime = System.currentTimeMillis();

        // Check if the last broadcast was relatively recent
        if ( (currentTime - lastBroadcastTime) < WEARABLE_BROADCAST_MIN_INTERVAL) {

            // DEBUG
            Log.d(this.getClass().getSimpleName(), "It hasn't been long enough between Wearable API broadcasts; aborting update." );

            // Abort the broadcast process if the last update was recent enough
            return;

        } else {

            // Update the last broadcast time
            lastBroadcastTime = currentTime;
        }

        // Use the factory to convert the state to JSON
        JSONObject battery = BatteryStateFactory.toJSONObject(localBatteryState);

        // Ensure the battery JSON is valid
        if (battery != null) {

            // Create a new SendMessageTask, passing in the /facer/batterystate path
            SendMessageTask sendMessageTask = new SendMessageTask(context, "/facer/batterystate");

            // Run the send battery state task in the background
            sendMessageTask.execute(battery.toString());

            // DEBUG
            Log.d( this.getClass().getSimpleName(), "Started SendMessage task for battery state change");

        } else {

            // DEBUG
            Log.d(this.getClass().getSimpleName(), "Failed to start SendMessage task for battery state change, battery JSON was null; ignoring." );
        }
    }

    /**
     * Update a cached battery state for the specified device ID.
     *
     * @param context      A valid context instance
     * @param batteryState A BatteryState instance that matches a recently-received
     *                     Wearable API message from a remote device.
     */
    public synchronized void updateBatteryState(Context context, BatteryState batteryState) {

        // Ensure the provided battery state is valid
        if (batteryState != null) {

            // If the device ID is present in the local hash map, then we simply need to
            // update the battery state contents.
            if (batteryStateHashMap.containsKey(batteryState.getID())) {

                // Obtain a PreferenceBatteryState reference for the existing cached value
                PreferenceBatteryState toModify = batteryStateHashMap.get(batteryState.getID());

                // Set the new external state
                toModify.setStatus(batteryState.getStatus());
                // An existing entry keeps its stored ID and device type, and only the readings are
                // copied from the incoming message. The known-device list is not re-saved on this
                // path because the map's keys do not change.
                toModify.setLevel(batteryState.getLevel());
                toModify.setScale(batteryState.getScale());
                toModify.setTemperature(batteryState.getTemperature());
                toModify.setVoltage(batteryState.getVoltage());
                toModify.setChargePlug(batteryState.getChargePlug());

                // DEBUG
                Log.d(this.getClass().getSimpleName(), "Updated remote battery state for device [" + toModify.getID() + "] with device type [" + toModify.getDeviceType() + "]");

            } else {

                // The device ID was not present in the cache, so create a new PreferenceBatteryState cache
                PreferenceBatteryState newCacheBattery = PreferenceBatteryState.fromSharedPrefs(context, batteryState.getID(), batteryState.getDeviceType());

                // Set the new external state
                newCacheBattery.setStatus(batteryState.getStatus());
                // A new device's entry is loaded from preferences by its ID and type, then
                // overwritten with the incoming readings. The known-device list is saved right
                // after the put, so start() reloads this ID next time.
                newCacheBattery.setLevel(batteryState.getLevel());
                newCacheBattery.setScale(batteryState.getScale());
                newCacheBattery.setTemperature(batteryState.getTemperature());
                newCacheBattery.setVoltage(batteryState.getVoltage());
                newCacheBattery.setChargePlug(batteryState.getChargePlug());

                // Add the new state to the map
                batteryStateHashMap.put(batteryState.getID(), newCacheBattery);

                // Save the hash map devices
                saveKnownDevices(context);

                // DEBUG
                Log.d(this.getClass().getSimpleName(), "Saved new remote battery state for device [" + newCacheBattery.getID() + "] with device type [" + newCacheBattery.getDeviceType() + "]");
            }
        }
    }

    /**
     * Registers a new Listener with this BatteryStateController. Does nothing if the provided
     * reference is null.
     *
     * @param listener A Listener instance to be notified of battery state changes.
     */
    public synchronized void registerListener(Listener listener) {

        // Ensure the provided listener is valid
        if (listener != null) {

            // Add the listener to the list of registered listeners
            listeners.add(listener);
        }
    }

    /**
     * Unregister a Listener from this BatteryStateController.
     *
     * @param listener A Listener instance to be unregistered.
     * @return True if the listener was registered and has been removed, otherwise false.
     */
    public synchronized boolean unregisterListener(Listener listener) {

        // Default the result to false
        boolean result = false;

        // Ensure the provided listener is valid
        if (listener != null) {

            // Unregister the listener
            result = listeners.remove(listener);
        }

        // List.remove removes only the first equal entry. registerListener accepts duplicates, so
        // a listener added twice is still notified once after a single unregister.
        return result;
    }

    /**
     * Gets a snapshot of the current battery state of the local device.
     *
     * @return An ImmutableBatteryState instance describing the local device's battery level/state.
     */
    public synchronized BatteryState getLocalBatteryState() {

        // We can only return an ImmutableBatteryState wrapper on the current local battery state
        return new ImmutableBatteryState(localBatteryState);
    }

    /**
     * Gets the cached battery state for a specified device ID.
     *
     * @param deviceId The ID of a remote devices that is expected to be sending battery state
     *                 updates via the Wearable API
     * @return The cached battery state for the requested device ID, or null if the device ID
     * could not be found.
     */
    public synchronized BatteryState getBatteryStateForID(String deviceId) {

        // Check if the requested device ID exists in the hash map
        BatteryState output = null;

        // If the expected device ID exists in the hash map, then get the cached battery state
        if (batteryStateHashMap.containsKey(deviceId)) {

            // Get the battery state
            output = batteryStateHashMap.get(deviceId);
        }

        // Unlike the other getters, this returns the cached PreferenceBatteryState object itself
        // rather than an ImmutableBatteryState wrapper. It returns null for an ID that is not in
        // the map. start() leaves the local device's ID out of this map.
        return output;
    }

    /**
     * Gets a battery state for a specified device type, preferring the local device.
     *
     * @param type The device type we should search for a cached battery state for. Note that we
     *             will look for the first cached battery state matching the device type, if we fail
     *             on the local device.
     * @return An ImmutableBatteryState instance describing the cached battery state for the
     * specified device type, or null if not cached.
     */
    public synchronized BatteryState getBatteryStateForDeviceType(final BatteryState.DeviceType type) {

        // Cache a reference to the matching battery state
        String matching = null;

        // Check if the local device matches
        if (localBatteryState != null && localBatteryState.getDeviceType() == type) {

            // Return the local battery state wrapped in an ImmutableBatteryState wrapper
            return new ImmutableBatteryState(localBatteryState);
        }

        // Iterate through the cached device batteries, looking for matching device types
        for (String ref : batteryStateHashMap.keySet()) {

            // Check if the current battery state description matches the requested type
            if (batteryStateHashMap.get(ref) != null && batteryStateHashMap.get(ref).getDeviceType() == type) {

                // We have a matching battery state ID
                matching = ref;
                // HashMap iteration order is unspecified. With several cached remote devices of
                // the same type, which one is returned is arbitrary, not the newest;
                // getLatestStateForDeviceType compares modification times instead. Entries mapped
                // to null are skipped.
                break;
            }
        }

        // Check if a matching device ID was found
        if (matching != null) {

            // Return the cached battery state wrapped in an ImmutableBatteryState wrapper
            return new ImmutableBatteryState(batteryStateHashMap.get(matching));
        }

        // If we have reached this point, then the requested battery state type was not found
        return null;
    }

    /**
     * Returns the last-modified {@link BatteryState} with the specified {@link BatteryState.DeviceType},
     * considering the local battery state and the cached remote battery states.
     *
     * @param type                    The {@link BatteryState.DeviceType} we should search for a cached battery state for.
     * @param prioritizeLocalIfExists If true, return the local battery state if it matches the {@link BatteryState.DeviceType}
     * @return An {@link ImmutableBatteryState} instance describing the last-modified battery
     * state which matches the {@link BatteryState.DeviceType}, or null if not cached
     */
    public synchronized BatteryState getLatestStateForDeviceType(final BatteryState.DeviceType type, boolean prioritizeLocalIfExists) {

        // Used to return the latest battery state of the provided DeviceType
        BatteryState outputState = null;

        // If the local device type is valid and matches the requested device type, then
        // we will immediately set the local device battery up as our output object. If we are
        // prioritizing the local battery, there is no further processing necessary.
        if (localBatteryState != null && localBatteryState.getDeviceType() == type) {

            // When prioritizeLocalIfExists is false, the local state only seeds the comparison. A
            // remote state replaces it only if its last-modified time is strictly later. Example:
            // local at 1000 and remote at 1000 keeps local; a remote at 1001 wins.
            outputState = localBatteryState;

            // If we are prioritizing the local state, then return the local state immediately
            if (prioritizeLocalIfExists) {

                // Return the local battery state wrapped in an ImmutableBatteryState wrapper
                return new ImmutableBatteryState(outputState);
            }
        }

        // Iterate through the cached device batteries, looking for matching device types
        for (String ref : batteryStateHashMap.keySet()) {

            // Check if the current battery state description matches the requested type
            if (batteryStateHashMap.get(ref) != null && batteryStateHashMap.get(ref).getDeviceType() == type) {

                // If the current output value is null, then set this as our first battery state reference
                if (outputState == null) {

                    // Cache the reference
                    outputState = batteryStateHashMap.get(ref);

                    // Skip to the next item
                    continue;
                }

                // Check if the current battery state was last modified after the cached battery state
                if (batteryStateHashMap.get(ref).getLastModifiedTime() > outputState.getLastModifiedTime()) {

                    // Cache the new output
                    outputState = batteryStateHashMap.get(ref);
                }
            }
        }

        // The outputState will now contain the latest battery state for the specified
        // device type. If the outputState is non-null, return a wrapped copy.
        BatteryState wrapped = (outputState != null) ? new ImmutableBatteryState(outputState) : null;
        // Example: no local match and remote states of this type modified at 500 and 900 give the
        // 900 one, wrapped. No local or remote match gives null.
        return wrapped;
    }

    /**
     * Interface definition for a component that will receive battery state update notifications.
     */
    public interface Listener {

        /**
         * Handle a battery state update notification, providing an ImmutableBatteryState
         * instance describing the current device's battery state.
         *
         * @param updated An ImmutableBatteryState instance describing the local device's
         *                battery state.
         */
        public void onLocalStateUpdated(BatteryState updated);
    }
}
