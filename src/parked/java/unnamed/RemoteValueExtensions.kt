package unnamed

fun RemoteValue<*>.asBoolean(): Boolean {
    // Any other subtype throws instead of being converted.
    return (this as? RemoteValue.BooleanValue
            ?: throw IllegalStateException("RemoteValue was not of type: BooleanValue")).value
}

fun RemoteValue<*>.asLong(): Long {
    // The value is widened through Number to Long.
    return ((this as? RemoteValue.LongValue
            ?: throw IllegalStateException("RemoteValue was not of type: LongValue")).value as Number).toLong()
}
