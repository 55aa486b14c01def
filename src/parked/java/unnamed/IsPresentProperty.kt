/*
 * Property reference that reads isPresent from a receiver cast to PresenceHolder.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

internal object IsPresentProperty : PropertyReference1Impl(PresenceHolder::class.java, "isPresent", "isPresent()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as PresenceHolder).isPresent
}
