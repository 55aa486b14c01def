package com.ralvevan.facerrel.ui.views.shuffle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.lib.utils.KotlinUtil;
import com.ralvevan.facerrel.sync.local.cycler.CyclerService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AnalyticsTracker;
import unnamed.ApiClient;
import unnamed.CycleBuilder;
import unnamed.CycleStore;
import unnamed.FavoritesSyncTarget;
import unnamed.PurchasesSyncTarget;
import unnamed.SyncCallback;
import unnamed.TaskResult;
import unnamed.WatchboxSyncTarget;
import unnamed.WatchfaceSyncRequest;

/**
 * View component; displays and manages a button which allows the end user to shuffle a random
 * Watchface in their Watchbox to their Paired Device.
 */
public class WatchboxShuffleBanner extends CyclerShuffleBanner {


    // Public constants:

    // Permanent instances of SyncTarget objects that select from each of the available Watchboxes
    public static final FavoritesSyncTarget favoritesSyncTarget = new FavoritesSyncTarget();
    /**
     * Shared across every banner instance; syncRandomFace writes the context and request onto
     * whichever of these is selected, so banners of the same type share those fields.
     */
    public static final PurchasesSyncTarget purchasesSyncTarget = new PurchasesSyncTarget();
    public static final WatchboxSyncTarget watchboxSyncTarget = new WatchboxSyncTarget();

    // Public variables:

    // Instance reference to the watchface sync task that the shuffle button interacts with
    public ShuffleSyncTask syncTask = null;

    // Instance reference to the watchface sync task parameters
    public CycleBuilder<String> syncParams = null;

    /**
     * Read and written under the instance lock. Change it through setCycleType so the cached sync
     * task is rebuilt for the new watchbox; assigning the field directly leaves the old task in
     * place.
     */
    public CycleType cycleType = CycleType.DEFAULT;

    /**
     * Inner class extension of WatchfaceSyncTask that customizes some functions to work with the
     * same logic required by the WatchboxShuffleBanner instance.
     */
    private class ShuffleSyncTask extends SyncCallback {

        public ShuffleSyncTask(@NonNull CycleBuilder<String> parameters, @NonNull ApiClient syncController) {
            super(parameters, syncController);
        }

        @Override
        public final void onResult(TaskResult task, Object result) {
            Boolean success = (Boolean) result;

            super.onResult(task, success);

            Activity activity = getActivity();
            String cycleTag = WatchboxShuffleBanner.this.getCycleID();
            if (success && activity != null && cycleTag != null) {
                Intent cycleStartIntent = new Intent(activity, CyclerService.class);
                cycleStartIntent.setAction(WatchboxShuffleBanner.this.getCycleAction());
                cycleStartIntent.putExtra("CycleIDExtra", cycleTag);
                KotlinUtil.safeStartService(activity, cycleStartIntent);

                Log.w("WatchboxShuffleBanner", "Sent Start Cycling intent " +
                        "for collection [" + cycleTag + "].");
            }
        }
    }

    public WatchboxShuffleBanner(Context context) {
        super(context);
    }

