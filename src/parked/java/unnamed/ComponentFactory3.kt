/*
 * Builds a NotificationFeedUseCase from the repository resolved in scope, ignoring the factory
 * parameters.
 */
package unnamed

val ComponentFactory3: (DependencyScope, FactoryParameters) -> NotificationFeedUseCase = { scope, _ ->
    NotificationFeedUseCase(
      scope.get(NotificationFeedRepository::class, null, null) as NotificationFeedRepository
    )
  }
