package unnamed

object FeatureFlags : KoinAccess {

    /**
     * Looked up once, on the first isEnabled call. The object's own scope is used if it is a
     * KoinScopeOwner, otherwise the root scope.
     */
    private val lazyService: Lazy<FeatureFlagChecker> = lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = {
            val component: Any = this
            if (component is KoinScopeOwner) {
                component.scope.get(
                    clazz = FeatureFlagChecker::class,
                    qualifier = null,
                    parameters = null
                )
            } else {
                KoinContextAccess.requireKoin().scopeRegistry.rootScope.get(
                    clazz = FeatureFlagChecker::class,
                    qualifier = null,
                    parameters = null
                )
            }
        }
    )

    @JvmStatic
    fun isEnabled(featureFlag: FeatureFlag): Boolean {
        return lazyService.value.isEnabled(
            featureFlag = featureFlag
        )
    }

    override fun getKoin(): Koin {
        return KoinContextAccess.requireKoin()
    }
}
