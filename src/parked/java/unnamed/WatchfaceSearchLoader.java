package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralvevan.facerrel.App;
import com.parse.ParseCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Background loader task in charge of querying Parse based on the supplied view parameters.
 */
public final class WatchfaceSearchLoader extends BaseLoader implements ListenableLoader {

    /**
     * Id taken from the shared counter when this class is loaded.
     */
    public static final int sequenceNumber = IdGenerator.counter.getAndIncrement();

    /**
     * Listener shared by this class and all instances.
     */
    public static Listener listener = null;

    /**
     * The query to be fetched with this Loader.
     */
    public String query, category;

    public WatchfaceSearchLoader(Context context, String[] additionalTags) {
        super(context, additionalTags);
    }

    /**
     * Loads the watchface items matching this loader's search query and category.
     */
    @Override
    public final Object searchInBackground() {
        // The fields are copied under the lock, so a concurrent setQuery cannot change them during
        // the search.
        final String query, category;
        synchronized (this) {
            query = this.query;
            category = this.category;
        }
        // A null, empty or whitespace-only query returns null without starting a search load.
        if (query != null && !"".equals(query.trim())) {
            // Every path after this start reaches finish for the same query, including the failure
            // path.
            WatchfaceSyncs.getSearchWatchfacesLoad(query).start();
            InstanceHolder<ServiceLocator2> holder = ServiceLocator2.holder;
            String platform = String.valueOf(ServiceLocator2.Companion.get().getSettings().preferences.getValue().platform.type.convertToApiCompatibleString());

            final ArrayList<WristSelfieComment2> watchfaces = new ArrayList<>();

            // Run the cloud search for watchfaces
            HashMap params = DefaultLayoutManager.buildSearchParams(category, query);
            // Put after the search params are built, so these values replace any same keys already
            // there.
            params.put("version", App.appVersionCode);
            params.put("platform", platform);
            try {
                List<WatchfaceObject> results = ParseCloud.callFunction("searchWatchfaces", params);
                // A null result counts as no matches.
                if (results != null) {
                    for (WatchfaceObject watchface : results) {
                        watchfaces.add(new WristSelfieComment2(watchface));
                    }
                }
            } catch (Exception e) {
                // If the watchface search request failed, log the error and skip any further processes.
                Log.e(
                        WatchfaceSearchLoader.class.getSimpleName(),
                        "Encountered an error while attempting to fetch search results for ["
                                + query
                                + "]; aborting.",
                        e);

                // The search for this query is finished either way.
                WatchfaceSyncs.getSearchWatchfacesLoad(query).finish();
                // Failure returns null, unlike the empty list that no matches give, and skips the
                // pre-live filtering.
                return null;
            }

            // Drop pre-live watchfaces unless they are the user's own and the filter allows them.
            List<WristSelfieComment2> watchfacesToRemove = new ArrayList<>();
            for (WristSelfieComment2 watchface : watchfaces) {
                if ("pre-live".equals(watchface.status)) {
                    // Check if this watchface is the user's own local watchface; indicate accordingly.
                    String currentUserId = FeatureFlags2.instance.getCurrentUserId();
                    // With no current user id, no watchface counts as the user's own.
                    boolean localUserWatchface = (currentUserId != null && currentUserId.equals(watchface.authorId));

                    // Check if the watchface matches the user's filter for pre-live watchfaces.
                    if (!localUserWatchface || !PreLiveFilter.showOwn(context)) {
                        watchfacesToRemove.add(watchface);
                    }
                }
            }
            // Removal happens after the loop, because removing from an ArrayList inside its
            // for-each loop throws ConcurrentModificationException.
            watchfaces.removeAll(watchfacesToRemove);

            // The search for this query is finished either way.
            WatchfaceSyncs.getSearchWatchfacesLoad(query).finish();

            watchfaces.size();
            return watchfaces;
        } else {
            Log.e("Facer", "No search, aborting.");
            return null;
        }
    }

    /**
     * Sets the query to use for searching.
     */
    public final void setQuery(String query, String category) {
        synchronized (this) {
            // A value counts as changed when the stored one is null or differs. Setting "a" and
            // "x" again over "a" and "x" gives false and no reload. reload runs while the lock is
            // held.
            boolean updated = (this.query == null || !this.query.equals(query)) || (this.category == null || !this.category.equals(category));
            this.query = query;
            this.category = category;
            if (updated && started) {
                reload();
            }
        }
    }

    /**
     * Allows the loader to set an event listener that will handle updates.
     */
    @Override
    public final void setListener(Listener theListener) {
        boolean updated;
        // listener is static, so it is guarded by the class lock. Setting the same listener again
        // does nothing, and reload runs after the lock is released.
        synchronized (WatchfaceSearchLoader.class) {

            updated = (listener != theListener);
            listener = theListener;
        }
        if (updated) {
            reload();
        }
    }
}
