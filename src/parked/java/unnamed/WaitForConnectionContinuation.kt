/*
 * Keeps the gatt, the resume result and the state of ClientBleGatt.waitForConnection across
 * suspensions. On resume it sets the sign bit of state and re-enters waitForConnection with
 * itself.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of ClientBleGatt.waitForConnection.
class WaitForConnectionContinuation(owner: ClientBleGatt, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var gatt: ClientBleGatt? = null
    var result: Any? = null
    var state: Int = 0
    private val owner: ClientBleGatt = owner

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        return owner.waitForConnection(this)
    }
}
