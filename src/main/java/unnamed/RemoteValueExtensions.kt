/*
 * Unwraps a TypedValue3 into a Boolean or a Long. It throws IllegalStateException when the value
 * is not the matching subtype, and the Long goes through Number.toLong().
 */
package unnamed

fun TypedValue3<*>.asBoolean(): Boolean {
    return (this as? TypedValue3.BooleanValue
            ?: throw IllegalStateException("RemoteValue was not of type: BooleanValue")).value
}

fun TypedValue3<*>.asLong(): Long {
    return ((this as? TypedValue3.LongValue
            ?: throw IllegalStateException("RemoteValue was not of type: LongValue")).value as Number).toLong()
}
