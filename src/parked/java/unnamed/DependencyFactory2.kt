/*
 * Dependency factory that builds a TopChartLoader from three services looked up in the given
 * scope; the parameters holder is not used.
 */
package unnamed

class DependencyFactory2 : Function2<Scope, ParametersHolder, TopChartLoader> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): TopChartLoader {
        // Each lookup passes null for both extra arguments, and each cast throws if the scope
        // returns an object of another type.
        return TopChartLoader(
            scope.get(
                TopChartsRepositoryApi::class,
                null,
                null
            ) as TopChartsRepositoryApi,
            scope.get(
                GetConnectedDeviceListingUseCase::class,
                null,
                null
            ) as GetConnectedDeviceListingUseCase,
            scope.get(
                ReportPossibleSystemFailureUseCase::class,
                null,
                null
            ) as ReportPossibleSystemFailureUseCase
        )
    }
}
