package unnamed

/**
 * Bound function reference that resolves an index on its [RequestBuilder] receiver.
 */
class IndexedLookupFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : cY0(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * o must be a non-null Number, and fractions are truncated by toInt. b must be a
     * RequestBuilder, or the cast throws.
     */
    override fun invoke(o: Any?): Any? {
        val index = (o as Number).toInt()
        return (b as RequestBuilder).atIndex(index) as RequestBuilder
    }
}
