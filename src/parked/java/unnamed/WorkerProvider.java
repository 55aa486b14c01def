/*
 * Builds a new RequestConfig on each get, from the current values of three injected providers,
 * read in order: cache, then application, then data.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

public final class WorkerProvider implements ProviderFactory {
    public final Provider<RequestContext> cacheProvider;
    public final Provider<Application> applicationProvider;
    public final ValueProvider dataProvider;

    public WorkerProvider(Provider cacheProvider, Provider applicationProvider, ValueProvider dataProvider) {
        this.cacheProvider = cacheProvider;
        this.applicationProvider = applicationProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public final Object get() {
        RequestContext requestContext = this.cacheProvider.get();
        Application application = this.applicationProvider.get();
        // The data provider's value is cast, so anything other than a RequestStore throws
        // ClassCastException.
        RequestStore requestStore = (RequestStore) this.dataProvider.get();
        return new RequestConfig(requestContext, application, requestStore);
    }
}
