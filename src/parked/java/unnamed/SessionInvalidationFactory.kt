/*
 * Builds a SessionInvalidator from a SessionInvalidationRepository and an AuthRepository resolved
 * from the module scope by class, the scope context from QualifierFactory, and the dependency
 * QualifierFactory.namedDependency returns for "ManageSessionInvalidationUseCase".
 */
package unnamed

import kotlin.jvm.functions.Function2

class SessionInvalidationFactory :
    Function2<ModuleScope, sr2, SessionInvalidator> {
    override fun invoke(scope: ModuleScope, params: sr2): SessionInvalidator {
        return SessionInvalidator(
            scope.resolve(UN2.a.b(SessionInvalidationRepository::class.java), null, null) as SessionInvalidationRepository,
            scope.resolve(UN2.a.b(AuthRepository::class.java), null, null) as AuthRepository,
            QualifierFactory.scopeContext(scope),
            QualifierFactory.namedDependency(scope, "ManageSessionInvalidationUseCase")
        )
    }
}
