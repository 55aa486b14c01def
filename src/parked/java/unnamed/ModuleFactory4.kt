/*
 * This Koin definition factory builds a use case chosen by index, resolving each dependency from
 * the given scope.
 */
package unnamed

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ModuleFactory4(private val index: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Index 0 builds PingUseCaseImpl; any other index, for example 1 or 7, falls through to
        // GetAppInfoUseCase. The ParametersHolder is never read, and each get passes null for the
        // qualifier and the parameters.
        return when (index) {
            0 -> PingUseCaseImpl(
                scope.get<TitleProvider>(TitleProvider::class, null, null),
                scope.get<PingApi>(PingApi::class, null, null),
                scope.get<KeyValueStore>(KeyValueStore::class, null, null),
                DispatcherProvider.dispatcherOf(scope),
                scope.get<SystemTimeDataSource>(SystemTimeDataSource::class, null, null)
            )

            else -> GetAppInfoUseCase(
                scope.get<AppInfoRepository>(
                    AppInfoRepository::class,
                    null,
                    null
                )
            )
        }
    }
}
