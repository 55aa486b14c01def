@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext

/**
 * Static access to feature flag checks.
 */
object FeatureFlagGate : KoinComponent {

    /**
     * Resolved once on first access and then reused; the synchronized lazy keeps concurrent first
     * calls from resolving twice. Uses its own scope when ScopeAware, else the root scope.
     */
    private val featureFlags: FeatureFlagChecker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: Any = this
        if (component is KoinScopeComponent) {
            component.scope.get<FeatureFlagChecker>(FeatureFlagChecker::class, null, null)
        } else {
            GlobalContext.get().scopeRegistry.rootScope.get<FeatureFlagChecker>(FeatureFlagChecker::class, null, null)
        } as FeatureFlagChecker
    }

    /**
     * Check if a feature is enabled
     *
     * @param featureFlag the feature to check
     * @return `true` if the feature is enabled, `false` otherwise
     */
    @JvmStatic
    fun isEnabled(featureFlag: FeatureToggle): Boolean = featureFlags.isFeatureEnabled(featureFlag)

    override fun getKoin(): Koin = GlobalContext.get()
}
