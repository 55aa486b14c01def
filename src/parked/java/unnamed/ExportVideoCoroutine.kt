package unnamed

import androidx.media3.transformer.z
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

suspend fun exportVideo(
    fileManager: TempFileManager,
    composition: androidx.media3.transformer.e,
    outputFile: File,
): Any? {
    // Suspends until the listener resumes the continuation with the export result.
    return suspendCancellableCoroutine<Any?> { continuation ->
        val transformer = z.a(fileManager.context).a()

        val listener = ExportCompletionListener(
            continuation,
            outputFile
        )

        transformer.g()
        transformer.g.a(listener)
        // Registered before export starts, so cancelling the coroutine reaches this transformer.
        continuation.invokeOnCancellation(TransformerAction(transformer, 0))
        transformer.e(composition, outputFile.absolutePath)
    }
}
