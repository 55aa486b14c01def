/*
 * Turns a raw completion value into a Result, mapping ExceptionalCompletion to failure.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
fun <T> unwrapResult(content: Any?): Result<T> {
    if (content is ExceptionalCompletion) {
        return Result.failure(content.cause)
    }
    return Result.success(content as T)
}
