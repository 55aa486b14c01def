package unnamed

import android.content.Context
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/** State of the sharing sheet (SharingSheet drives the sessions and their actions through it). */
class SharingViewModel(
    val historyRepository: ShareHistoryRepository,
    val featureFlag: FeatureFlagChecker,
    private val context: Context,
) : BaseController() {
    val mutableState = MutableStateFlow(SharingState())
    val state = mutableState.asStateFlow()

    var sessionCounter = 0L
    var previewJob: Job? = null
    var lastHandledStage: Pair<Long, ShareStage>? = null
    private var actionCounter = 0L

    /**
     * Any update cancels an in-flight share and clears its pending state.
     */
    override fun onUpdate() {
        cancelSharing()
    }

    fun cancelSharing() {
        // Cancelling the job alone would leave the action pending, so the state is cleared too.
        previewJob?.cancel()
        mutableState.value = mutableState.value.copy(pendingAction = null)
    }

    /** Starts a share to [destination]: media first where the content has some, else the link. */
    fun select(destination: ShareDestination) {
        val current = mutableState.value
        if (!current.isEnabled(destination)) return
        if (destination.recordsRecency) historyRepository.record(destination.id)
        val content = current.content
        val payload = when {
            destination == ShareDestination.COPY_LINK || content == null -> SharePayload.LINK
            content.mediaType == MediaType.Video -> SharePayload.VIDEO
            content.imagePath != null || !content.imageUrl.isNullOrBlank() -> SharePayload.IMAGE
            else -> SharePayload.LINK
        }
        val stage = if (payload == SharePayload.LINK) ShareStage.READY_TO_HANDOFF else ShareStage.PREPARING_MEDIA
        mutableState.value = current.copy(pendingAction = ShareAction(++actionCounter, destination, stage, payload))
    }

    /** Closing the sheet finishes the session, which dismisses it. */
    fun dismiss() {
        mutableState.value = mutableState.value.copy(pendingAction = null, finished = true)
    }

    fun acknowledgeError() {
        mutableState.value = mutableState.value.copy(error = false)
    }

    /** Downloads the content's picture; the session's content gets its local path if still current. */
    suspend fun downloadImage(content: ShareContent, sessionId: Long) {
        val url = content.imageUrl ?: return
        val path = withContext(Dispatchers.IO) {
            runCatching {
                createShareFile(context, "jpg").also { file ->
                    URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                }.absolutePath
            }.getOrNull()
        }
        val current = mutableState.value
        if (current.sessionId == sessionId && !current.finished) {
            mutableState.value = current.copy(
                content = (current.content ?: content).copy(imagePath = path),
                previewStatus = if (path == null) PreviewStatus.UNAVAILABLE else current.previewStatus,
            )
        }
    }
}
