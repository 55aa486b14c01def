package unnamed

/**
 * Static access to feature flag checks.
 */
object FeatureFlagGate : KoinAware {

    /**
     * Resolved once on first access and then reused; the synchronized lazy keeps concurrent first
     * calls from resolving twice. Uses its own scope when ScopeAware, else the root scope.
     */
    private val featureFlags: FeatureFlagChecker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: Any = this
        if (component is ScopeAware) {
            component.scope.get(FeatureFlagChecker::class, null, null)
        } else {
            KoinAware.ContainerHolder.current().registry.rootScope.get(FeatureFlagChecker::class, null, null)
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

    override fun getContainer(): ServiceContainer = KoinAware.ContainerHolder.current()
}
