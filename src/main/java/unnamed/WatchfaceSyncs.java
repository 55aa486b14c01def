package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class WatchfaceSyncs {

  public static final SyncLock allWatchfacesSync = new SyncLock("AllWatchfacesSync");
  public static final SyncLock myWatchfacesSync = new SyncLock("MyWatchfacesSync");
  public static final SyncLock storeSync = new SyncLock("StoreSync");
  public static final SyncLock transactionSync = new SyncLock("TransactionSync");

  static {
    new SyncLock("TopWatchfacesSync");
    new SyncLock("MyWatchfacesLoad");
    new SyncLock("StoreLoad");
    new SyncLock("TopFreeWatchfacesLoad");
    new SyncLock("TopPremiumWatchfacesLoad");
  }

  public static final SyncLock watchfaceDataLoad = new SyncLock("WatchfaceDataLoad");
  /**
   * Plain HashMaps, so every access must hold the WatchfaceSyncs class lock, as the getters below
   * do.
   */
  public static final HashMap<String, SyncLock> authorLoads = new HashMap<>();
  public static final HashMap<String, SyncLock> collectionLoads = new HashMap<>();
  public static final HashMap<String, SyncLock> searchLoads = new HashMap<>();

  /**
   * Retrieve a {@link SyncLock} instance associated with loads of batches
   * of watchfaces from a specific author, based on the given author {@link String} ID.
   */
  public static SyncLock getAuthorWatchfacesLoad(@NonNull String authorId) {
    // Holding the class lock makes check-then-put atomic; without it two threads could create
    // different locks for one ID.
    synchronized (WatchfaceSyncs.class) {
      // One lock per ID, so the same ID always returns the same instance; entries are never
      // removed, so the map grows with each distinct ID.
      if (!authorLoads.containsKey(authorId)) {
        authorLoads.put(authorId, new SyncLock("AuthorWatchfacesLoad." + authorId));
      }
      return authorLoads.get(authorId);
    }
  }

  /**
   * Retrieve a {@link SyncLock} instance associated with loads of batches
   * of watchfaces from a specific collection, based on the given collection
   * {@link String} ID.
   */
  public static SyncLock getCollectionWatchfacesLoad(@NonNull String collectionId) {
    synchronized (WatchfaceSyncs.class) {
      if (!collectionLoads.containsKey(collectionId)) {
        collectionLoads.put(collectionId, new SyncLock("CollectionWatchfacesLoad." + collectionId));
      }
      return collectionLoads.get(collectionId);
    }
  }

  /**
   * Retrieve a {@link SyncLock} instance associated with search loads of batches
   * of watchfaces, based on the given search {@link String} value.
   */
  public static SyncLock getSearchWatchfacesLoad(@NonNull String search) {
    synchronized (WatchfaceSyncs.class) {
      if (!searchLoads.containsKey(search)) {
        // The search text is the key as given, so text differing in case or whitespace gets a
        // separate lock.
        searchLoads.put(search, new SyncLock("SearchWatchfacesLoad." + search));
      }
      return searchLoads.get(search);
    }
  }
}
