package unnamed

/**
 * Reports the item's request ID to the progress use case with [SyncAction.Retry],
 * then passes [result] to [onComplete].
 *
 * @param coordinator The coordinator holding the progress use case
 * @param item The queue item that has finished processing
 * @param onComplete The callback that receives the result
 * @param result The result to deliver to the callback
 */
suspend fun completeSync(
        coordinator: SyncStore,
        item: SyncTask,
        onComplete: CallbackDispatcher2,
        result: DevicePlatform,
) {
    val request = item.request
    // The callback runs only after this call returns, so a failure here means onComplete never
    // receives the result.
    coordinator.progressUseCase.sync(request.id, SyncAction.Retry)
    onComplete.invoke(result)
}
