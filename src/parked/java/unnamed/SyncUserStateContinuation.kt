/*
 * Continuation that stores the resumed result and re-enters syncUserStateWithWearables with
 * itself.
 */
package unnamed

class SyncUserStateContinuation(private val repository: UserAuthenticationRepositoryImpl, completion: C80?):
    C80(completion) {
    var result: Any? = null
    var repositoryForSync: UserAuthenticationRepositoryImpl? = null

    var state: Int = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit of state, keeping the lower bits, before the repository call.
        this.state = state or Integer.MIN_VALUE
        return repository.syncUserStateWithWearables(this)
    }
}
