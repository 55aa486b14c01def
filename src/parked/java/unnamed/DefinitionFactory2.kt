/*
 * Builds one of many app objects, chosen by caseIndex. Most branches cast p1 to mz2 and pass each
 * constructor argument's class to its b method, along with its logger and dispatcher helpers,
 * before constructing the product. A p1 of any other type makes the cast throw ClassCastException.
 * Branches 9 through 12 work on the raw arguments instead. Any index outside 0 to 17, negative
 * ones included, falls to the else branch.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApi

class DefinitionFactory2(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
	/**
	 * Every branch yields its product as Any?, so callers must cast the result back to the type
	 * they expect.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
		0 -> AiCreationValidator((p1 as mz2).b<DataSource>(DataSource::class, null, null))
		1 -> AiCreationDataSource((p1 as mz2).b<DataSource>(DataSource::class, null, null))
		2 -> {
			val scope = p1 as mz2
			// The last argument is a Boolean read from the feature flag check once, here, so a
			// later change to AiCreationEnabled does not reach an already built
			// TokenWalletViewModel.
			TokenWalletViewModel(
				Provider2.GOOGLE,
				scope.b<BillingClient>(BillingClient::class, null, null),
				scope.b<PurchaseClient>(PurchaseClient::class, null, null),
				scope.b<FetchPackUseCase>(FetchPackUseCase::class, null, null),
				scope.b<TokenRepository>(TokenRepository::class, null, null),
				scope.b<ProviderOperationUseCase>(ProviderOperationUseCase::class, null, null),
				scope.b<WalletStore>(WalletStore::class, null, null),
				scope.b<StringResourceResolver>(StringResourceResolver::class, null, null),
				scope.applicationScope(),
				scope.logger("TokenWalletViewModel"),
				scope.b<ProofUseCase>(ProofUseCase::class, null, null),
				scope.b<FeatureFlagChecker>(FeatureFlagChecker::class, null, null)
					.isFeatureEnabled(FeatureToggle.AiCreationEnabled)
			)
		}
		3 -> {
			val scope = p1 as mz2
			val flowCurrentUserUseCase = scope.b<FlowCurrentUserUseCase>(FlowCurrentUserUseCase::class, null, null)
			val flowUserStateUseCase = scope.b<FlowUserStateUseCase>(FlowUserStateUseCase::class, null, null)
			val flowConnectedDeviceListingUseCase =
				scope.b<FlowConnectedDeviceListingUseCase>(FlowConnectedDeviceListingUseCase::class, null, null)
			val flowWatchConnectionUseCase =
				scope.b<FlowWatchConnectionUseCase>(FlowWatchConnectionUseCase::class, null, null)
			val appInfoSnapshotProvider = scope.b<AppInfoSnapshotProvider>(AppInfoSnapshotProvider::class, null, null)
			val featureFlagChecker = scope.b<FeatureFlagChecker>(FeatureFlagChecker::class, null, null)
			val userAccessChecker = scope.b<UserAccessChecker>(UserAccessChecker::class, null, null)
			val watchfaceStore = scope.b<WatchfaceStore>(WatchfaceStore::class, null, null)
			val fetchWatchfaceByIdUseCase =
				scope.b<FetchWatchfaceByIdUseCase>(FetchWatchfaceByIdUseCase::class, null, null)
			val watchfaceDataFetcher = scope.b<WatchfaceDataFetcher>(WatchfaceDataFetcher::class, null, null)
			// Arguments are passed by position, and userAccessChecker comes after watchfaceStore,
			// unlike the order the locals are resolved in. Any reorder here must match
			// DrawerViewModel's parameter list.
			DrawerViewModel(
				flowCurrentUserUseCase,
				flowUserStateUseCase,
				flowConnectedDeviceListingUseCase,
				flowWatchConnectionUseCase,
				appInfoSnapshotProvider,
				featureFlagChecker,
				watchfaceStore,
				userAccessChecker,
				fetchWatchfaceByIdUseCase,
				watchfaceDataFetcher,
				Provider2.GOOGLE,
				scope.b<BillingClient>(BillingClient::class, null, null),
				scope.b<PurchaseClient>(PurchaseClient::class, null, null),
				scope.logger("DrawerMenuViewModel")
			)
		}
		4 -> AiFeedbackViewModel((p1 as mz2).b<AiFeedbackRepository>(AiFeedbackRepository::class, null, null))
		5 -> AndroidStringResolver((p1 as mz2).y())
		6 -> {
			val scope = p1 as mz2
			val dispatcher = scope.dispatcher()
			val systemTimeDataSource = scope.b<SystemTimeDataSource>(SystemTimeDataSource::class, null, null)
			// the logger is resolved but not passed on
			scope.logger("WristSelfieCacheDataSource")
			WristSelfieCacheDataSource(
				dispatcher,
				systemTimeDataSource
			)
		}
		7 -> {
			val scope = p1 as mz2
			TokenApiClient2(
				scope.b<ClientScope>(ClientScope::class, null, null),
				scope.b<EventEmitter>(EventEmitter::class, null, null),
				scope.logger("TokenWalletApi")
			)
		}
		8 -> {
			val scope = p1 as mz2
			WristSelfieCommentRepository(
				scope.b<WristSelfieApi>(WristSelfieApi::class, null, null),
				scope.b<WristSelfieCommentStore>(WristSelfieCommentStore::class, null, null),
				scope.b<UserStateDbDataSource>(UserStateDbDataSource::class, null, null),
				scope.dispatcher(),
				scope.logger("WristSelfieCommentRepository")
			)
		}
		// Ignores p1 and returns the a property of p2, so p2 must be an IC.
		9 -> (p2 as IC).a
		10 -> {
			// Returns a two-element list: first the dy2.a result built from value.a, fy2.e and p1
			// as cy2, then value.b unchanged.
			val value = p2 as l43
			arrayListOf(
				dy2.a(l43.a(value.a), fy2.e, p1 as cy2),
				value.b
			)
		}
		11 -> {
			val types = p2 as List<*>
			// The !! makes a null from z0.x throw NullPointerException before it can reach z0.q.
			val serializers = z0.x(bE2.a, types, true)!!
			val serializer = z0.q(p1 as ek1, serializers, hw(types, 12))
			// A null from z0.q is returned as null instead of being wrapped by mJ.c.
			if (serializer != null) mJ.c(serializer) else null
		}
		// Prefers p1. A non-null p1 that is not a T43 throws, while a null p1 falls back to a safe
		// cast of p2, so a null p1 and a String p2 give null.
		12 -> p1 as T43? ?: p2 as? T43
		13 -> ClearLocalDataUseCase(
			(p1 as mz2).b<AppInfoRepository>(AppInfoRepository::class, null, null)
		)
		14 -> {
			val scope = p1 as mz2
			AuthUseCase(
				scope.b<AuthRepository>(AuthRepository::class, null, null),
				scope.b<AnalyticsSink>(AnalyticsSink::class, null, null)
			)
		}
		15 -> RemoteKeyChecker(
			(p1 as mz2).b<RemoteKeyValueRepository>(RemoteKeyValueRepository::class, null, null)
		)
		16 -> WatchfaceDataFetcher(
			(p1 as mz2).b<WatchfaceRepository>(WatchfaceRepository::class, null, null)
		)
		17 -> SetFeedTypeUseCase(
			(p1 as mz2).b<WristSelfieRepository>(WristSelfieRepository::class, null, null)
		)
		else -> {
			// Reached for caseIndex 18 and above and for negative values.
			val scope = p1 as mz2
			WatchfaceSyncChecker(
				scope.b<RiiiverAuthChecker>(RiiiverAuthChecker::class, null, null),
				scope.logger("CreateWatchfaceSyncActionUseCase"),
			)
		}
	}
}
