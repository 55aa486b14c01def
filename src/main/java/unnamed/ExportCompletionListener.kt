/*
 * Bridges a media3 Transformer export to a coroutine: a completed export resumes the waiting
 * continuation with the output file, and an export error cancels it with the ExportException as
 * cause.
 */
package unnamed

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class ExportCompletionListener(
    private val continuation: CancellableContinuation<File>,
    private val outputFile: File,
) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        continuation.resume(outputFile)
    }

    override fun onError(
        composition: Composition,
        exportResult: ExportResult,
        exportException: ExportException
    ) {
        // Cancelling rather than resuming makes the awaiting caller see the export failure as its
        // cause.
        continuation.cancel(exportException)
    }
}
