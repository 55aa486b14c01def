package unnamed

// Forwards every value to the downstream collector wrapped in ApiResult.Success.
class DataResultCollector<T>(
    private val collector: ValueCollector<ApiResult<T>>
) : ValueCollector<T> {
    /**
     * Every value becomes Success; this collector never emits a failure.
     */
    override suspend fun emit(value: T) {
        collector.emit(ApiResult.Success(value))
    }
}
