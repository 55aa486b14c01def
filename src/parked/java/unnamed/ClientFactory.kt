/*
 * Builds a UserAppStateInteractor from the repository the scope resolves; the parameters are
 * ignored.
 */
package unnamed

class ClientFactory : Function2<ModuleScope, sr2, Any> {
    override fun invoke(scope: ModuleScope, parameters: sr2): Any =
        UserAppStateInteractor(scope.get(UN2.a.b(UserAppStateRepository::class.java), null, null) as UserAppStateRepository)
}
