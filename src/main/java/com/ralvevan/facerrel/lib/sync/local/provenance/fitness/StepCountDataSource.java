package com.ralvevan.facerrel.lib.sync.local.provenance.fitness;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.sync.local.provenance.DataSource;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation;
import com.ralvevan.facerrel.lib.utils.PreferenceBoundTimeLatch;

import java.util.concurrent.TimeUnit;

/**
 * The {@link StepCountDataSource} is used to query for the latest step count data on-demand, and
 * send that data out as a message.
 */
public class StepCountDataSource extends DataSource<Long> {

    ///////////////////////////////////////////////////////////////////////////
    // Static Variables
    ///////////////////////////////////////////////////////////////////////////

    /* Default data update interval & time unit */
    public static final long DEFAULT_UPDATE_INTERVAL = 5;
    public static final TimeUnit DEFAULT_UPDATE_TIMEUNIT = TimeUnit.MINUTES;

    /* Default data sync interval & corresponding time unit */
    public static final long DEFAULT_SYNC_INTERVAL = 1;
    /**
     * Updates run every 5 minutes but sync runs hourly, so about 12 updates happen per send unless
     * forced.
     */
    public static final TimeUnit DEFAULT_SYNC_TIMEUNIT = TimeUnit.HOURS;

    /* Shared preferences & corresponding keys */
    public static final String PREFS_STEP_COUNT_STATE = "StepCountState";
    public static final String PREFS_STEP_COUNT_LAST_UPDATE_TIME = "StepCountLastUpdateTime";
    public static final String PREFS_STEP_COUNT_LAST_SYNC_TIME = "StepCountLastSyncTime";

    // A basic log tag
    private static final String LOG_TAG = StepCountDataSource.class.getSimpleName();

    /**
     * The constructor is private, so getInstance is the only way to create this object.
     */
    private static StepCountDataSource instance = null;

    // Serializes step count updates
    private static final Object lock = new Object();

    /**
     * Retrieve or initialize the single instance of this class.
     *
     * @param context the context used to create the instance
     * @return the shared instance, or null if none exists and no context was given
     */
    public static synchronized StepCountDataSource getInstance(final Context context) {

        // Initialize the singleton instance if it hasn't already been created
        if (instance == null && context != null) {

            // Always use an application context to avoid memory leaks
            instance = new StepCountDataSource(context.getApplicationContext());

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

    private final Context context;

    //Listener configured to transmit data as it is received
    protected final OnUpdateCompleteListener<Long> updateCompleteListener = new OnUpdateCompleteListener<Long>() {
        @Override
        public void onUpdateComplete(Long state, boolean wasForced) {

            // If we have a value and are due for a sync, or if we were forced, perform a sync!
            if ((state != null && syncLatch.isReleased()) || wasForced) {

                SendMessageTask<String> task = new SendMessageTask<String>(new SendStringMessageOperation(context, "/facer/STEP_COUNT_STATE")) {

                    @Override
                    protected void onPostExecute(Boolean wasSuccessful) {
                        super.onPostExecute(wasSuccessful);

                        if (wasSuccessful) {
                            // The sync latch is set only on a successful send, so a failed send is
                            // retried on the next update instead of waiting an hour.
                            syncLatch.latch(context);
                        }
                    }

                };

                // Only send when there is a value to send
                if (state != null) {
                    // A forced sync with no stored state sends nothing.
                    task.execute(state.toString());
                }
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    private StepCountDataSource(@NonNull final Context context) {
        super(new LongPreferenceState(context, PREFS_STEP_COUNT_STATE),
              new Options.Builder().setUpdateMode(Options.UpdateMode.IGNORE_NULL).build()
        );

        this.context = context;

        // Initialize latches with a default interval
        this.updateLatch = new PreferenceBoundTimeLatch(
                context, PREFS_STEP_COUNT_LAST_UPDATE_TIME, DEFAULT_UPDATE_INTERVAL, DEFAULT_UPDATE_TIMEUNIT
        );
        this.syncLatch = new PreferenceBoundTimeLatch(
                context, PREFS_STEP_COUNT_LAST_SYNC_TIME, DEFAULT_SYNC_INTERVAL, DEFAULT_SYNC_TIMEUNIT
        );
    }

    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected Long update(final boolean force) {

        // This static lock serializes the whole check, query and latch sequence, so concurrent
        // callers cannot issue duplicate step count requests.
        synchronized (lock) {

            Long latestState = getState();

            // Outside ambient mode: if our state is null, or if we're due for an update, update now.
            if (RenderEnvironment.getInstance().getRenderMode() != RenderEnvironment.RenderMode.AMBIENT) {
                // In ambient mode no query runs, even when forced, and the stored state is
                // returned unchanged.
                if (latestState == null || updateLatch.isReleased() || force) {

                    // Whatever count the requestor returns replaces the stored state, without any
                    // comparison to the previous value.
                    int stepCount = new StepCountApiRequestor().requestStepCount(context);

                    // Latch so we don't re-query the same data too soon
                    updateLatch.latch(context);

                    // The update latch is set even when the query returns a value, so the next
                    // query waits the full 5 minutes unless forced.
                    latestState = (long) stepCount;
                }
            }

            // Return the latest known state
            return latestState;
        }
    }
}
