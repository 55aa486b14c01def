/*
 * Resumes api.authenticateWithSso: each resume stores the value, sets the top bit of stateLabel,
 * and calls authenticateWithSso again with itself.
 */
package unnamed

class AuthenticateWithSsoContinuation(val api: RiiiverApiImpl, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var authState: RiiiverApiImpl? = null
    var result: Any? = null
    var stateLabel: Int = 0


    override fun invokeSuspend(value: Any): Any? {
        result = value
        stateLabel = stateLabel or Int.MIN_VALUE
        return api.authenticateWithSso(null, this)
    }
}
