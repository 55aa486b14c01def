/*
 * Answers feature-flag queries by asking a FeatureFlagChecker that is fetched from Koin once, on
 * the first isEnabled call, and then kept for every later call. Koin must already be started by
 * that first call, because getKoin and the lookup both go through
 * KoinAccess.KoinContextAccess.requireKoin.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import org.koin.core.Koin
import org.koin.core.component.KoinScopeComponent

object FeatureFlags : KoinAccess {

    /**
     * Inside the initializer, `this` is the FeatureFlags object itself. If it is a
     * KoinScopeComponent, the checker comes from its own scope; otherwise it comes from the root
     * scope. SYNCHRONIZED lets only one thread run the lookup.
     */
    private val lazyService: Lazy<FeatureFlagChecker> = lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = {
            val component: Any = this
            if (component is KoinScopeComponent) {
                component.scope.get<FeatureFlagChecker>(
                    clazz = FeatureFlagChecker::class,
                    qualifier = null,
                    parameters = null
                )
            } else {
                KoinAccess.KoinContextAccess.requireKoin().scopeRegistry.rootScope.get<FeatureFlagChecker>(
                    clazz = FeatureFlagChecker::class,
                    qualifier = null,
                    parameters = null
                )
            }
        }
    )

    @JvmStatic
    fun isEnabled(featureFlag: FeatureToggle): Boolean {
        return lazyService.value.isFeatureEnabled(
            featureFlag = featureFlag
        )
    }

    override fun getKoin(): Koin {
        return KoinAccess.KoinContextAccess.requireKoin()
    }
}
