/*
 * Implements a two-argument function whose behavior is picked by id. Most branches treat the first
 * argument as an InjectionScope, resolve each constructor dependency from it by class with two
 * null arguments, and return the new object. A few branches return a locale tag, advance coroutine
 * thread-context state, or render content. The second argument is cast to a branch-specific type,
 * which throws ClassCastException on a mismatch, but most branches never read it. id is fixed at
 * construction, so one instance always runs the same branch.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState

/**
 * Several two-argument lambdas merged into one class; [id] selects the one that [invoke] runs.
 */
class ModuleFactory : Function2<Any?, Any?, Any?> {
    /**
     * Chosen once in a constructor. Values 0 to 17 select a dedicated branch, and every other
     * value, including 18, falls to the else branch.
     */
    val id: Int

    /**
     * Sets id to 18 whatever i is, so an instance built this way runs the else branch in invoke.
     */
    constructor(i: Int) {
        id = 18
    }

    /**
     * The Byte parameter only distinguishes this overload from the one-argument constructor. id
     * takes i directly, so (3, 0) builds AccountViewModel instances.
     */
    constructor(i: Int, marker: Byte) {
        id = i
    }

    /**
     * Each constructing branch calls a constructor, so every call returns a new object, while the
     * dependencies it receives are whatever the scope's get returns.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (id) {
            0 -> {
                // The casts run before any lookup, so a wrong argument type throws
                // ClassCastException and nothing is built. The same pattern repeats in each
                // injection branch.
                val scope = o as InjectionScope
                // Evaluated only for its type check; the parameters value is never passed on.
                o1 as InjectionParameters
                ContentLoader(
                    scope.get(RemoteContentSource::class, null, null) as RemoteContentSource,
                    scope.get(LocalContentSource::class, null, null) as LocalContentSource,
                    scope.get(ContentMapper::class, null, null) as ContentMapper,
                    scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor
                )
            }
            1 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                SettingsUseCase(scope.get(SettingsStore::class, null, null) as SettingsStore)
            }
            2 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                DetailViewModel(
                    scope.get(DetailRepository::class, null, null) as DetailRepository,
                    scope.get(ShareService::class, null, null) as ShareService,
                    scope.get(UserRepository::class, null, null) as UserRepository,
                    scope.get(TrackingService::class, null, null) as TrackingService
                )
            }
            3 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                AccountViewModel(
                    scope.get(UserRepository::class, null, null) as UserRepository,
                    scope.get(AccountRepository::class, null, null) as AccountRepository,
                    scope.get(SessionManager::class, null, null) as SessionManager,
                    scope.get(ErrorReporter::class, null, null) as ErrorReporter
                )
            }
            4 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                // Takes the application from the scope through AppScopeAccess instead of a typed
                // get, then adds two typed lookups.
                DownloadService(
                    AppScopeAccess.application(scope),
                    scope.get(DownloadStore::class, null, null) as DownloadStore,
                    scope.get(FileStorage::class, null, null) as FileStorage
                )
            }
            5 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                // Passes a logger looked up under the tag "StorefrontSectionsDataSource". Branches
                // 9 and 14 obtain their loggers the same way with their own tags.
                StorefrontSectionsDataSource(
                    scope.get(StorefrontApi::class, null, null) as StorefrontApi,
                    scope.get(ResponseCache::class, null, null) as ResponseCache,
                    scope.get(LocaleProvider::class, null, null) as LocaleProvider,
                    ScopeLookups.logger(scope, "StorefrontSectionsDataSource")
                )
            }
            6 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                // Performs four lookups with the identical AnalyticsSink key and null arguments;
                // each constructor slot receives whatever the scope returns for that call.
                CompositeAnalytics(
                    scope.get(AnalyticsSink::class, null, null) as AnalyticsSink,
                    scope.get(AnalyticsSink::class, null, null) as AnalyticsSink,
                    scope.get(AnalyticsSink::class, null, null) as AnalyticsSink,
                    scope.get(AnalyticsSink::class, null, null) as AnalyticsSink
                )
            }
            7 -> {
                o as InjectionScope
                o1 as InjectionParameters
                // Takes no dependencies; the casts only check argument types before construction.
                EventBus()
            }
            8 -> {
                o as LayoutScope
                o1 as Int
                // Both arguments are cast but never read, so the result always wraps
                // PackedValues.fromInt(1).
                val packed = PackedValues.fromInt(1)
                PackedSize(packed)
            }
            9 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                // This is the largest dependency list: eight typed lookups plus an application
                // context and a tagged logger, in constructor order. Adding a constructor
                // parameter means editing this argument list at the matching position.
                BillingRepository(
                    scope.get(BillingClientProvider::class, null, null) as BillingClientProvider,
                    scope.get(PurchaseStore::class, null, null) as PurchaseStore,
                    scope.get(ProductCatalog::class, null, null) as ProductCatalog,
                    scope.get(SubscriptionStore::class, null, null) as SubscriptionStore,
                    scope.get(AnalyticsTracker::class, null, null) as AnalyticsTracker,
                    scope.get(UserSession::class, null, null) as UserSession,
                    scope.get(ReceiptValidator::class, null, null) as ReceiptValidator,
                    scope.get(PurchaseApi::class, null, null) as PurchaseApi,
                    ScopeLookups.applicationContext(scope),
                    scope.get(AppPreferences::class, null, null) as AppPreferences,
                    ScopeLookups.logger(scope, "BillingRepository")
                )
            }
            10 -> {
                // Only type-checked; the result is the second argument's locale converted to a
                // language tag string.
                o as LocaleScope
                (o1 as LocaleHolder).locale.toLanguageTag()
            }
            11 -> {
                // Acts as one step of a fold: the accumulator state is returned so the next
                // element can be added to it.
                val state = o as ThreadState
                val element = o1 as CoroutineContext.Element
                // Elements that are not ThreadContextElement leave state unchanged.
                if (element is ThreadContextElement<*>) {
                    // updateThreadContext applies the element's context to the current thread and
                    // returns the previous value. That value is stored so that values and elements
                    // stay paired by index.
                    val oldState = element.updateThreadContext(state.context)
                    val index = state.i
                    state.values[index] = oldState
                    // For example, with i at 0 the first matching element fills slot 0 of both
                    // arrays and i becomes 1. The arrays must have room for every matching
                    // element, or the store throws.
                    state.i = index + 1
                    @Suppress("UNCHECKED_CAST")
                    state.elements[index] = element as ThreadContextElement<Any?>
                }
                state
            }
            12 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                ProfileUseCase(scope.get(ProfileApi::class, null, null) as ProfileApi)
            }
            13 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                SignInUseCase(
                    scope.get(AuthApi::class, null, null) as AuthApi,
                    scope.get(SessionManager::class, null, null) as SessionManager,
                    scope.get(TokenStore::class, null, null) as TokenStore
                )
            }
            14 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                InAppPurchaseValidator(
                    scope.get(WatchfaceStore::class, null, null) as WatchfaceStore,
                    scope.get(IssueReporter::class, null, null) as IssueReporter,
                    scope.get(AppPreferences::class, null, null) as AppPreferences,
                    ScopeLookups.logger(scope, "ValidateUserInAppPurchasesUseCase")
                )
            }
            15 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                FeedUseCase(
                    scope.get(FeedRepository::class, null, null) as FeedRepository,
                    scope.get(FeedCache::class, null, null) as FeedCache
                )
            }
            16 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                ThemeUseCase(scope.get(ThemeStore::class, null, null) as ThemeStore)
            }
            17 -> {
                val scope = o as InjectionScope
                o1 as InjectionParameters
                SyncUseCase(
                    scope.get(SyncApi::class, null, null) as SyncApi,
                    scope.get(LibraryRepository::class, null, null) as LibraryRepository,
                    scope.get(UserRepository::class, null, null) as UserRepository
                )
            }
            else -> {
                // Reached for id 18 and for any id outside 0 to 17. It renders with
                // PackedValues.flags(1), ignores the Int argument, and returns Unit.
                val context = o as RenderContext
                o1 as Int
                ScreenContent.render(context, PackedValues.flags(1))
                Unit
            }
        }
    }
}
