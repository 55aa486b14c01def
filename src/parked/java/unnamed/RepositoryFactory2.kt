/*
 * Builds a ContextRepository from the scope's Android context.
 */
package unnamed

import kotlin.jvm.functions.Function2

class RepositoryFactory2 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(r: Scope, sr: ParametersHolder): Any {
        return ContextRepository(r.androidContext())
    }
}
