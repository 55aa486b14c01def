/*
 * Shows a shuffle banner for one author's watchfaces and, on request, starts a sync of a random
 * face from that author. The base class constructor calls inflateLayout. Here that override
 * creates the sync callback for an Activity context and refreshes the banner, before this class's
 * own field initializers run. syncRandomFace writes the application context and a sync request
 * into the static syncHolder, which is shared with AuthorSyncCallback, then starts the sync with
 * the raw author ID. Most methods lock on this banner, and the locks are re-entered when
 * setupSubscribeOptions calls canShuffle and getCycleID.
 */
package com.ralvevan.facerrel.ui.views.shuffle;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.ApiClient;
import unnamed.AuthorBuilder;
import unnamed.CycleStore;
import unnamed.WatchfaceSyncRequest;

public class AuthorShuffleBanner extends CyclerShuffleBanner {

	/*
	 * Instance variables
	 */

    public static final AuthorBuilder syncHolder = new AuthorBuilder();
    /**
     * No initializer: one would run after the superclass constructor returns and reset the
     * callback that inflateLayout attached.
     */
    public AuthorSyncCallback syncCallback;
	/**
	 * Still null when inflateLayout first refreshes the banner, so canShuffle is false and the
	 * banner starts hidden until setAuthorID supplies an ID.
	 */
	public String authorId = null;

	/*
	 * Initialization
	 */

	public AuthorShuffleBanner(Context context) {
		super(context);
	}

	public AuthorShuffleBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AuthorShuffleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    @Override
    public final void inflateLayout(final Context context) {
        synchronized (this) {
            // Inflation must come first, since setupSubscribeOptions looks up the banner view that
            // the layout provides.
            super.inflateLayout(context);
            // Creates the callback only when the context is an Activity; otherwise it stays null
            // and syncRandomFace only logs.
            this.ensureSyncCallback(context);
            this.setupSubscribeOptions(context);
        }
    }

    @Override
    public final void syncRandomFace(Context context) {
        synchronized (this) {
            this.ensureSyncCallback(context);

            if (context != null) {
                CycleStore manager = CycleStore.getInstance(context);
                // Compared with this banner's cycle ID below; when the two match, no new sync
                // starts.
                String activeId = manager.pendingCycleId.get();
                String cycleId = this.getCycleID();

                //If possible, use the sync callback to sync a random face.
                if (this.syncCallback != null && cycleId != null && !cycleId.equals(activeId)) {

                    /*
                     * Request that a sync dialog is shown on the phone for the synced face.
                     */
                    AuthorBuilder cyrf = AuthorShuffleBanner.syncHolder;

                    final WatchfaceSyncRequest request = new WatchfaceSyncRequest();
                    request.shouldShowSyncDialog = true;
                    request.shouldVibrateOnCompletion = true;

                    // syncHolder is static and is also passed to AuthorSyncCallback's superclass,
                    // so every banner of this type shares it; the lock makes both writes one step
                    // for any code that also locks on the holder.
                    synchronized (cyrf) {
                        cyrf.context = context.getApplicationContext();
                        cyrf.syncRequest = request;
                    }

                    // The raw author ID is sent, not the cycle ID: for author "42" the sync gets
                    // "42" while the cycle ID is "42:author".
                    final String[] resIds = {this.authorId};
                    this.syncCallback.startSync(resIds);

                    //Log an analytics event
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
                    JSONObject props = new JSONObject();

                    // A failed put only logs a warning; the event is still logged with whatever
                    // properties were added.
                    try {
                        props.put("Author ID", this.authorId);
                    } catch (JSONException e) {
                        String hudLog = CycleStore.class.getSimpleName();
                        Log.w(hudLog, "Unable to build FacerAnalytics properites object for event [Activated Shuffle Author]");
                    }
                    tracker.logEvent("Activated Shuffle Author", props);

                    Log.e("AuthorShuffleBanner", "Synced a random face, a sync dialog should have been shown on the phone.");
                } else {
                    // Reached when there is no callback, no cycle ID, or this author's cycle ID
                    // equals the pending one.
                    Log.e("AuthorShuffleBanner", "syncRandomCollectionItemTask was null; unable to immediately sync a face.");
                }
            }
        }
    }

    public final void ensureSyncCallback(final Context context) {
        synchronized (this) {
            // The callback is attached to an Activity, so any other context leaves syncCallback
            // unset.
            if (context != null && context instanceof Activity) {

                //Get an API wrapper for the sync callback.
                Activity activity = (Activity) context;
                ApiClient api = ApiClient.getInstance();

                //Initialize the sync callback if necessary
                if (this.syncCallback == null) {
                    // Created at most once per banner; later calls with another Activity keep the
                    // first attachment.
                    this.syncCallback = new AuthorSyncCallback(this, api);
                    this.syncCallback.attach(activity);
                }
            }
        }
    }

    @Override
    public String getCycleID() {
        String result;
        synchronized (this) {

            //Return the Author ID, appended with the token ":author".
            result = this.authorId;
            // Example: "42" becomes "42:author", while "42:author" is returned unchanged so the
            // suffix is never doubled; null stays null.
            if (result != null && !result.contains(":author")) {
                result += ":author";
            }
        }
        return result;
    }

	public void setAuthorID(String authorID) {
		synchronized (this) {
			this.authorId = authorID;
            // Refreshes visibility, colour and click handling for the new ID; a null ID hides the
            // banner.
            this.setupSubscribeOptions(this.getContext());
		}
	}

    @Override
    public final boolean canShuffle() {
        synchronized (this) {
            // Needs both an author ID and a non-empty shuffle-interval setting.
            return (this.authorId != null && CyclerShuffleBanner.isCyclingAvailable());
        }
    }
}
