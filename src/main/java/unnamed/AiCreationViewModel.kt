package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.parse.ParseCloud
import com.parse.ParseException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * The AI face creation flow (AiCreationActivity): a prompt is sent to the app's server, which makes
 * the face picture and takes its tokens from the account's wallet (startAiCreation, followed with
 * getAiCreation while the job runs); the picture is shown as the preview and saved as a face of the
 * account (saveAiCreation), which the flow then opens. The wallet is refreshed after each job.
 */
class AiCreationViewModel(
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val tokenWalletRepository: TokenWalletRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    enum class Phase { Idle, Generating, Ready, Saving, Failed }

    sealed class Progress {
        object None : Progress()
        /** The server's stage of the running job. */
        data class Stage(val stage: String) : Progress()
    }

    /** Where the flow is: its phase and progress, the running or finished job and its picture. */
    data class FlowState(
        val phase: Phase = Phase.Idle,
        val progress: Progress = Progress.None,
        val jobId: String? = null,
        val imageUrl: String? = null,
    )

    /** The prompt panel: the selected example or entered text, and the message shown under it (a string key). */
    data class PanelState(val selection: String? = null, val message: String? = null)

    /** What the screen shows. */
    data class CreationState(
        val phase: Phase = Phase.Idle,
        val prompt: String = "",
        val message: String? = null,
        val destination: AiCreationDestination? = null,
    )

    val isSignedIn: Boolean get() = flowUserStateUseCase.current().asLoggedIn() != null

    var flowState = FlowState()
    val currentPhase = MutableStateFlow(Phase.Idle)
    val panelState = MutableStateFlow(PanelState())
    private val mutableCreationState = MutableStateFlow(CreationState())
    val creationState: StateFlow<CreationState> = mutableCreationState.asStateFlow()
    private val mutableGeneratedImage = MutableStateFlow<Bitmap?>(null)
    val generatedImage: StateFlow<Bitmap?> = mutableGeneratedImage.asStateFlow()

    /** False once the screen has closed; a job that ends after that publishes nothing. */
    var isActive = true
    var pendingJobId: String? = null
    var pendingUserId: String? = null
    var pendingEnvironment: String? = null
    var pollingJob: Job? = null
    private var generationJob: Job? = null

    fun updatePrompt(prompt: String) {
        panelState.update { it.copy(selection = prompt, message = null) }
        publishState()
    }

    /** Sends the prompt to the server; a second call while a job runs does nothing. */
    fun generate() {
        val prompt = panelState.value.selection?.trim().orEmpty()
        if (prompt.isEmpty() || generationJob?.isActive == true || flowState.phase == Phase.Saving) return
        mutableGeneratedImage.value = null
        setPhase(Phase.Generating, Progress.Stage("generating"), message = null)
        generationJob = viewModelScope.launch {
            val job = call("startAiCreation", mapOf("prompt" to prompt, "platform" to "android"))
            if (job == null) {
                setPhase(Phase.Failed, Progress.None, "ai_creation_connection_error")
                return@launch
            }
            flowState = flowState.copy(jobId = job["jobId"] as? String)
            follow(job)
        }
    }

    /** Follows the job until it ends: the picture is loaded for the preview, or the failure is told. */
    private suspend fun follow(started: Map<String, Any?>) {
        var job = started
        while (job["stage"] != "ready" && job["stage"] != "failed") {
            flowState = flowState.copy(progress = Progress.Stage(job["stage"] as? String ?: "generating"))
            publishState()
            delay(POLL_INTERVAL_MS)
            job = call("getAiCreation", mapOf("jobId" to flowState.jobId)) ?: run {
                tokenWalletRepository.fetchWallet(StoreType.GOOGLE)
                setPhase(Phase.Failed, Progress.None, "ai_creation_connection_error")
                return
            }
        }
        tokenWalletRepository.fetchWallet(StoreType.GOOGLE)
        if (job["stage"] == "failed") {
            setPhase(Phase.Failed, Progress.None, failureMessage(job["errorCode"] as? String))
            return
        }
        val url = job["image"] as? String
        val image = url?.let { loadImage(it) }
        if (image == null) {
            setPhase(Phase.Failed, Progress.None, "ai_creation_preview_error")
            return
        }
        mutableGeneratedImage.value = image
        flowState = flowState.copy(imageUrl = url)
        setPhase(Phase.Ready, Progress.None, message = null)
    }

    /** Saves the ready picture as a face of the account and hands it to the flow to open. */
    fun save(title: String? = null) {
        val jobId = flowState.jobId ?: return
        if (flowState.phase != Phase.Ready) return
        setPhase(Phase.Saving, Progress.None, message = null)
        viewModelScope.launch {
            val saved = call("saveAiCreation", mapOf("jobId" to jobId, "title" to title))
            val watchfaceId = saved?.get("watchfaceId") as? String
            if (watchfaceId == null) {
                setPhase(Phase.Ready, Progress.None, "ai_creation_failed")
                return@launch
            }
            setPhase(Phase.Ready, Progress.None, message = null)
            mutableCreationState.update {
                it.copy(destination = AiCreationDestination(watchfaceId, title ?: panelState.value.selection.orEmpty()))
            }
        }
    }

    /** A finished face that a notification opened: the flow opens it at once. */
    fun showCompletedFace(watchfaceId: String, jobId: String?, userId: String?, environment: String?) {
        pendingJobId = jobId
        pendingUserId = userId
        pendingEnvironment = environment
        val reveal = jobId?.let { AiPreviewItem(AiPreviewItem.JobRef(it), userId, environment) }
        mutableCreationState.update { it.copy(destination = AiCreationDestination(watchfaceId, "", reveal, replaceCreation = true)) }
    }

    /** The flow has opened the destination. */
    fun onDestinationOpened() {
        mutableCreationState.update { it.copy(destination = null) }
    }

    fun cancelGeneration() {
        generationJob?.cancel()
        generationJob = null
    }

    fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /** Publishes the flow state, phase and panel as the screen's state. */
    fun publishState() {
        if (!isActive && flowState.phase != Phase.Idle) return
        currentPhase.value = flowState.phase
        mutableCreationState.update {
            it.copy(phase = flowState.phase, prompt = panelState.value.selection.orEmpty(), message = panelState.value.message)
        }
    }

    private fun setPhase(phase: Phase, progress: Progress, message: String?) {
        flowState = flowState.copy(phase = phase, progress = progress)
        panelState.update { it.copy(message = message) }
        publishState()
    }

    private fun failureMessage(errorCode: String?): String = when (errorCode) {
        "insufficient_tokens" -> "token_wallet_insufficient_tokens"
        "review_required" -> "token_wallet_review_required"
        "brand_protected" -> "ai_creation_brand_protected"
        else -> "ai_creation_failed"
    }

    private suspend fun call(function: String, params: Map<String, Any?>): Map<String, Any?>? = withContext(ioDispatcher) {
        try {
            ParseCloud.callFunction<Map<String, Any?>?>(function, params.filterValues { it != null })
        } catch (e: ParseException) {
            Log.w(TAG, "$function failed: ${e.message}")
            null
        }
    }

    private suspend fun loadImage(url: String): Bitmap? = withContext(ioDispatcher) {
        try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: java.io.IOException) {
            Log.w(TAG, "The creation's picture could not be loaded: ${e.message}")
            null
        }
    }

    private companion object {
        const val TAG = "AiCreation"
        const val POLL_INTERVAL_MS = 1_000L
    }
}
