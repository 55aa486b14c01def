/*
 * Provider that, on each get, creates a new RequestContext from the injected Application and a
 * fixed cache file name.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

public final class CampaignCacheFactory implements ProviderFactory {
    public final Provider<Application> applicationProvider;
    public final StorageModule module;

    public CampaignCacheFactory(StorageModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so every call yields a fresh RequestContext.
        Application application = this.applicationProvider.get();
        return new RequestContext(application, "fiam_eligible_campaigns_cache_file");
    }
}
