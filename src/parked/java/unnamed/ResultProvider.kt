package unnamed

/**
 * Exposes one read-only result; implementers decide how it is produced.
 */
interface ResultProvider {

    /**
     * The result of the operation.
     */
    val result: ResultState

}
