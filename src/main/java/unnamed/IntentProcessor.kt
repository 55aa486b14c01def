package unnamed

import android.content.Context
import android.content.Intent

/**
 * Intent Processor
 *
 * An interface for processing an invoked [Intent]
 *
 */
internal interface IntentProcessor {
    /**
     * Processes the given intent within the given context.
     *
     * @param context the originating context
     * @param originatingIntent The intent to process
     */
    suspend fun processFromContext(
        context: Context,
        originatingIntent: Intent,
    )
}
