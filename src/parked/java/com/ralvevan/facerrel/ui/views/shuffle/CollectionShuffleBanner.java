/*
 * Shows a shuffle banner for one store collection and, on request, starts a sync of a random face
 * from it. The collection's title serves as the cycle ID, the sync resource ID and the analytics
 * ID. The banner shows only when the collection holds at least one face that is free or owned and
 * the shuffle setting is non-empty. syncRandomFace checks the collection against CycleManager's
 * active cycle, fills the static syncHolder shared with CollectionSyncCallback and starts the
 * sync. The callback then asks the cycler service to cycle the collection.
 */
package com.ralvevan.facerrel.ui.views.shuffle;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.ApiClient;
import unnamed.CollectionBuilder;
import unnamed.CycleManager;
import unnamed.OwnedFacesRegistry;
import unnamed.WatchfaceObject;
import unnamed.WatchfaceInfo;
import unnamed.WatchfaceSyncRequest;

public class CollectionShuffleBanner extends CyclerShuffleBanner {

	/*
	 * Instance variables
	 */

    public static final CollectionBuilder syncHolder = new CollectionBuilder();
    /**
     * No initializer, so the value inflateLayout sets during the base constructor survives.
     */
    public CollectionSyncCallback syncCallback;
    /**
     * Null during construction, so the first refresh hides the banner until setStoreCollection
     * supplies a collection.
     */
    public WatchfaceInfo collection = null;

	/*
	 * Initialization
	 */

	public CollectionShuffleBanner(Context context) {
		super(context);
	}

	public CollectionShuffleBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CollectionShuffleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    @Override
    public final void inflateLayout(final Context context) {
        super.inflateLayout(context);
        this.ensureSyncCallback(context);
        this.setupSubscribeOptions(context);
    }

    @Override
    public final void syncRandomFace(Context context) {
        this.ensureSyncCallback(context);

        // Nothing happens without both a context and a collection.
        if (context != null && this.collection != null) {
            CycleManager manager = CycleManager.getInstance(context);
            // Here the active cycle comes from CycleManager, not from CycleStore's pending ID.
            String activeId = manager.getActiveCycleId();

            //If the collection is not already active, use the sync callback to sync a random face.
            if (this.syncCallback != null && !this.collection.getTitle().equals(activeId)) {

                /*
                 * Request that a sync dialog is shown on the phone for the synced face.
                 */
                CollectionBuilder builder = CollectionShuffleBanner.syncHolder;
                final WatchfaceSyncRequest request = new WatchfaceSyncRequest();
                request.shouldShowSyncDialog = true;
                request.shouldVibrateOnCompletion = true;

                // The given context is stored as is, not its application context; the lock makes
                // both writes one step for code that locks on the shared holder.
                synchronized (builder) {
                    builder.context = context;
                    builder.request = request;
                }

                final String[] resIds = {this.collection.getTitle()};
				this.syncCallback.startSync(resIds);

				//Log an analytics event
				AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
				JSONObject props = new JSONObject();
				// A failed put only logs a warning; the event is still sent, possibly without the
				// name.
				try {
					props.put("Collection ID", this.collection.getTitle());
					props.put("Collection Name", this.collection.getName());
				} catch (JSONException e) {
					String hudLog = CycleManager.class.getSimpleName();
					Log.w(hudLog, "Unable to build FacerAnalytics properites object for event [Activated Shuffle Collection]");
				}
				tracker.logEvent("Activated Shuffle Collection", props);

                Log.e("CollectionShuffleBanner", "Synced a random face, a sync dialog should have been shown on the phone.");
            } else {
                // Also reached when this collection is already the active cycle.
                Log.e("CollectionShuffleBanner", "syncRandomCollectionItemTask was null; unable to immediately sync a face.");
            }
        }
    }

	public final void ensureSyncCallback(final Context context) {
		// Runs without a lock here; any context that is not an Activity leaves syncCallback unset.
		if (context != null && context instanceof Activity) {

			//Get an API wrapper for the sync callback.
			final Activity activity = (Activity) context;
			final ApiClient api = ApiClient.getInstance();

			//Initialize a sync callback if necessary
			if (this.syncCallback == null) {
				this.syncCallback = new CollectionSyncCallback(this, api);
				this.syncCallback.attach(activity);
			}
		}
	}

    @Override
    public String getCycleID() {
        synchronized (this) {
            // The title is the ID; null without a collection.
            return (this.collection != null ? this.collection.getTitle() : null);
        }
    }

	public void setStoreCollection(WatchfaceInfo collection) {
        synchronized (this) {
            this.collection = collection;
            // Refreshes visibility, colour and click handling for the new collection.
            this.setupSubscribeOptions(this.getContext());
        }
	}

    @Override
    public final boolean canShuffle() {
        synchronized (this) {
            boolean canShuffle = false;
            if (this.collection != null) {

                List<WatchfaceObject> tags = this.collection.getTags();
                if (tags != null && tags.size() > 0) {

                    //Look for the first face that is free or owned
                    for (int y = 0; y < tags.size(); y++) {
                        WatchfaceObject face = tags.get(y);
                        // A face counts when it has no price or the owned-faces registry reports
                        // it as owned; null entries are skipped.
                        if (face != null && (face.getPrice() == null
                                || OwnedFacesRegistry.getInstance().isOwned(face, this.getContext()))) {
                            // The first matching face settles the result, which then depends only
                            // on the shuffle setting; for tags [paid unowned, free] the loop stops
                            // at the second face and returns isCyclingAvailable().
                            canShuffle = CyclerShuffleBanner.isCyclingAvailable();
                            break;
                        }
                    }
                }
            }
            // False when there is no collection, no tags, or no free or owned face, whatever the
            // setting.
            return canShuffle;
        }
    }
}
