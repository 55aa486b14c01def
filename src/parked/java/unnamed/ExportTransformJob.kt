/*
 * Runs one transformer export as a suspending call. It registers a listener, wraps the edited item
 * in a composition, optionally schedules a timeout, then starts writing to the Uri's file path.
 * The coroutine resumes from the listener: with the Uri on success, or with null on error. It
 * resumes with null at once if the Uri has no path. Two checks, before building and before
 * starting, throw IllegalStateException when the current looper is not transformer.l.
 */
package unnamed

import android.net.Uri
import android.os.Looper
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.MuxerWrapper
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ExportTransformJob(
    private val transformer: androidx.media3.transformer.z,
    private val uri: Uri,
    private val editedItem: androidx.media3.transformer.l
) {
    suspend fun run(): Any? = suspendCancellableCoroutine { continuation ->
        val listener = ExportListener(continuation, uri)
        if (Looper.myLooper() != transformer.l) {
            throw IllegalStateException("Transformer is accessed on the wrong thread.")
        }
        val path = uri.path
        // A path-less Uri resumes with null straight away, without registering a listener or
        // touching the transformer further.
        if (path != null) {
            // The listener is attached before the export starts, so its callbacks can reach this
            // continuation.
            transformer.g_3.a(listener)
            val items = arrayOf(editedItem)
            val sequenceBuilder = androidx.media3.transformer.m.a(items)
            val sequence = androidx.media3.transformer.m(sequenceBuilder)
            val otherSequences = arrayOf<androidx.media3.transformer.m>()
            val sequencesBuilder = com.google.common.collect.g.a<androidx.media3.transformer.m>()
            sequencesBuilder.c(sequence)
            sequencesBuilder.d(otherSequences)
            val sequences = sequencesBuilder.g()
            val compositionBuilder = androidx.media3.transformer.e.a()
            Checks.checkArgument("The composition must contain at least one EditedMediaItemSequence.", !sequences.isEmpty())
            compositionBuilder.a = com.google.common.collect.g.k(sequences)
            compositionBuilder.b = CompositorSettings.DEFAULT
            compositionBuilder.c = EffectSet.EMPTY
            val composition = compositionBuilder.a()
            if (Looper.myLooper() != transformer.l) {
                throw IllegalStateException("Transformer is accessed on the wrong thread.")
            }
            val timeoutMs = transformer.e
            // For any transformer.e other than this constant, a TimeoutTask is scheduled after
            // that many milliseconds on the watchdog's executor, and the watchdog is stored in
            // transformer.y.
            if (timeoutMs != -9223372036854775807L) {
                val timeoutHandler = ExportTimeoutHandler(transformer)
                val watchdog = ExportWatchdog(timeoutMs, timeoutHandler)
                transformer.y = watchdog
                val timeoutTask = TimeoutTask(timeoutHandler)
                val unit = TimeUnit.MILLISECONDS
                watchdog.future = watchdog.executor.schedule(timeoutTask, timeoutMs, unit)
            }
            // The composition and output path are stored on the transformer. A MuxerWrapper
            // writing to the same path is then built from the transformer's muxer factory and
            // listener, and both go to transformer.b.
            transformer.u = composition
            transformer.v = path
            transformer.q.b()
            val muxerListener = transformer.p
            val muxerFactory = transformer.k_2
            val muxerWrapper = MuxerWrapper(path, muxerFactory, muxerListener, 0, null, false)
            transformer.b(composition, muxerWrapper, transformer.p, 0L)
        } else {
            continuation.resumeWith(Result.success(null))
        }
    }

    /**
     * Maps the two callbacks onto the coroutine result: a resumes with the Uri, and b logs the
     * exception message and resumes with null. As a result, export failures reach the caller as
     * null rather than as an exception.
     */
    class ExportListener(
        private val continuation: Continuation<Any?>,
        private val uri: Uri
    ) : androidx.media3.transformer.z.c {
        override fun a(composition: androidx.media3.transformer.e, exportResult: androidx.media3.transformer.s) {
            continuation.resumeWith(Result.success(uri))
        }

        override fun b(
            composition: androidx.media3.transformer.e,
            exportResult: androidx.media3.transformer.s,
            exportException: ExportException
        ) {
            MessageLogger.log("Error processing video: ", exportException.message, "LooksFileProcessingUtil")
            continuation.resumeWith(Result.success(null))
        }
    }
}
