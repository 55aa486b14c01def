package com.ralvevan.facerrel.lib.sync.local.provenance.fitness;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.ralvevan.facerrel.lib.permission.Permission;
import com.ralvevan.facerrel.lib.permission.PermissionManager;
import com.ralvevan.facerrel.lib.permission.RequestPermissionTask;
import com.ralvevan.facerrel.lib.sync.local.provenance.DataSource;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation;
import com.ralvevan.facerrel.lib.utils.PreferenceBoundTimeLatch;
import com.ralvevan.facerrel.lib.utils.async.Executors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The {@link HeartRateDataSource} is used to read the latest heart rate value on-demand from the
 * device's heart rate sensor.
 */
public class HeartRateDataSource extends DataSource<Long> implements SensorEventListener {

    ///////////////////////////////////////////////////////////////////////////
    // Static Variables
    ///////////////////////////////////////////////////////////////////////////

    public static final String HEARTRATE_TAG = "ZHR";

    /* Default data update interval & time unit */
    public static final long DEFAULT_UPDATE_INTERVAL = 15;
    public static final TimeUnit DEFAULT_UPDATE_TIMEUNIT = TimeUnit.MINUTES;

    /* Default data sync interval & corresponding time unit */
    public static final long DEFAULT_SYNC_INTERVAL = 15;
    public static final TimeUnit DEFAULT_SYNC_TIMEUNIT = TimeUnit.MINUTES;

    /* Shared preferences & corresponding keys */
    public static final String PREFS_HEART_RATE_STATE = "HeartRateState";
    /**
     * These keys persist the state and the latch times across restarts. Renaming one loses its
     * stored value.
     */
    public static final String PREFS_HEART_RATE_LAST_UPDATE_TIME = "HeartRateLastUpdateTime";
    public static final String PREFS_HEART_RATE_LAST_SYNC_TIME = "HeartRateLastSyncTime";

    // A basic log tag
    private static final String LOG_TAG = HeartRateDataSource.class.getSimpleName();

    /**
     * This shared instance owns the sensor registration, so a second instance would register a
     * second listener.
     */
    private static HeartRateDataSource instance = null;

