package unnamed

// Collects the upstream values and forwards each one wrapped in ApiResult.Success.
suspend fun <T> DeviceListing<T>.transformToDataResult(collector: ValueCollector<ApiResult<T>>) {
    // Upstream exceptions are not wrapped; they propagate to the caller.
    collect(DataResultCollector(collector))
}
