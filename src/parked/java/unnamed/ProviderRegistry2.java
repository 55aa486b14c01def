/*
 * Registry of RegistryEntry objects, stored in a ConcurrentHashMap keyed by each entry's getKey().
 * DEFAULT holds the two default entries.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class ProviderRegistry2 {
    public static final ProviderRegistry2 DEFAULT = new ProviderRegistry2(new DefaultRegistrySource.DefaultEntryFactory(), DefaultRegistrySource.DefaultEntries.INSTANCE);
    public final ConcurrentHashMap entries = new ConcurrentHashMap();

    public ProviderRegistry2(RegistryEntry... registryEntries) {
        // If two entries share a key, the later one in the array replaces the earlier one.
        for (RegistryEntry registryEntry : registryEntries) {
            this.entries.put(registryEntry.getKey(), registryEntry);
        }
    }
}
