/*
 * Holds the continuation state for clearLocalData. When resumed, it stores the result, marks the
 * label and calls clearLocalData again with itself.
 */
package unnamed

internal class ClearLocalDataContinuation (
    val owner: UserAuthenticationRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl (completion) {
    var repository: UserAuthenticationRepositoryImpl? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend (result: Any) : Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, so label 1 becomes Int.MIN_VALUE or 1.
        this.label = label or Int.MIN_VALUE
        return owner.clearLocalData (
            this
        )
    }
}
