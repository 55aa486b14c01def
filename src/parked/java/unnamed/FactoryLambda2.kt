/*
 * Injection factory that picks its product by id. For 0 it builds a PerformanceTraceReporter from
 * the scope's TraceConfig; for any other id it builds a DataSourceFactory from the scope's
 * DataSourceProvider.
 */
package unnamed

public class FactoryLambda2(
    public val id: Int
) : Function2<InjectionScope, InjectionParameters, Any> {
    override fun invoke(scope: InjectionScope, parameters: InjectionParameters): Any {
        return when (id) {
            0 -> PerformanceTraceReporter(
                scope.get(
                    TraceConfig::class, null, null
                ) as TraceConfig
            )
            else -> DataSourceFactory(
                    scope.get(
                            DataSourceProvider::class, null, null
                    ) as DataSourceProvider
            )
        }
    }
}
