/*
 * Property reference that reads isPresent from a PresenceHolder receiver; IS_PRESENT is a shared
 * instance, and other receiver types fail the cast.
 */
package unnamed

class IsPresentProperty2(clazz: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReferenceBase(clazz, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        return (receiver as PresenceHolder).isPresent
    }

    companion object {
        @JvmField
        val IS_PRESENT = IsPresentProperty2(PresenceHolder::class.java, "isPresent", "isPresent()Z", 0)
    }
}
