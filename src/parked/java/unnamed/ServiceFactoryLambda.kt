/*
 * Builds a PingOutcome by resolving its four dependencies from the module scope by class.
 */
package unnamed

import kotlin.jvm.functions.Function2

class ServiceFactoryLambda : Function2<ModuleScope, DefinitionParameters, PingOutcome> {
    override fun invoke(scope: ModuleScope, parameters: DefinitionParameters): PingOutcome {
        // Every lookup passes null for both the qualifier and the parameters, and the incoming
        // parameters are ignored. Each result is cast to the requested type, so a scope returning
        // another type fails with a ClassCastException.
        return PingOutcome(
            pingResult = scope.get(PingResult::class, null, null) as PingResult,
            deviceProvider = scope.get(
                ConnectedDeviceProvider::class,
                null,
                null
            ) as ConnectedDeviceProvider,
            userAuthHolder = scope.get(
                UserAuthenticationHolder::class,
                null,
                null
            ) as UserAuthenticationHolder,
            stringFormatUseCase = scope.get(
                FormatTimestampDurationUseCase::class,
                null,
                null
            ) as FormatTimestampDurationUseCase
        )
    }
}
