/*
 * Builds one of two objects from a ModuleScope and DefinitionParameters, depending on kind. Kind 0
 * builds a feed from a SelfieSource parameter. Any other kind builds a WatchfaceSuggestionUseCase
 * from four dependencies resolved in the scope. Both pass a qualifier created from the scope and a
 * fixed name.
 */
package unnamed

public class ViewModelFactories(public val kind: Int) : Function2<Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as ModuleScope
        val parameters = p2 as DefinitionParameters
        return when (kind) {
            0 -> {
                // The SelfieSource comes from the call parameters, not from the scope. Its string
                // form is embedded in the qualifier name.
                val selfieSource4 = parameters.get(SelfieSource::class) as SelfieSource
                val feedViewModel = FeedFactory.createFeed(
                    selfieSource4,
                    QualifierFactory.create(scope, "LooksFeedViewModel:$selfieSource4")
                )
                feedViewModel
            }
            else -> {
                // Each dependency is looked up by class with null for the remaining two arguments.
                // A result of the wrong type throws on the cast.
                val watchfaceSuggestionUseCase = WatchfaceSuggestionUseCase(
                    scope.get(FeaturedStoreRepository::class, null, null) as FeaturedStoreRepository,
                    scope.get(ConnectedDeviceProvider::class, null, null) as ConnectedDeviceProvider,
                    scope.get(UserAuthenticationHolder::class, null, null) as UserAuthenticationHolder,
                    scope.get(AppInfoRepository::class, null, null) as AppInfoRepository,
                    QualifierFactory.create(scope, "GetSuggestedWatchfacesUseCase")
                )
                watchfaceSuggestionUseCase
            }
        }
    }
}
