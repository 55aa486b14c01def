package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig;
import com.ralvevan.facerrel.sync.RemoteSyncService;
import com.ralvevan.facerrel.ui.activities.GoPlusActivity;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rebuilds the owned-face registry from billing purchases, Parse queries and the logged-in user's
 * data, then broadcasts the result. It holds WatchfaceSyncs.transactionSync while it runs.
 */
public class WatchfaceSyncTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Read from remote config once, when the class loads.
     */
    public final static String GOOGLE_PLAY_ID_PREFIX = RemoteConfig.getInstance().getString("facer_plus_google_play_id");

    /**
     * Cap on rows per query; matches beyond 5000 are not fetched.
     */
    public final static int QUERY_LIMIT = 5000;

    public final static int COLLECTION_QUERY_LIMIT = 5000;

    public final RemoteSyncService syncService;

    /**
     * "refresh_store" is sent after the status broadcast whether the sync succeeded or failed.
     */
    public final void broadcastSyncResult(boolean success) {
        // Send broadcast notifying others that the task has executed with the specified status
        Intent broadcast = new Intent("actionPricesSynced");
        broadcast.putExtra("extraSuccess", success);
        final RemoteSyncService service = this.syncService;
        LocalBroadcastManager.getInstance(service).sendBroadcast(broadcast);

        Intent refreshBlock = new Intent("refresh_store");
        LocalBroadcastManager.getInstance(service).sendBroadcast(refreshBlock);
    }

    public WatchfaceSyncTask(RemoteSyncService service) {
        this.syncService = service;
    }

    @Override
    public final Boolean doInBackground(Void... voids) {

        // Fetch the injected service
        final RemoteSyncService service = this.syncService;

        // Acquire the transaction lock
        WatchfaceSyncs.transactionSync.acquire();
        try {
            // Gather all purchases from Google
            ArrayList<Purchase> purchases = BillingManager.getInstance().queryAllPurchases();

            // Iterate over all SKUs and determine which of those are associated with watchfaces
            ArrayList<String> googleStoreIds = new ArrayList<String>();
            ArrayList<String> collectionIds = new ArrayList<String>();
            // A null or empty purchase list leaves both ID lists empty, but the watchface query
            // below still runs.
            if (purchases != null && !purchases.isEmpty() ) {

                // The prefix order matters: an ID matching the plus prefix never reaches the
                // subscription, collection or watchface branches.
                for (Purchase sku : purchases) {
                    final String storeId = sku.getProducts().isEmpty() ? null : sku.getProducts().get(0);
                    if (storeId != null) {

                        // If the SKU is the Facer Plus purchase, refresh the user data
                        // and notify GoPlusActivity
                        if (storeId.startsWith(GOOGLE_PLAY_ID_PREFIX)) {
                            // A plus purchase triggers a user refresh and a notification but adds
                            // nothing to the owned lists.
                            App.setPremium(true);
                            GoPlusActivity.sendProStateToWearable();
                            continue;
                        }

                        // SKUs with the "pro_subscription" prefix are subscriptions;
                        // save the SKU value to a pref to allow us to recall it later.
                        if (storeId.startsWith("pro_subscription")) {

                            // Store the purchased status and time
                            new SharedPrefsWriter(
                                    service,
                                    "facer_premium_sku_purchased"
                            ).write(storeId);
                            PreferenceManager.getDefaultSharedPreferences(service).edit()
                                    .putLong("facer_premium_sku_purchased_time", sku.getPurchaseTime())
                                    .apply();

                            // Store the receipt as well unless the status check reports active
                            if (!AccountManager.current().isActive()) {
                                // The receipt is stored only when the status check reports the
                                // subscription as not active.
                                new SharedPrefsWriter(
                                        service,
                                        "facer_premium_receipt"
                                ).write(sku.getOriginalJson());
                            }
                            continue;
                        }

                        // If the purchased item appears to be a collection purchase, add it to
                        // a list of SKUs that we'll eventually query against the collection class
                        else if (storeId.startsWith("collection")) {
                            collectionIds.add(storeId);
                            continue;
                        }

                        // Otherwise assume that the item is a watchface and save the ID
                        googleStoreIds.add(storeId);
                    }
                }
            }

            // Declare a list to hold owned faces
            final ArrayList<WatchfaceObject> ownedFaces = new ArrayList<WatchfaceObject>();

            // Build a list of watchfaces that match the found store ids
            final ParseQuery<WatchfaceObject> watchfaceQuery = ParseQuery.getQuery(WatchfaceObject.class);
            // googleStoreIds may be empty here.
            watchfaceQuery.whereContainedIn("google_play_id", googleStoreIds);
            watchfaceQuery.setLimit(QUERY_LIMIT);
            try {

                // Execute the query and pull back all matching watchfaces
                List<WatchfaceObject> results = watchfaceQuery.find();
                // Faces with a null or blank store ID are logged and left out.
                if (results != null && results.size() > 0) {
                    for (WatchfaceObject wf : results) {

                        // If the watchface has a linked store ID, save it in our cache
                        // (if not, skip it)
                        if (wf.giveGooglePlayId() != null &&
                                !"".equals(wf.giveGooglePlayId().trim())) {
                            ownedFaces.add(wf);
                        } else {
                            Log.w(
                                    WatchfaceSyncTask.class.getSimpleName(),
                                    "Attempted to add watchface transaction" +
                                            " for watchfaceID [" + wf.getObjectId() +
                                            "], but no storeID exists; skipping."
                            );
                        }
                    }
                }
            } catch (ParseException e) {

                // Log the exception and broadcast a sync failure status update
                Log.w(
                        getClass().getSimpleName(),
                        "Encountered a ParseException while attempting to fetch purchased " +
                                "watchfaceIDs from Google; skipping (some watchfaces may appear " +
                                "unpurchased).",
                        e
                );

                // Notify listeners that the sync has failed
                // Returns before the registry is touched, so the previous ownership data stays in
                // place.
                broadcastSyncResult(false);
                return false;
            }

            // Next, gather the collections associated with the remaining SKUs
            final ArrayList<ParseCollection> collections = new ArrayList<ParseCollection>();
            // The collection lookup is skipped entirely when no collection SKUs were purchased.
            if (collectionIds.size() > 0) {

                // Start building queries by filtering collections based on standard and flash-sale
                // store ids and their current state
                ParseQuery<ParseCollection> collectionQuery = ParseQuery.getQuery(ParseCollection.class);
                collectionQuery.whereContainedIn("googlePlayId", collectionIds);
                collectionQuery.whereEqualTo("status", "live");
                ParseQuery<ParseCollection> flashSaleCollectionQuery = ParseQuery.getQuery(ParseCollection.class);
                flashSaleCollectionQuery.whereContainedIn("flashSaleGooglePlayId", collectionIds);
                flashSaleCollectionQuery.whereEqualTo("status", "live");

                // Build a compound query that ORs the queries together
                List<ParseQuery<ParseCollection>> queryOrConcatList =
                        Arrays.asList(collectionQuery, flashSaleCollectionQuery);
                // A collection matches by either its regular or its flash-sale Google Play ID, and
                // only while its status is "live".
                ParseQuery<ParseCollection> query = ParseQuery.or(queryOrConcatList);
                // Including "products" brings the collection's faces back with the same query.
                query.include("products");
                query.setLimit(COLLECTION_QUERY_LIMIT);

                try {
                    // Perform query on the server-side and cache results locally
                    collections.addAll(query.find());
                    if (!collections.isEmpty()) {
                        for (ParseCollection collection : collections) {

                            // Evaluate purchased watchfaces
                            List<WatchfaceObject> purchasedFaces = collection.getProducts();
                            // Null products and products without a title are skipped.
                            for (WatchfaceObject watchface : purchasedFaces) {
                                // If the watchface is not-null and has a displayable title
                                // Add it to the list of owned faces
                                if (watchface != null &&
                                        watchface.getTitle() != null) {
                                    ownedFaces.add(watchface);
                                }
                            }
                        }
                    }
                } catch (ParseException e) {
                    // Log the exception and broadcast a sync failure status update
                    Log.w(
                            getClass().getSimpleName(),
                            "Encountered a ParseException while attempting to fetch purchased " +
                                    "collectionIDs; aborting (watchfaces may appear unpurchased).",
                            e
                    );

                    // Notify listeners that the sync has failed
                    broadcastSyncResult(false);
                    return false;
                }
            }

            // Build a list of ALL watchfaces (including drafts) linked
            // To the authors account, if the user is logged in
            String authorId = AccountManager.current().getUserId();
            // Author faces are fetched only for a logged-in user. Errors are logged and the sync
            // continues without them.
            if (authorId != null) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", authorId);
                params.put("includeDrafts", true);

                try {
                    // Pass the request to the Parse API to carry out a server-side query
                    // And get the results back
                    List<WatchfaceObject> authorWatchfaces = ParseCloud.callFunction("getWatchfacesByUser", params);
                    if (authorWatchfaces != null && authorWatchfaces.size() > 0) {
                        for (WatchfaceObject wf : authorWatchfaces) {

                            // If the watchface has a linked store ID, save it in our cache
                            // (if not, skip it)
                            if (wf.giveGooglePlayId() != null) {
                                // Unlike the store query, only a null store ID is excluded here;
                                // blank IDs are kept.
                                ownedFaces.add(wf);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(
                            getClass().getSimpleName(),
                            "Encountered an error while attempting to fetch all watchfaces by" +
                                    " user [" + authorId + "]; skipping author faces.",
                            e
                    );
                }
            }

            // Gather purchased watchfaces (e.g. downloads) from Parse
            if (authorId != null) {
                // A failed user fetch is logged, and the sync goes on without these faces.
                try {

                    // Pull back the all of the user's watchfaces
                    ParseUser user = new FetchUserQuery().execute(authorId);

                    // Initialize an empty list to hold the watchfaces
                    List<WatchfaceObject> faces = null;

                    // If a non-null content object was returned
                    // Pull back its watchfaces content
                    if (user != null) {
                        if (user.has("watchfaces")) {
                            faces = user.getList("watchfaces");
                        }

                        // If the user has watchfaces, cache them in the master list
                        if (faces != null && faces.size() > 0) {
                            ownedFaces.addAll(faces);
                        }
                    }
                } catch (Exception e) {
                    // Log a warning indicating that the fetch failed
                    Log.w(
                            WatchfaceSyncTask.class.getSimpleName(),
                            "Encountered an Exception while attempting to fetch purchased " +
                                    "watchfaceIDs from Parse; skipping (some watchfaces may appear " +
                                    "unpurchased).",
                            e
                    );
                }
            }

            // Clear the registry's previous contents
            OwnedFacesRegistry registry = OwnedFacesRegistry.getInstance();
            // The registry is cleared only after every fetch has finished or been skipped.
            // ownedFaces may hold the same face more than once, from different sources.
            registry.ownedFaceNames.clear();
            registry.pendingFaceNames.clear();

            // Process and store the full list of owned watchface and collection content
            registry.addOwnedFaces(ownedFaces);
            // Purchased collections are handed to the registry as pending entries.
            registry.addPendingFaces(collections);

            // Broadcast a notification that the task has completed
            broadcastSyncResult(true);

            // Sync task completed successfully
            return true;
        } catch (Exception e) {
            Log.e(
                    WatchfaceSyncTask.class.getSimpleName(),
                    "Encountered an Exception during execution; aborting.",
                    e
            );
            // Other exceptions end the task with false and a failure broadcast.
            broadcastSyncResult(false);
            return false;
        } finally {
            WatchfaceSyncs.transactionSync.release();
        }
    }
}
