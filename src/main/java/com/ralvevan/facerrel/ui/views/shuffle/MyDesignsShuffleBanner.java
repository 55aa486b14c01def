/*
 * Shows a shuffle banner for the signed-in user's own designs and, on request, starts a sync of a
 * random one. Whether the banner shows, and which cycle ID it uses, come from AccountManager's
 * current user ID at each call rather than from a field. inflateLayout runs from the base
 * constructor, creating the sync callback for an Activity context and refreshing the banner.
 * syncRandomFace fills the static syncHolder shared with MyDesignsSyncCallback and starts the sync
 * with the raw user ID; the callback later sends the ":designs"-suffixed ID to the cycler service.
 */
package com.ralvevan.facerrel.ui.views.shuffle;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AnalyticsTracker;
import unnamed.ApiClient;
import unnamed.CycleStore;
import unnamed.DesignsBuilder;
import unnamed.WatchfaceSyncRequest;

public class MyDesignsShuffleBanner extends CyclerShuffleBanner {

    public static final DesignsBuilder syncHolder = new DesignsBuilder();
    /**
     * No initializer, so the value inflateLayout sets during the base constructor is not reset
     * afterwards.
     */
    public MyDesignsSyncCallback syncCallback;

    public MyDesignsShuffleBanner(Context context) {
        super(context);
    }

    public MyDesignsShuffleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDesignsShuffleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void inflateLayout(final Context context) {
        super.inflateLayout(context);
        this.ensureSyncCallback(context);
        // The user ID is already available here, so the banner can be shown straight away when a
        // user is signed in and the shuffle setting is non-empty.
        this.setupSubscribeOptions(context);
    }

    @Override
    public final void syncRandomFace(final Context context) {
        this.ensureSyncCallback(context);

        if (context != null) {
            CycleStore manager = CycleStore.getInstance(context);
            String activeId = manager.pendingCycleId.get();
            String cycleId = this.getCycleID();
            // Read straight from the account; a signed-out state gives null and stops the sync
            // below.
            String facerUserId = AccountManager.current().getUserId();

            //If possible, use the sync callback to sync a random face.
            if (this.syncCallback != null && cycleId != null && !cycleId.equals(activeId) && facerUserId != null) {

                /*
                 * Request that a sync dialog is shown on the phone for the synced face.
                 */
                DesignsBuilder cyrf = MyDesignsShuffleBanner.syncHolder;

                final WatchfaceSyncRequest request = new WatchfaceSyncRequest();
                request.shouldShowSyncDialog = true;
                request.shouldVibrateOnCompletion = true;

                // Every banner of this type shares the static holder, which is also passed to
                // MyDesignsSyncCallback's superclass; the lock makes both writes one step for code
                // that locks on it.
                synchronized (cyrf) {
                    cyrf.context = context.getApplicationContext();
                    cyrf.syncRequest = request;
                }

                // The raw user ID is sent: for user "u7" the sync gets "u7" while the cycle ID is
                // "u7:designs".
                final String[] resIds = {facerUserId};
                this.syncCallback.startSync(resIds);

                //Log an analytics event
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                JSONObject props = new JSONObject();

                // A failed put only logs a warning; the event is still sent.
                try {
                    props.put("Facer User ID", facerUserId);
                } catch (JSONException e) {
                    String hudLog = MyDesignsShuffleBanner.class.getSimpleName();
                    Log.w(hudLog, "Unable to build FacerAnalytics properties object for event [Activated Shuffle Designs]");
                }
                tracker.logEvent("Activated Shuffle Designs", props);

                Log.e("MyDesignsShuffleBanner", "Synced a random face, a sync dialog should have been shown on the phone.");
            } else {
                // Also reached when signed out, when this cycle ID is already pending, or when the
                // callback was never created.
                Log.e("MyDesignsShuffleBanner", "syncRandomCollectionItemTask was null; unable to immediately sync a face.");
            }
        }
    }

    public final void ensureSyncCallback(final Context context) {
        synchronized (this) {
            // Any context that is not an Activity leaves syncCallback unset, and syncRandomFace
            // then only logs.
            if (context != null && context instanceof Activity) {

                //Get an API wrapper for the sync callback.
                Activity activity = (Activity) context;
                ApiClient api = ApiClient.getInstance();

                //Initialize the sync callback if necessary
                if (this.syncCallback == null) {
                    // Created at most once per banner; later Activities keep the first attachment.
                    this.syncCallback = new MyDesignsSyncCallback(this, api);
                    this.syncCallback.attach(activity);
                }
            }
        }
    }

    @Override
    public String getCycleID() {
        synchronized (this) {

            //Return the FacerUserId, appended with the token ":designs".
            String facerUserId = AccountManager.current().getUserId();
            // Example: "u7" becomes "u7:designs"; an ID that already contains ":designs" is kept
            // as is, and a signed-out state gives null.
            if (facerUserId != null && !facerUserId.contains(":designs")) {
                facerUserId += ":designs";
            }
            return facerUserId;
        }
    }

    /**
     * No lock here, since all inputs come from AccountManager and settings rather than this view's
     * fields.
     */
    @Override
    public final boolean canShuffle() {
        //In order to shuffle Designs, we must be logged-in.
        return (AccountManager.current().getUserId() != null && CyclerShuffleBanner.isCyclingAvailable());
    }
}
