/*
 * Builds one of two objects for Koin, depending on the index n fixed when the factory is made.
 * When called, it gets the resolving Scope and the definition's ParametersHolder. Every dependency
 * is looked up from that scope by class alone. One branch wires a detail view model from 32 scope
 * lookups plus a named instance. The other builds a user-state use case from one repository.
 * Because the view model branch asks the scope for a FlowUserStateUseCase, that use case must be
 * resolvable whenever the view model is built.
 */
package unnamed

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions: `0` creates the [WatchfaceDetailViewModel], any other value a [FlowUserStateUseCase].
 */
class ViewModelFactory11 (
    private val n: Int
) : Function2<Scope, ParametersHolder, Any?>
{

    /**
     * Each p1.get(Class, null, null) passes no qualifier and no parameters, so it matches only an
     * unqualified definition of that class, and Koin throws if none is declared. Lookups run in
     * argument order, so the first unresolved type ends the call.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        // n is the only selector. With n = 0 the view model branch runs, and every other value,
        // including negatives, falls to the else branch. That branch resolves only AuthRepository
        // from the scope.
        return when (n) {

            // The arguments are passed by position, so this order must follow the
            // WatchfaceDetailViewModel constructor's parameters. The eighth lookup asks for
            // FlowUserStateUseCase, the type the other branch builds. The final argument is not
            // looked up by class: namedInstance gets the scope and the "WatchfaceDetailViewModel"
            // name.
            0 -> WatchfaceDetailViewModel(
                (p1.get(
                    FetchWatchfaceUseCase::class,
                    null, null)),
                (p1.get(
                    StringResolver::class,
                    null, null)),
                    (p1.get(
                    FormatDateTimeUseCase::class,
                    null, null)),
                    (p1.get(
                    GenerateWatchfacePermissionsUseCase::class,
                    null, null)),
                    (p1.get(
                    FetchWatchfaceMediaUseCase::class,
                    null, null)),
                    (p1.get(
                    GetConnectedDeviceListingUseCase::class,
                    null, null)),
                    (p1.get(
                    FlowConnectedDeviceListingUseCase::class,
                    null, null)),
                    (p1.get(
                    FlowUserStateUseCase::class,
                    null, null)),
                    (p1.get(
                    FetchUserFavoritesUseCase::class,
                    null, null)),
                    (p1.get(
                    FlowIsWatchfaceFavoritedUseCase::class,
                    null, null)),
                    (p1.get(
                    FlowUserFollowingUseCase::class,
                    null, null)),
                    (p1.get(
                    IsFollowingUseCase::class,
                    null, null)),
                    (p1.get(
                    FetchWatchfacesByUserUseCase::class,
                    null, null)),
                    (p1.get(
                    ConvertWatchfacesToProductsUseCase::class,
                    null, null)),
                    (p1.get(
                    FlowCurrentUserUseCase::class,
                    null, null)),
                    (p1.get(
                    TrackEventUseCase::class,
                    null, null)),
                    (p1.get(
                    ResolveWatchfaceSyncCtaUseCase::class,
                    null, null)),
                    (p1.get(
                    CreateWatchfaceSyncActionUseCase::class,
                    null, null)),
                    (p1.get(
                    ExecuteWatchfaceSyncUseCase::class,
                    null, null)),
                    (p1.get(
                    UpdateWatchfaceFavoriteStatusUseCase::class,
                    null, null)),
                    (p1.get(
                    UpdateWatchfaceAuthorFollowStatusUseCase::class,
                    null, null)),
                    (p1.get(
                    WatchfaceSyncUseCase::class,
                    null, null)),
                    (p1.get(
                    FlowWatchfaceCommentCountUseCase::class,
                    null, null)),
                    (p1.get(
                    FlowWatchfaceSyncProgressUseCase::class,
                    null, null)),
                    (p1.get(
                    GetSystemTimeUseCase::class,
                    null, null)),
                    (p1.get(
                    ModifyUserAppStateUseCase::class,
                    null, null)),
                    (p1.get(
                    UserAppStateHolder::class,
                    null, null)),
                    (p1.get(
                    SetWatchfaceSyncProgressUseCase::class,
                    null, null)),
                    (p1.get(
                    WatchfaceDetailSource::class,
                    null, null)),
                    (p1.get(
                    FetchPricesForProductsUseCase::class,
                    null, null)),
                    (p1.get(
                    ClaimWatchfacePurchaseUseCase::class,
                    null, null)),
                    (p1.get(
                    UserInventoryHolder::class,
                    null, null)),
                    namedInstance(p1, "WatchfaceDetailViewModel"))

            else -> FlowUserStateUseCase(
                (p1.get(
                    AuthRepository::class,
                    null, null)))

        }
    }
}
