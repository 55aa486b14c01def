/*
 * Background task that refreshes the locally pinned store data from Parse. doInBackground holds
 * WatchfaceSyncs.storeSync for the whole run. It fetches StoreSection rows and collections whose
 * min_client_version is absent or not above App.appVersionCode, caches the collections that carry
 * a googlePlayId, and then replaces the pinned groups with the fresh results. Both query builders
 * read the pre-live flag through the context field, so context must be set before the task runs.
 * The result is true only when both fetches and the final pin succeed.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.App;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreDataSyncTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Read by both query builders and by cacheCollections. It is public and the constructor leaves
     * it unset, so callers assign it before the task executes.
     */
    public Context context;

    public StoreDataSyncTask() {

    }

    /**
     * Builds the base collection query: android platform only, with status limited to live and
     * unlockable, or also pre-live and pre-live-test when the environment enables pre-live
     * content. Each call creates a new FacerEnvironmentDataSource to read that flag.
     */
    @NonNull
    public final ParseQuery<ParseCollection> buildCollectionQuery() {
        //Check the platform and filter based on status
        ParseQuery<ParseCollection> query = ParseQuery.getQuery(ParseCollection.class);
        query.whereEqualTo("platform_type", "android");

        if (!new FacerEnvironmentDataSource(context).getEnvironment().getPreLiveContentEnabled()) {
            List<String> statusList = new ArrayList<>();
            statusList.add("live");
            statusList.add("unlockable");

            query.whereContainedIn("status", statusList);
        } else {
            List<String> statusList = new ArrayList<>();
            statusList.add("live");
            statusList.add("pre-live");
            statusList.add("pre-live-test");
            statusList.add("unlockable");

            query.whereContainedIn("status", statusList);
        }

        return query;
    }

    /**
     * Build a query for StoreSections, based on the current
     * status of the application's preLive flags.
     */
    @NonNull
    public final ParseQuery<ParseObject> buildSectionQuery() {
        //Check the platform and filter based on status
        ParseQuery<ParseObject> query = ParseQuery.getQuery("StoreSection");
        // Uses the same platform and status filters as buildCollectionQuery, but names the
        // StoreSection class as a string, so results come back as plain ParseObjects.
        query.whereEqualTo("platform_type", "android");

        if (!new FacerEnvironmentDataSource(context).getEnvironment().getPreLiveContentEnabled()) {
            List<String> statusList = new ArrayList<>();
            statusList.add("live");
            statusList.add("unlockable");

            query.whereContainedIn("status", statusList);
        } else {
            List<String> statusList = new ArrayList<>();
            statusList.add("live");
            statusList.add("pre-live");
            statusList.add("pre-live-test");
            statusList.add("unlockable");

            query.whereContainedIn("status", statusList);
        }

        return query;
    }

    /**
     * Gets the COLLECTION cache from the shared CollectionCache.instances map, or creates it from
     * the application context on first use. It then appends one CollectionEntry per collection;
     * existing entries are kept. An empty list adds nothing. fetchIfNeeded may go to the network
     * and throw ParseException, which propagates to the caller.
     */
    public final void cacheCollections(ArrayList<ParseCollection> collections) throws ParseException {
        // Look up the collection cache, creating it on first use.
        Context context = this.context;
        CollectionCache.Kind kind = CollectionCache.Kind.COLLECTION;
        CollectionCache collectionCache = null;
        if (kind != null) {
            HashMap<CollectionCache.Kind, CollectionCache> instances = CollectionCache.instances;
            if (!instances.containsKey(kind)) {
                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    instances.put(kind, new CollectionCache(applicationContext));
                    collectionCache = instances.get(kind);
                }
            } else {
                collectionCache = instances.get(kind);
            }
        }
        if (!collections.isEmpty()) {
            // Locks on the cache instance so the whole batch is appended while other holders of
            // that lock wait.
            synchronized (collectionCache) {
                ArrayList<CollectionEntry> entries = new ArrayList<>();

                // For each collection, read its watchfaces list and wrap it in an entry.
                for (ParseCollection c : collections) {
                    c.getObjectId();
                    // Loads the object's data when only a pointer was returned, so getProducts
                    // reads filled fields.
                    c.fetchIfNeeded();
                    List<WatchfaceObject> wfs = c.getProducts();
                    entries.add(new CollectionEntry(wfs));
                }

                // Add the new entries to the cache.
                collectionCache.entries.addAll(entries);
            }
        }
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        Boolean success = false;

        // Acquired before any work and released in the finally block, so early returns and
        // exceptions both free it for other users of storeSync.
        WatchfaceSyncs.storeSync.acquire();
        try {
            ArrayList<ParseObject> storeSections = new ArrayList<>();
            try {
                // Get results for sections where there is no min_client_version,
                // or where the attached min_client_version is
                // less than or equal to this application's current version.
                ArrayList<ParseQuery<ParseObject>> sectionQueryList = new ArrayList<>();
                // Two copies of the section query are OR-ed. One matches rows with no
                // min_client_version, the other rows whose value is at most App.appVersionCode.
                // With version 120, rows with 100 or with no value match, and a row with 130 does
                // not.
                ParseQuery<ParseObject> noMinVersion =
                        buildSectionQuery().whereDoesNotExist("min_client_version");
                ParseQuery<ParseObject> supportedVersion =
                        buildSectionQuery().whereLessThanOrEqualTo("min_client_version", App.appVersionCode);
                sectionQueryList.add(noMinVersion);
                sectionQueryList.add(supportedVersion);
                storeSections.addAll(ParseQuery.or(sectionQueryList).find());
            } catch (ParseException e) {
                Log.w(StoreDataSyncTask.class.getSimpleName(),
                        "Encountered a ParseException while attempting to get fresh StoreSection list data; " +
                        "aborting, list may show stale results.", e);
                // Returning here skips unpinning and pinning, so the previously pinned data stays;
                // the finally block still releases the lock.
                return false;
            }

            ArrayList<ParseCollection> collections = new ArrayList<>();
            ArrayList<ParseCollection> collectionsGoogleOnly = new ArrayList<>();
            try {
                ParseQuery<ParseCollection> sizeCondition1 = buildCollectionQuery();
                sizeCondition1.whereDoesNotExist("min_client_version");

                ParseQuery<ParseCollection> sizeCondition2 = buildCollectionQuery();
                sizeCondition2.whereLessThanOrEqualTo("min_client_version",
                        App.appVersionCode);

                ArrayList<ParseQuery<ParseCollection>> orQueryList
                        = new ArrayList<>();

                orQueryList.add(sizeCondition1);
                orQueryList.add(sizeCondition2);

                ParseQuery<ParseCollection> orQuery = ParseQuery.or(orQueryList);

                // Newest collections come first in the pinned AllCollections group.
                orQuery.orderByDescending("createdAt");
                collections.addAll(orQuery.find());

                // Keep only the collections that have a googlePlayId property.
                for (ParseCollection c : collections) {
                    // Only collections with googlePlayId go into the cache, but every fetched
                    // collection is pinned below.
                    if (c.has("googlePlayId")) {
                        collectionsGoogleOnly.add(c);
                    }
                }

                // Add the Google Play collections to the collection cache.
                cacheCollections(collectionsGoogleOnly);

            } catch (ParseException e) {
                Log.w(this.getClass().getSimpleName(),
                        "Encountered a ParseException while attempting to get fresh StoreCollection list data; " +
                        "aborting, list may show stale results.", e);
                return false;
            }

            // Remove the previously pinned Store data.
            try {
                // An unpin failure is only logged, and the sync still goes on to pin.
                // CollectionWatchfaces is cleared here but is not pinned again by this method.
                ParseObject.unpinAll("AllStoreSections");
                ParseObject.unpinAll("AllCollections");
                ParseObject.unpinAll("CollectionWatchfaces");
            } catch (ParseException e) {
                Log.w(this.getClass().getSimpleName(),
                        "Encountered a ParseException while attempting to delete old Store data; " +
                        "continuing, list may show copyToDraft results.", e);
            }

            // Pin the fresh Store data.
            try {
                // If this fails after the unpin succeeded, the pinned groups may be left empty,
                // and the task reports false.
                ParseObject.pinAll("AllStoreSections", storeSections);
                ParseObject.pinAll("AllCollections", collections);
            } catch (ParseException e) {
                Log.w(this.getClass().getSimpleName(),
                        "Encountered a ParseException while attempting to save new Store data; " +
                        "aborting, list might be empty.", e);
                return false;
            }

            success = true;
        } catch (Exception ex) {
            // Any other exception is logged here and leaves success false.
            Log.e(StoreDataSyncTask.class.getSimpleName(),
                    "Encountered an Exception during execution; aborting.", ex);
        } finally {
            WatchfaceSyncs.storeSync.release();
        }

        return success;
    }
}
