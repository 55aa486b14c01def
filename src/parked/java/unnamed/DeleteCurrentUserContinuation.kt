/*
 * Keeps the state of a suspended deleteCurrentUser call; each resume stores the result and
 * re-enters that method with this object.
 */
package unnamed

@Se0(
    c = "io.facer.kmm.data.repositories.user.UserAuthenticationRepositoryImpl",
    f = "UserAuthenticationRepositoryImpl.kt",
    l = [414, 418],
    m = "deleteCurrentUser",
)
class DeleteCurrentUserContinuation(
    @JvmField val repository: UserAuthenticationRepositoryImpl,
    completion: C80,
) : C80(completion) {
    @JvmField
    var savedRepository: UserAuthenticationRepositoryImpl? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Setting the sign bit marks the call as a resume, so the method reuses this object.
        label = label or Int.MIN_VALUE
        return repository.deleteCurrentUser(this)
    }
}
