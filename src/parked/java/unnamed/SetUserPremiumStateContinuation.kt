/*
 * Continuation object for UserAuthenticationRepositoryImpl.setUserPremiumState that keeps the
 * function's saved values between suspensions and re-enters it on resume.
 */
package unnamed

@Se0(c = "io.facer.kmm.data.repositories.user.UserAuthenticationRepositoryImpl", f = "UserAuthenticationRepositoryImpl.kt", l = [307], m = "setUserPremiumState")
class SetUserPremiumStateContinuation(val owner: UserAuthenticationRepositoryImpl, completion: C80?) : C80(completion) {
    var premium: Boolean = false
    var notify: Boolean = false
    /**
     * Stored before re-entry so the resumed function can read the value it was resumed with.
     */
    var result: Any? = null
    var label: Int = 0
    var ownerRef: UserAuthenticationRepositoryImpl? = null

    override fun invokeSuspend(value: Any?): Any? {
        this.result = value
        // Flags the state machine as resumed before re-entering the suspend function.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.setUserPremiumState(false, this)
    }
}
