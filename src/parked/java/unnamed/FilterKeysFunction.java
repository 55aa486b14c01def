/*
 * Takes a KeyedEntryList and builds a copy without the entries whose keys are in excludedKeys. It
 * returns a completable that writes this copy to the store's ProtoStorage and then refreshes the
 * store's cache with it.
 */
package unnamed;

import java.util.HashSet;

public final class FilterKeysFunction implements EventAction {
    public final KeyedEntryStore mapper;
    public final HashSet excludedKeys;

    public FilterKeysFunction(KeyedEntryStore keyedEntryStore, HashSet hashSet) {
        this.mapper = keyedEntryStore;
        this.excludedKeys = hashSet;
    }

    @Override // unnamed.EventAction
    public final Object apply(Object obj) {
        KeyedEntryList entryList = (KeyedEntryList) obj;
        KeyedEntryStore store = this.mapper;
        store.getClass();
        entryList.toString();

        com.google.protobuf.o.a builder = KeyedEntryList.newBuilder();
        // Entries keep their original order, and every entry with a key that is not excluded
        // stays, duplicates included; for example, keys a, b, a with b excluded give a, a.
        for (KeyedEntry entry : (com.google.protobuf.q.f<KeyedEntry>) entryList.getEntries()) {
            String key = entry.getKey();
            HashSet hashSet = this.excludedKeys;
            if (!hashSet.contains(key)) {
                builder.s();
                KeyedEntryList.addEntry((KeyedEntryList) builder.b_4, entry);
            }
        }

        KeyedEntryList filteredMetadata = (KeyedEntryList) builder.q();
        filteredMetadata.toString();
        ProtoStorage storage = store.storage;
        storage.getClass();
        // CacheUpdateAction is attached through doOnComplete, so it runs after the
        // StorageWriteCallable completes.
        return new CallableCompletable(new StorageWriteCallable(storage, filteredMetadata)).doOnComplete(new CacheUpdateAction(store, filteredMetadata));
    }
}
