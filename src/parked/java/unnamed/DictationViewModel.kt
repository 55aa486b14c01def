/*
 * Mirrors one prompt's editor snapshot from StateStore into stateFlow and forwards session events
 * for that prompt to DictationCommands. attach must come first: it sets promptId, seeds the state
 * from the store's current value, then collects store updates in a job that each attach replaces.
 * detach, onEvent and clearDictation do nothing until a prompt is attached. onUpdate detaches and
 * stops the collection.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DictationViewModel internal constructor(
    private val commands: DictationCommands,
    private val observe: StateStore,
    private val claim: DictationRepository
) : BaseController() {
    private var promptId: String? = null
    private var observeJob: Job? = null
    private val state = MutableStateFlow(EditorSnapshot())
    val stateFlow: StateFlow<EditorSnapshot> = state.asStateFlow()

    private var pendingSeekPosition: Long? = null

    private var isAuthorized = false
    private var lastPosition = -1L
    private var lastText: String? = null

    /**
     * Cancelling the previous job before switching keeps an old prompt's updates from overwriting
     * the new prompt's state.
     */
    fun attach(promptId: String) {
        lastText = null
        pendingSeekPosition = null
        observeJob?.cancel()
        this.promptId = promptId
        val initialReadOnly = observe.getReadOnly(promptId)
        // Seeding synchronously means stateFlow holds this prompt's snapshot before the launched
        // collector first runs.
        state.value = initialReadOnly.value
        observeJob = scope.launch {
            observe.getReadOnly(promptId)
                .collect { next ->
                    this@DictationViewModel.state.value = next
                }
        }
    }

    fun detach() {
        pendingSeekPosition = null
        promptId?.let { id ->
            commands.dispatch(id, DictationCommands.Action.Detach)
        }
    }

    fun onEvent(sessionId: Long, event: DictationResultStatus) {
        promptId?.let { id ->
            if (event == DictationResultStatus.AUTHORIZED && !isAuthorized) {
                // Reads the store directly so the check does not depend on the collector having
                // caught up.
                val currentState = observe.getReadOnly(id).value
                if (currentState.phase != DictationPhase.AUTHORIZING || currentState.request?.sessionId != sessionId) {
                    return@let
                }
                pendingSeekPosition = sessionId
                return@let
            }
            commands.dispatch(
                id,
                DictationCommands.Action.Event(
                    sessionId = sessionId,
                    event = event,
                    text = "",
                    position = 0L
                )
            )
        }
    }

    override fun onUpdate() {
        detach()
        observeJob?.cancel()
    }

    fun clearDictation() {
        promptId?.let { id ->
            commands.dispatch(id, DictationCommands.Action.Reset)
        }
        state.value = state.value.copy()
    }
}
