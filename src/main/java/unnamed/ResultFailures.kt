package unnamed

/**
 * Creates a [ResultWrapper.Failure] holding the given [exception].
 */
fun failure(exception: Throwable): ResultWrapper.Failure {
    return ResultWrapper.Failure(exception)
}

/**
 * Throws the encapsulated exception if [value] is a [ResultWrapper.Failure].
 */
fun throwOnFailure(value: Any) {
    // Any value that is not a failure returns without throwing.
    if (value is ResultWrapper.Failure) throw value.exception
}
