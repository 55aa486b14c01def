/*
 * Builds one of two objects from a dependency scope, chosen by kind: 0 yields a
 * LegacyWatchfaceDetailViewModel, and any other value yields a CommentRepository. Each dependency
 * is fetched with scope.b, using a key that UN2.a.b makes from its class, and is then cast to the
 * expected type.
 */
package unnamed

class ViewModelInitializer(val kind: Int) : (ModuleScope, sr2) -> Any {
  override fun invoke(scope: ModuleScope, params: sr2): Any {
    return when (kind) {
      0 -> {
        // Each as cast throws ClassCastException if scope.b returns an object of another type.
        val watchfaceRepository = scope.b(UN2.a.b(WatchfaceRepository::class.java), null, null) as WatchfaceRepository
        val timeSourceHolder = scope.b(UN2.a.b(TimeSourceHolder::class.java), null, null) as TimeSourceHolder
        val legacyMapper = scope.b(UN2.a.b(LegacyMapper::class.java), null, null) as LegacyMapper
        val featureFlagChecker = scope.b(UN2.a.b(FeatureFlagChecker::class.java), null, null) as FeatureFlagChecker
        val flowUserStateUseCase = scope.b(UN2.a.b(FlowUserStateUseCase::class.java), null, null) as FlowUserStateUseCase
        val modifyUserAppStateUseCase = scope.b(UN2.a.b(ModifyUserAppStateUseCase::class.java), null, null) as ModifyUserAppStateUseCase
        val userAppStateHolder = scope.b(UN2.a.b(UserAppStateHolder::class.java), null, null) as UserAppStateHolder
        // The logger is obtained through QualifierFactory.b with this fixed tag rather than by a
        // class key.
        val logger = QualifierFactory.b(scope, "WatchfaceDetailLegacyViewModel")
        LegacyWatchfaceDetailViewModel(
          repository = watchfaceRepository,
          legacyMapper = legacyMapper,
          timeSourceHolder = timeSourceHolder,
          featureFlagChecker = featureFlagChecker,
          flowUserStateUseCase = flowUserStateUseCase,
          modifyUserAppStateUseCase = modifyUserAppStateUseCase,
          userAppStateHolder = userAppStateHolder,
          logger = logger
        )
      }
      else -> {
        // Dependencies are resolved inline here; kind 1 and any negative kind also land in this
        // branch.
        CommentRepository(
          commentRemoteSource = scope.b(UN2.a.b(CommentRemoteSource::class.java), null, null) as CommentRemoteSource,
          reportPossibleSystemFailureUseCase = scope.b(UN2.a.b(ReportPossibleSystemFailureUseCase::class.java), null, null) as ReportPossibleSystemFailureUseCase
        )
      }
    }
  }
}
