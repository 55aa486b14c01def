package unnamed

import android.content.Context
import android.util.Log
import com.parse.ParseCloud
import com.parse.ParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The outcome of the signed-in user's latest AI creation job, for the root screen's notice: the
 * sync asks the app's server for that job (cloud function getLatestAiCreation, answered as
 * {result: job or null}), and an outcome once acknowledged is not offered again (its generation id
 * is kept in the app's preferences).
 */
class AiCreationOutcomeRepository(
    context: Context,
    private val flowUserStateUseCase: FlowUserStateUseCase,
) {
    private val preferences = context.getSharedPreferences("ai_creation_outcomes", Context.MODE_PRIVATE)
    private val latest = MutableStateFlow<CreationOutcome?>(null)
    private val acknowledged = MutableStateFlow(preferences.getStringSet(ACKNOWLEDGED, emptySet()).orEmpty())

    /** Fetches the latest job; a job still running, or a failed call, leaves no outcome. */
    suspend fun startAiCreationJobSync() {
        val user = flowUserStateUseCase.current().asLoggedIn() ?: return
        val job = withContext(Dispatchers.IO) {
            try {
                ParseCloud.callFunction<Map<String, Any?>?>("getLatestAiCreation", emptyMap<String, Any>())
            } catch (e: ParseException) {
                Log.w(TAG, "AI creation jobs could not be synced: ${e.message}")
                null
            }
        } ?: return
        val status = when (job["stage"]) {
            "ready" -> AiCreationStatus.READY
            "failed" -> AiCreationStatus.FAILED
            else -> return
        }
        val creation = CreationOutcome.Creation(job["jobId"] as? String ?: return, status, job["watchfaceId"] as? String)
        latest.value = CreationOutcome(creation, user.userId)
    }

    fun flowAiCreationOutcomeMessage(): Flow<CreationOutcome?> =
        latest.combine(acknowledged) { outcome, seen -> ownOutcome(outcome)?.takeIf { it.creation.generationId !in seen } }

    /**
     * The latest job while its picture waits for its reveal: ready, and not saved as a face yet
     * (saving it reveals it; the outcome notice does not).
     */
    fun observe(): Flow<AiPreviewItem?> = latest.map(::ownOutcome).map { outcome ->
        val creation = outcome?.creation?.takeIf { it.status == AiCreationStatus.READY && it.watchfaceId == null }
        creation?.let {
            AiPreviewItem(AiPreviewItem.JobRef(it.generationId), outcome.accountId, outcome.firebaseEnvironment,
                AiPreviewItem.Preview(it.generationId, it.status))
        }
    }

    /** An outcome kept from another (or no) signed-in user is not offered. */
    private fun ownOutcome(outcome: CreationOutcome?) =
        outcome?.takeIf { it.accountId == flowUserStateUseCase.current().asLoggedIn()?.userId }

    suspend fun acknowledgeAiCreationOutcome(outcome: CreationOutcome) {
        val seen = acknowledged.value + outcome.creation.generationId
        withContext(Dispatchers.IO) { preferences.edit().putStringSet(ACKNOWLEDGED, seen).commit() }
        acknowledged.value = seen
    }

    private companion object {
        const val TAG = "AiCreationOutcomes"
        const val ACKNOWLEDGED = "acknowledged_generation_ids"
    }
}
