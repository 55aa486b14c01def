/*
 * Runs a file through mediaFileNamer on its dispatcher and reports to _uiState: Collapsed first,
 * then Expanded with the content and filename or an Error with the failure code, unless cancelled
 * meanwhile.
 */
package unnamed

import android.net.Uri
import android.util.Log
import java.util.Objects
import kotlinx.coroutines.withContext

suspend fun FileProcessingViewModel.startFileProcessing(uri: Uri) {
    // Reset first so a cancellation left from an earlier run does not drop this run's result.
    isCancelled = false
    Objects.toString(uri)
    _uiState.send(ProcessingState.Collapsed)

    val result = withContext(mediaFileNamer.dispatcher) {
        mediaFileNamer.processFile(uri)
    }

    // When cancelled, no further state is sent, so Collapsed stays the last state sent.
    if (isCancelled) return // Exit if cancelled during processing

    when (result) {
        is Result.Success -> {
            val (content, filename) = result.data
            val expandedState = ProcessingState.Expanded(content, filename)
            _uiState.send(expandedState)
        }
        is Result.Failure -> {
            val errorState = ProcessingState.Error(
                "File processing failed (Code: ${(result.error as LooksFileProcessingUtil.LooksFileProcessingError).code})"
            )
            _uiState.send(errorState)
            Log.e("LooksFileProcessing", "Error processing file: ${result.error}")
        }
    }
}
