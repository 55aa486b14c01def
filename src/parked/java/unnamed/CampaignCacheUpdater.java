/*
 * Stores each accepted value as the cache's current entry, replacing the previous one; a value
 * that is not a CampaignEntry throws ClassCastException.
 */
package unnamed;

public final class CampaignCacheUpdater implements Acceptor {
    public final CampaignCache cache;

    public CampaignCacheUpdater(CampaignCache cache) {
        this.cache = cache;
    }

    @Override
    public final void accept(Object state) {
        CampaignEntry entry = (CampaignEntry) state;
        this.cache.entry = entry;
    }
}