    /**
     * @see CyclerShuffleBanner
     */
    public WatchboxShuffleBanner(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * @see CyclerShuffleBanner
     */
    public WatchboxShuffleBanner(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * The user must be logged in or on PURCHASES, the type must not be RECENT, and cycling must be
     * available. For example, logged out on FAVORITES gives false, and logged out on PURCHASES
     * gives true when cycling is available.
     */
    @Override
    public final boolean canShuffle() {
        // If the User is logged in or viewing a Purchased Faces collection, the button can be used.
        synchronized (this) {
            return ((AccountManager.current().getUserId() != null ||
                            CycleType.PURCHASES.equals(getCycleType())) &&
                        !CycleType.RECENT.equals(getCycleType()) &&
                        CyclerShuffleBanner.isCyclingAvailable());
        }
    }

    @Override
    public final void inflateLayout(Context context) {
        // The order matters: the parent inflates the views first, then the task is prepared from
        // the same context, then subscriptions are set up.
        synchronized (this) {
            // Allow parent to inflate view stuff
            super.inflateLayout(context);

            // Prepare Watchface Sync Task for quick application when View is clicked
            prepareSyncTask(context);

            // Become subscribed for critical updates
            setupSubscribeOptions(context);
        }
    }

    /**
     * Triggered by the controller to randomly configure and sync a face to the user's device.
     */
    @Override
    public final void syncRandomFace(Context context) {
        // Builds the task on first use. It does nothing if a task exists or the context is not an
        // Activity, in which case syncTask stays null and the else branch only logs.
        prepareSyncTask(context);

        if (context != null) {
            // Prepare current cycle ID to avoid restarting the cycle that is already active
            String activeCycleTag = CycleStore.getInstance(context).pendingCycleId.get();
            // Syncing is skipped when the selected cycle is already active. For example, with
            // ":WATCHBOX_CYCLE_ID:favorites" active and FAVORITES selected, nothing runs and the
            // else branch logs.
            String cycleTag = getCycleID();

            // Attempt to start the task if it is set up and ready to run
            if (syncTask != null && cycleTag != null && !cycleTag.equals(activeCycleTag)) {

                // Sync the new random face out to the phone
                WatchfaceSyncRequest request = new WatchfaceSyncRequest();
                request.shouldShowSyncDialog = true;
                request.shouldVibrateOnCompletion = true;
                // The context and request must be on the target before execute(), because the task
                // was built around this same SyncTarget instance.
                synchronized (syncParams) {
                    syncParams.context = context.getApplicationContext();
                }
                synchronized (syncParams) {
                    syncParams.syncRequest = request;
                }
                final String userId = AccountManager.current().getUserId();
                syncTask.startSync(new String[]{userId != null ? userId : ""});

                // Log analytics event for the shuffle
                AnalyticsTracker fa = AnalyticsTracker.getInstance(context);
                JSONObject properties = new JSONObject();
                // The user ID is added only when signed in; the event is logged either way,
                // possibly with empty properties.
                try {
                    String facerID = AccountManager.current().getUserId();
                    if (facerID != null) {
                        properties.put("Facer User ID", facerID);
                    }
                } catch (JSONException e) {
                    Log.w("WatchboxShuffleBanner", "Unable to build FacerAnalytics properites " +
                            "object for event [Activated Shuffle Author]");
                }
                fa.logEvent("Activated Shuffle Watchbox", properties);

                Log.e("WatchboxShuffleBanner",
                        "Synced a random face, a sync dialog should have been shown on the phone.");
            } else {
                Log.e("WatchboxShuffleBanner",
                        "syncRandomCollectionItemTask was null; unable to immediately sync a face.");
            }
        }
    }

    /**
     * Internal mutator designed to prepare the SyncTask
     */
    public final void prepareSyncTask(Context context) {
        // Only an Activity context creates a task. An existing task is kept as is until
        // setCycleType clears it.
        synchronized (this) {
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;

                // Grab the shared sync controller
                ApiClient syncController = ApiClient.getInstance();

                // If a new sync task must be created, do so using the data found above
                if (syncTask == null) {

                    // Default to watchbox SyncTarget
                    syncParams = watchboxSyncTarget;

                    // Update SyncTarget instance to match the current watchbox
                    CycleType cycleType = getCycleType();
                    // FAVORITES and PURCHASES get their own targets; DEFAULT, RECENT and null keep
                    // the watchbox target.
                    if (cycleType != null) {
                        switch (cycleType) {
                            case FAVORITES:
                                syncParams = favoritesSyncTarget;
                                break;
                            case PURCHASES:
                                syncParams = purchasesSyncTarget;
                                break;
                        }
                    }

                    syncTask = new ShuffleSyncTask(syncParams, syncController);
                    // The activity is attached here so onTaskCompleted can start CyclerService
                    // from it.
                    syncTask.attach(activity);
                }
            }
        }
    }

    /**
     * Returns the CyclerService action that matches the current watchbox.
     */
    public String getCycleAction() {
        // FAVORITES and PURCHASES have their own actions; DEFAULT, RECENT and null fall through to
        // the watchbox action.
        synchronized (this) {
            if (getCycleType() != null) {
                switch (getCycleType()) {
                    case FAVORITES:
                        return "CyclerService.ActionStartCyclingFavoritesWatchbox";
                    case PURCHASES:
                        return "CyclerService.ActionStartCyclingPurchasesWatchbox";
                }
            }
        }

        // Default return with startCyclingWatchbox action
        return "CyclerService.ActionStartCyclingWatchboxWatchfaces";
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getCycleID() {
        // Never returns null here. For example, FAVORITES gives ":WATCHBOX_CYCLE_ID:favorites",
        // and DEFAULT, RECENT and null all give ":WATCHBOX_CYCLE_ID:watchbox".
        synchronized (this) {
            if (getCycleType() != null) {
                switch (getCycleType()) {
                    case FAVORITES:
                        return ":WATCHBOX_CYCLE_ID".concat(":favorites");
                    case PURCHASES:
                        return ":WATCHBOX_CYCLE_ID".concat(":purchases");
                    default:
                        return ":WATCHBOX_CYCLE_ID".concat(":watchbox");
                }
            } else {
                return ":WATCHBOX_CYCLE_ID".concat(":watchbox");
            }
        }
    }

    /**
     * This method is used internally to determine which type of watchbox that the
     * WatchboxShuffleBanner instance should use.
     */
    public CycleType getCycleType() {
        synchronized (this) {
            return cycleType;
        }
    }

    /**
     * This method is used to externally inform the WatchboxShuffleBanner instance about which type
     * of watchbox that it should use.
     *
     * @param type the new target CycleType
     */
    public void setCycleType(@NonNull CycleType type) {
        synchronized (this) {
            // Update the watchbox filter type
            this.cycleType = type;

            // Update sync task
            syncTask = null;
            // Both are cleared so prepareSyncTask builds a new task for the new type. If
            // getContext() is not an Activity, syncTask stays null until a later call passes one.
            syncParams = null;
            prepareSyncTask(getContext());
        }
    }


    /**
     * Enum which contains the set of valid values for WatchboxShuffleBanner instances.
     */
    public enum CycleType {

        // The default Watchbox
        DEFAULT,

        // Favorite Watchfaces
        FAVORITES,

        // Purchased Watchfaces
        PURCHASES,

        // Recent Watchfaces; shuffling is not available
        RECENT,
    }
}
