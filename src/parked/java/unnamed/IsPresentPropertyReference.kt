/*
 * A property reference whose get casts its receiver to PresenceState and returns isPresent.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

object IsPresentPropertyReference : PropertyReference1Impl(
    PresenceState::class.java,
    "isPresent",
    "isPresent()Z",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as PresenceState<*>).isPresent
}
