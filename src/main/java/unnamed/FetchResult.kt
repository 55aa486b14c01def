package unnamed

/**
 * The outcome of a data request: its value, or the error that the screen shows (by its string key).
 */
sealed class FetchResult<out T> {
    data class Success<out T>(val value: T) : FetchResult<T>()

    data class Failure(val error: AppException) : FetchResult<Nothing>()

    fun getOrNull(): T? = (this as? Success)?.value

    fun dataOrNull(): T? = getOrNull()

    /** Maps a success with [mapper] and a failure with [failureHandler]. */
    fun <R> mapResult(mapper: (T) -> R, failureHandler: (AppException) -> AppException): FetchResult<R> =
        when (this) {
            is Success -> Success(mapper(value))
            is Failure -> Failure(failureHandler(error))
        }

    inline fun onSuccess(action: (T) -> Unit): FetchResult<T> {
        if (this is Success) action(value)
        return this
    }

    inline fun onFailure(action: (AppException) -> Unit): FetchResult<T> {
        if (this is Failure) action(error)
        return this
    }
}
