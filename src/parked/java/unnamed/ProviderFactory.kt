/*
 * Builds a WristSelfieHolder around a PingResult resolved from the given module scope, with null
 * for the other two resolve arguments.
 */
package unnamed

import kotlin.jvm.functions.Function2

class ProviderFactory : Function2<ModuleScope, sr2, WristSelfieHolder> {
    override fun invoke(scope: ModuleScope, params: sr2): WristSelfieHolder {
        return WristSelfieHolder(
            scope.resolve(
                UN2.a.b(PingResult::class.java),
                null,
                null
            ) as PingResult
        )
    }
}
