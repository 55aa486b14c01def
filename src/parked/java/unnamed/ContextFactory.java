/*
 * Builds a ClassificationCache from four untyped arguments. They are cast in order to
 * CoroutineContext, Context, ServiceFactory2 and ConfigProvider, and an argument of the wrong type
 * throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;

public final class ContextFactory implements QuadFunction {
    @Override // unnamed.QuadFunction
    public final Object apply(Object coroutineContext, Object context, Object serviceFactory, Object configProvider) {
        return new ClassificationCache((CoroutineContext) coroutineContext, (Context) context, (ServiceFactory2) serviceFactory, (ConfigProvider) configProvider);
    }
}
