/*
 * Builds a dependency chosen by index from a module scope. Index 0 assembles a notification feed
 * repository from four scoped services. Any other index wraps the AOSP repository together with a
 * name resolved for FetchAospSyncEventUseCase.
 */
package unnamed

class DependencyFactory5(val index: Int) : Function2<ModuleScope, DefinitionParameters, Any> {
    override fun invoke(scope: ModuleScope, params: DefinitionParameters): Any = when (index) {
        0 -> {
            val notificationService = scope.get(NotificationService::class, null, null) as NotificationService
            val sessionStore = scope.get(SessionStore::class, null, null) as SessionStore
            val notificationSettings = scope.get(NotificationSettings::class, null, null) as NotificationSettings
            val userStore = scope.get(UserStore::class, null, null) as UserStore
            // Argument order differs from fetch order: the user store goes before the notification
            // settings.
            NotificationFeedRepository(notificationService, sessionStore, userStore, notificationSettings)
        }
        else -> AospRepositoryWrapper(
            aospRepo = scope.get(AospRepository::class, null, null) as AospRepository,
            aospRepoName = QualifierFactory.resolveNamed(scope, "FetchAospSyncEventUseCase")
        )
    }
}