    /**
     * Retrieve or initialize the single instance of this class.
     *
     * @param context the context used to create the instance
     * @return the shared instance, or null if none exists and no context was given
     */
    public static synchronized HeartRateDataSource getInstance(final Context context) {

        // Initialize the singleton instance if it hasn't already been created
        if (instance == null && context != null) {

            // Always use an application context to avoid memory leaks
            instance = new HeartRateDataSource(context.getApplicationContext());

            // Register a default update listener
            instance.addListener(instance.updateCompleteListener);
        }

        // Return the newly initialized singleton instance
        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Class Members
    ///////////////////////////////////////////////////////////////////////////

    /* Data synchronization latch */
    final private PreferenceBoundTimeLatch updateLatch;
    final private PreferenceBoundTimeLatch syncLatch;

    private GoogleApiClient apiClient = null;

    private final Context context;
    private SensorManager mSensorManager;
    private Sensor mHeartRateSensor;
    private boolean isHeartRateListenerActive;

    private static final int PERMISSION_REQUEST_READ_BODY_SENSORS = 1;

    /**
     * Sampling stops after 30 seconds even if fewer than MIN_READING_THRESHOLD readings arrived;
     * it is posted as 30 * 1000 = 30000 ms.
     */
    private static final int HEART_RATE_TIMEOUT = 30; // timeout (seconds) after which we stop the heart rate sensor

    private static final int MIN_READING_THRESHOLD = 5; // minimum number of sensor readings to average before stopping the sensor

    private int lastHeartrate;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, so the
     * first getInstance call must come from a thread that has one.
     */
    private Handler heartRateSensorHandler = new Handler();

    //Timeout handler used to deactivate the heart rate sensor after its allotted sampling time expires
    private Runnable heartRateSensorTimeoutTask = new Runnable() {
        @Override
        public void run() {

            // If the listener is active, we tear it down when the timer fires
            if (isHeartRateListenerActive) {
                // This callback is not cancelled when sampling ends early, so this flag check is
                // what keeps a late firing from acting on a stopped sensor.
                Log.w(LOG_TAG, "Stopping heartrate sensor due to " + HEART_RATE_TIMEOUT + " second timeout...");
                stopHeartRateSensor();
            }
        }
    };

    private List<Integer> readings = new ArrayList<>();

    //Listener configured to transmit data as it is received
    protected final OnUpdateCompleteListener<Long> updateCompleteListener = new OnUpdateCompleteListener<Long>() {
        @Override
        public void onUpdateComplete(Long state, boolean wasForced) {

            // If we have a value and are due for a sync, or if we were forced, perform a sync!
            if ((state != null && syncLatch.isReleased()) || wasForced) {

                SendMessageTask<String> task = new SendMessageTask<String>(new SendStringMessageOperation(context, "/facer/HEART_RATE_STATE")) {

                    @Override
                    protected void onPostExecute(Boolean wasSuccessful) {
                        super.onPostExecute(wasSuccessful);

                        if (wasSuccessful) {
                            syncLatch.latch(context);
                        }
                    }

                };

                // Only send when there is a value to send
                if (state != null) {
                    task.execute(state.toString());
                }
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public HeartRateDataSource(@NonNull final Context context) {
        super(new LongPreferenceState(context, PREFS_HEART_RATE_STATE),
              new Options.Builder().setUpdateMode(Options.UpdateMode.IGNORE_NULL).build()
        );

        this.context = context;

        // Initialize latches with a default interval
        this.updateLatch = new PreferenceBoundTimeLatch(
                context, PREFS_HEART_RATE_LAST_UPDATE_TIME, DEFAULT_UPDATE_INTERVAL, DEFAULT_UPDATE_TIMEUNIT
        );
        this.syncLatch = new PreferenceBoundTimeLatch(
                context, PREFS_HEART_RATE_LAST_SYNC_TIME, DEFAULT_SYNC_INTERVAL, DEFAULT_SYNC_TIMEUNIT
        );

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without a heart rate sensor.
        mHeartRateSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected Long update(final boolean force) {

        Long latestState = getState();

        // If our state is null, or if we're due for an update, or we've been forced, start the heart rate sensor
        if (latestState == null || updateLatch.isReleased() || force) {
            // Latching before sampling starts means repeated calls within the 15 minute interval
            // do not restart the sensor unless forced.
            updateLatch.latch(context);

            startHeartRateSensor(); // readings arrive in onSensorChanged, which stops the sensor and overrides the state with the averaged value

            // The sensor reports asynchronously, so this returns the average from the last
            // completed sampling, or the stored state if none has completed yet. The new average
            // replaces the state later through overrideState.
            if (lastHeartrate > 0) {
                latestState = (long) lastHeartrate;
            }
        }

        // Return the latest known state
        return latestState;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Callbacks
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(LOG_TAG, "onAccuracyChanged - accuracy: " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only heart rate events count toward the average.
        if (event.sensor.getType() == Sensor.TYPE_HEART_RATE) { // get heart rate

            // The float reading is truncated to whole beats per minute, so 71.9 counts as 71.
            readings.add((int) event.values[0]);
            Log.d(LOG_TAG, "Got a heartrate reading: " + (int) event.values[0]);

            if (readings.size() >= MIN_READING_THRESHOLD) {

                // got enough readings to average
                int sum = 0;
                for (int value : readings)
                    sum += value;
                // Integer division truncates. For example, readings 70, 72, 71, 73 and 75 sum to
                // 361, and 361 / 5 gives 72.
                this.lastHeartrate = sum / readings.size();
                // A completed average clears the list. Stopping the sensor also clears it, so a
                // session ended by the timeout leaves no readings for the next session.
                readings.clear();

                Log.i(LOG_TAG, "Got a final heartrate reading: " + this.lastHeartrate);

                // The sensor is unregistered before the state is overridden, so no further events
                // add readings for this session.
                stopHeartRateSensor();
                overrideState((long) this.lastHeartrate);
            }
        } else {
            Log.d(LOG_TAG, "Unknown sensor type");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Other
    ///////////////////////////////////////////////////////////////////////////

    private void startHeartRateSensor() {

        // Check for the body sensor permission first
        PermissionManager permissionManager = new PermissionManager();
        // Without the permission, nothing is sampled in this call. The update latch is already
        // set, so only a forced update or the retry below samples before the interval passes.
        if (!permissionManager.hasPermission(context, Permission.BODY_SENSORS)) {
            launchPermissionTask(context);
        } else { // permission has been granted

            // Only register if we have a sensor manager and the listener isn't already running
            if (mSensorManager != null && !isHeartRateListenerActive) {
                //sensor rate can be SENSOR_DELAY_FASTEST(0) or SENSOR_DELAY_GAME(1) or SENSOR_DELAY_UI(2) or SENSOR_DELAY_NORMAL(3)

                Log.i(LOG_TAG, "Starting heartrate sensor...");
                mSensorManager.registerListener(this, mHeartRateSensor, SensorManager.SENSOR_DELAY_NORMAL);

                // Post the sensor timeout task using a preset delay
                heartRateSensorHandler.postDelayed(heartRateSensorTimeoutTask, HEART_RATE_TIMEOUT * 1000);

                isHeartRateListenerActive = true;
                Log.i(LOG_TAG, "Started heartrate sensor.");
            }
        }
    }

    private void stopHeartRateSensor() {

        Log.i(LOG_TAG, "Stopping heartrate sensor...");
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            // The flag is cleared only when a sensor manager exists, because without one no
            // listener was ever registered.
            isHeartRateListenerActive = false;
        }
        readings.clear();

        Log.i(LOG_TAG, "Stopped heartrate sensor.");
    }

    // uses RequestPermissionTask to request permission of a single permission to the user
    private void launchPermissionTask(@NonNull final Context context) {
        RequestPermissionTask task =
                new RequestPermissionTask(context) {
                    @Override
                    protected void onPostExecute(Boolean isSuccessful) {
                        super.onPostExecute(isSuccessful);
                        Log.d(LOG_TAG, "RequestPermissionTask finished executing with result: [" + isSuccessful + "]");

                        // A granted permission forces an update, which bypasses the update latch
                        // and starts sampling immediately.
                        if (isSuccessful) {
                            // retry
                            update(true);
                        }
                    }
                };
        task.executeOnExecutor(Executors.getSharedPoolExecutor(), Permission.BODY_SENSORS);
    }
}
