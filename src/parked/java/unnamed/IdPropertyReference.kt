/*
 * Property reference to an Int-returning id getter on IdHolder; get casts its receiver, so a null
 * receiver or one of any other type makes the cast throw.
 */
package unnamed

class IdPropertyReference(ownerClass: Class<*>, name: String, signature: String, flags: Int) : PropertyReferenceImpl(
    ownerClass,
    name,
    signature,
    flags,
) {
    override fun get(receiver: Any?): Any = (receiver as IdHolder).id

    companion object {
        val instance = IdPropertyReference(IdHolder::class.java, "id", "getId()I", 0)
    }
}
