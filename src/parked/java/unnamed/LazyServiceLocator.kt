/*
 * Resolves two dependencies lazily, each under a synchronized lazy mode, from the dependency
 * container reached through KoinAccess. Each lambda resolves from this object's own scope when it
 * is a ScopeProvider, and otherwise from the container's root scope.
 */
package unnamed

object LazyServiceLocator : KoinAccess {
  override val koin: Koin
    get() = KoinAccess.context.requireKoin()

  val environmentInfoUseCase = LazyFactory.create(LazyMode.SYNCHRONIZED) {
    // Casting through Any lets the check compile whatever this object's declared type.
    if ((this@LazyServiceLocator as Any) is ScopeProvider) {
      (this@LazyServiceLocator as Any as ScopeProvider).scope.get<GetFacerEnvironmentInfoUseCase>(
        GetFacerEnvironmentInfoUseCase::class,
        null,
        null
      )
    } else {
      KoinAccess.context.requireKoin().registry.rootScope.get<GetFacerEnvironmentInfoUseCase>(GetFacerEnvironmentInfoUseCase::class, null, null)
    }
  }

  val userPreferences = LazyFactory.create(LazyMode.SYNCHRONIZED) {
    if ((this@LazyServiceLocator as Any) is ScopeProvider) {
      (this@LazyServiceLocator as Any as ScopeProvider).scope.get<UserPreferences>(UserPreferences::class, null, null)
    } else {
      KoinAccess.context.requireKoin().registry.rootScope.get<UserPreferences>(UserPreferences::class, null, null)
    }
  }
}
