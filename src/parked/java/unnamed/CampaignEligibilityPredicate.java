/*
 * Decides whether a cached campaign entry is still valid. An entry with a nonzero fetch time stays
 * valid while the clock is before that time, so 999 against 1000 passes and 1000 fails. Without
 * one, validity depends on the age of the cache file, and a missing file counts as valid.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class CampaignEligibilityPredicate implements Matcher2 {
    public final CampaignCache config;

    public CampaignEligibilityPredicate(CampaignCache campaignCache) {
        this.config = campaignCache;
    }

    @Override // unnamed.Matcher2
    public final boolean test(Object obj) {
        CampaignEntry campaignEntry = (CampaignEntry) obj;
        CampaignCache campaignCache = this.config;
        campaignCache.getClass();
        long fetchTimeInMillis = campaignEntry.getFetchTimeInMillis();
        long now = campaignCache.clock.now();
        File file = new File(campaignCache.context.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
        // Without a timestamp, the cache file is considered valid for one day after its last write.
        if (fetchTimeInMillis != 0 ? now < fetchTimeInMillis : !file.exists() || now < file.lastModified() + TimeUnit.DAYS.toMillis(1L)) {
            return true;
        }
        return false;
    }
}
