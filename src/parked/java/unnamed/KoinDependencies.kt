/*
 * Gives code outside dependency injection three Koin-managed instances. Each property resolves its
 * instance on first read, under a lock so concurrent first reads get one lookup, and keeps it
 * afterwards.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

object KoinDependencies : KoinComponent {
    val userStore: UserStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Inside the lazy block this is the object itself, declared only as KoinComponent, so the
        // lookup uses the root scope of the running Koin instance.
        val component: KoinComponent = this
        if (component is KoinScopeComponent) {
            component.scope.get<UserStore>()
        } else {
            component.getKoin().scopeRegistry.rootScope.get<UserStore>()
        }
    }

    val analyticsTracker: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: KoinComponent = this
        if (component is KoinScopeComponent) {
            component.scope.get<AnalyticsTracker>()
        } else {
            component.getKoin().scopeRegistry.rootScope.get<AnalyticsTracker>()
        }
    }

    val purchaseInfo: UserWatchBoxHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: KoinComponent = this
        if (component is KoinScopeComponent) {
            component.scope.get<UserWatchBoxHolder>()
        } else {
            component.getKoin().scopeRegistry.rootScope.get<UserWatchBoxHolder>()
        }
    }
}
