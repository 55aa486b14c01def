package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The faces of the store's paid collections, kept in memory by kind; the store sync
 * (StoreDataSyncTask.cacheCollections) adds an entry per collection.
 */
public final class CollectionCache {

    public enum Kind { COLLECTION }

    /** One cache per kind, made from the application context on first use. */
    public static final HashMap<Kind, CollectionCache> instances = new HashMap<>();

    public final ArrayList<CollectionEntry> entries = new ArrayList<>();

    public CollectionCache(Context context) {
    }
}
