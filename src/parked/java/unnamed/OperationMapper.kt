package unnamed

/**
 * A [Mapper] that runs its input through an [Operation] and, when that yields a value, converts
 * it with [convert].
 *
 * @param operation The [Operation] that is performed upon the input data.
 */
abstract class OperationMapper<A, B, C>(
    private val operation: Operation<A, B>
) : Mapper<A, C> {

    /**
     * Map [from] through [operation]; returns null when the operation yields null.
     */
    override fun map(from: A): C? {
        // A null from the operation skips convert, so convert never receives a null result from
        // it.
        return operation.perform(from)?.let { value ->
            convert(value)
        }
    }

    /**
     * Convert the result of the [Operation] into another type [C] and return the result of that
     * calculation.
     */
    abstract fun convert(from: B): C
}
