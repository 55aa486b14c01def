/*
 * Runs a Media3 Transformer export of the composition into outputFile, suspending until the
 * listener, which holds the continuation, ends the call.
 */
package unnamed

import androidx.media3.transformer.Composition
import androidx.media3.transformer.Transformer
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

suspend fun exportVideo(
    fileManager: TempFileManager,
    composition: Composition,
    outputFile: File,
): File {
    return suspendCancellableCoroutine { continuation ->
        val transformer = Transformer.Builder(fileManager.context).build()

        val listener = ExportCompletionListener(
            continuation,
            outputFile
        )

        // The listener and the cancellation hook both go in before start, so the export can end or
        // be stopped only once they are in place.
        transformer.addListener(listener)
        continuation.invokeOnCancellation { transformer.cancel() }
        transformer.start(composition, outputFile.absolutePath)
    }
}
