/*
 * One Function2 builds a different object from its two arguments, chosen by index. Most branches
 * treat p1 as a ViewModelScope, resolve dependencies by class through scope.get and construct a
 * repository, store, view model or holder. In those branches p2 is cast to ParameterValues but
 * never read, so the cast only checks its type. Branches 7, 9 and 10 use their arguments directly
 * instead. An index above 15, or a negative one, falls to the else branch and builds a
 * PreferenceStore.
 */
package unnamed

import android.app.Application
import kotlin.jvm.functions.Function2

class ModuleDefinition(
    val index: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        0 -> {
            // A wrong argument type makes these casts throw ClassCastException before any lookup
            // runs.
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            DictationRepository(
                scope.get(ClassReferences.factory.kotlinClass(DictationSessionStore::class.java), null, null) as DictationSessionStore,
            )
        }

        1 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            val factory = ClassReferences.factory
            val receiptSource = scope.get(factory.kotlinClass(RevealReceiptSource::class.java), null, null) as RevealReceiptSource
            // Unlike the other lookups, which pass null as the second argument, the dispatcher is
            // requested under the qualifier named "Main".
            val qualifier = Qualifiers.named("Main")
            val dispatcher = scope.get(factory.kotlinClass(AppDispatcher::class.java), qualifier, null) as AppDispatcher
            AiCreationRevealReceiptStore(receiptSource, dispatcher)
        }

        2 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            val factory = ClassReferences.factory
            // The five dependencies are resolved in the order the constructor takes them, each by
            // its class with no qualifier.
            WatchfaceSuggestionsViewModel(
                scope.get(factory.kotlinClass(WatchfaceSuggestionUseCase::class.java), null, null) as WatchfaceSuggestionUseCase,
                scope.get(factory.kotlinClass(StringResourceResolver::class.java), null, null) as StringResourceResolver,
                scope.get(factory.kotlinClass(FollowStatusInteractor::class.java), null, null) as FollowStatusInteractor,
                scope.get(factory.kotlinClass(UpdateWatchfaceFavoriteStatusUseCase::class.java), null, null) as UpdateWatchfaceFavoriteStatusUseCase,
                scope.get(factory.kotlinClass(ReportPossibleSystemFailureUseCase::class.java), null, null) as ReportPossibleSystemFailureUseCase,
            )
        }

        3 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            // The Android context resolved from scope is cast to Application, so any other kind of
            // context throws here.
            ContextHolder(ContextResolver.androidContext(scope) as Application)
        }

        4 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            // The configuration is read once, when the object is built, so later changes to the
            // source do not alter the environment chosen.
            val configuration = (scope.get(
                ClassReferences.factory.kotlinClass(StatefulSource::class.java),
                null,
                null,
            ) as StatefulSource).current()
            val parseConfiguration = configuration.parseConfiguration
            RiiiverEnvironmentInfo(
                when (parseConfiguration.environment) {
                    ParseEnvironmentConfig.Environment.PRODUCTION -> RiiiverEnvironment.Production
                    else -> RiiiverEnvironment.Staging
                },
            )
        }

        5 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            ObservableDeviceListingDataSource(
                scope.get(ClassReferences.factory.kotlinClass(KeyValueStore3::class.java), null, null) as KeyValueStore3,
            )
        }

        6 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            val factory = ClassReferences.factory
            UserStateDbDataSource(
                scope.get(factory.kotlinClass(UserStateDao::class.java), null, null) as UserStateDao,
                scope.get(factory.kotlinClass(KeyValueStore3::class.java), null, null) as KeyValueStore3,
            )
        }

        // Not a scope factory: returns p1's size for the integer passed in p2.
        7 -> (p1 as IntrinsicSizeProvider).sizeFor(p2 as Int)
        8 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            // The dispatcher comes from ScopeHelpers rather than a scope.get lookup.
            SessionInvalidationRepository(
                scope.get(ClassReferences.factory.kotlinClass(EventEmitter::class.java), null, null) as EventEmitter,
                ScopeHelpers.dispatcher(scope),
            )
        }

        9 -> {
            // p1 is only type-checked; the result is the family held by the FontFamilyRef in p2.
            p1 as ResolveScope
            (p2 as FontFamilyRef).family
        }

        // Built straight from the two String arguments with no lookups; a non-String argument
        // throws.
        10 -> TokenWalletCache2(
            p1 as String,
            p2 as String,
        )

        11 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            UserAuthHolder(
                scope.get(ClassReferences.factory.kotlinClass(AuthRepository::class.java), null, null) as AuthRepository,
            )
        }

        12 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            ConnectedDeviceHolder(
                scope.get(ClassReferences.factory.kotlinClass(ListingFeatureBase::class.java), null, null) as ListingFeatureBase,
            )
        }

        13 -> {
            p1 as ViewModelScope
            p2 as ParameterValues
            // Creates a new empty ValueBox on every call and takes nothing from scope.
            ValueBox<Any>()
        }

        14 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            // Branches 14 and 15 both resolve WristSelfieRepository through scope.
            FlowWristSelfieSocialDataUseCase(
                scope.get(ClassReferences.factory.kotlinClass(WristSelfieRepository::class.java), null, null) as WristSelfieRepository,
            )
        }

        15 -> {
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            val factory = ClassReferences.factory
            // UserAuthHolder is resolved through scope, the same type that branch 11 constructs.
            AuthorizedWristSelfieUseCase(
                scope.get(factory.kotlinClass(WristSelfieRepository::class.java), null, null) as WristSelfieRepository,
                scope.get(factory.kotlinClass(UserAuthHolder::class.java), null, null) as UserAuthHolder,
            )
        }

        else -> {
            // Also reached for every index not matched above, so an unexpected index still builds
            // a PreferenceStore.
            val scope = p1 as ViewModelScope
            p2 as ParameterValues
            val factory = ClassReferences.factory
            PreferenceStore(
                scope.get(factory.kotlinClass(RiiiverTokenRepository::class.java), null, null) as RiiiverTokenRepository,
                scope.get(factory.kotlinClass(RiiiverAccountSource::class.java), null, null) as RiiiverAccountSource,
            )
        }
    }
}
