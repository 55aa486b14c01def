/*
 * Cancels by bumping processGeneration, then emitting Cancelled.
 */
package unnamed

suspend fun LooksFileProcessingViewModel.cancelProcessing() {
    processGeneration++
    processingState.emit(FileProcessingState.Cancelled)
}
