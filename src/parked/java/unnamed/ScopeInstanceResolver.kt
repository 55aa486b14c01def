/*
 * Supplies the Koin scope for a ScopeService, reusing the scope under its class tag or creating
 * one on first request.
 */
package unnamed

import org.koin.android.scope.ScopeService
import org.koin.core.scope.Scope

class ScopeInstanceResolver(val scopeService: ScopeService) : () -> Scope {
    override fun invoke(): Scope {
        val koin = getKoinApplication(scopeService)
        return koin.getScopeOrNull(classTag(scopeService))
            ?: koin.createScope(classTag(scopeService), loggerFor(scopeService), scopeService)
    }

}
