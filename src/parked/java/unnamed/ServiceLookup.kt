package unnamed

/**
 * Attempts to retrieve the [UserAuthController] instance via explicit Koin scope, fallback to root
 */
class ServiceLookup(private val scope: ServiceLocator2) : () -> UserAuthController {

    override fun invoke(): UserAuthController {
        // Module owners resolve from their own scope; any other caller falls back to the global
        // Koin root scope.
        return if (scope is ModuleOwner) {
            scope.getScope().get(Reflection.factory.getOrCreateKotlinClass(UserAuthController::class.java), null, null)
        } else {
            KoinAccess.getKoin().scopeRegistry.rootScope
                .get(Reflection.factory.getOrCreateKotlinClass(UserAuthController::class.java), null, null)
        }
    }
}
