/*
 * Wraps a mapper so that a null result becomes PresenceHolder.VeeEmpty and any other result
 * becomes VeeSuccess holding it.
 */
package unnamed

class OptionalMapFunction1(@JvmField val mapper: Function1<Any, Any?>) : Function1<Any, PresenceHolder> {
    override operator fun invoke(it: Any): PresenceHolder =
        mapper(it).let { value -> if (value == null) PresenceHolder.VeeEmpty else PresenceHolder.VeeSuccess(value) }
}
