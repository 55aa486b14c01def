/*
 * Holds resume state for getUserLists. invokeSuspend stores the result, sets the sign bit of
 * label, and calls getUserLists again with this continuation.
 */
package unnamed

/** Continuation state for [UserListApiImpl.getUserLists]. */
class UserListsContinuation(
    val api: UserListApiImpl, completion: C80
) : C80(completion) {
    var first: Any? = null
    var owner: EventEmitter? = null

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE

        return api.getUserLists(null, null, this)
    }
}
