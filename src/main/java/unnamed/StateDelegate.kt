/*
 * A property reference whose get() returns the value of the MutableState held as its receiver; any
 * other receiver fails the cast.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.PropertyReference0Impl

class StateDelegate(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = (receiver as MutableState<*>).value
}
