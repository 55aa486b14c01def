package unnamed

/**
 * The answer of an API, repository or use-case call: the value, or the error that stopped it.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()

    data class Failure(val error: Any?) : ApiResult<Nothing>()
}
