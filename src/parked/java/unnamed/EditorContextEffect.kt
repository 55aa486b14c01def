package unnamed

import android.content.Context

class EditorContextEffect(
    val editorState: DictationViewModel,
    val editorContextId: String,
    val editorHost: EditorHost,
    val observer: EditorObserver,
    val context: Context,
    val onEditorOpen: StateHolder,
    val onEditorClose: StateHolder
) : Function1<PopupScope, ListenerDisposable> {
    override fun invoke(scope: PopupScope): ListenerDisposable {
        val id = editorContextId

        if (editorState.lastText != null) {
            editorState.lastText = id
        } else if (editorState.promptId != id) {
            val promptId = editorState.promptId
            val sessions = editorState.observe
            // The snapshot is the current value of the session flow found by promptId; with no
            // promptId it is null.
            val snapshot: EditorSnapshot? = if (promptId != null) {
                (sessions.lookup(promptId) as ReadOnlyStateFlow).state.value as EditorSnapshot?
            } else {
                null
            }

            // A cancel request issued after the last known position also blocks switching
            var cancelledLater = false
            if (snapshot != null) {
                val request = snapshot.request
                if (request != null) {
                    if (request.action == RequestAction.CANCEL) {
                        val pos = editorState.lastPosition
                        if (request.timestamp > pos) {
                            cancelledLater = true
                        }
                    }
                }
            }

            // The cancel path runs when the snapshot is active or a later cancel was seen. For
            // example, a CANCEL stamped 12 after lastPosition 10 qualifies even if isActive() is
            // false. On this path the id goes into lastText, and switchContext is not called.
            if (promptId != null && (snapshot != null && snapshot.isActive() || cancelledLater)) {
                editorState.lastText = id
                editorState.pendingResult = null
                editorState.commands.send(promptId, EditorCommand.Reset.Cancel)
                // The session state is read again after Reset.Cancel is sent, and that value is
                // copied into currentState.
                val current = (sessions.lookup(promptId) as ReadOnlyStateFlow).state.value
                editorState.currentState.value = current
            } else {
                editorState.switchContext(id)
            }
        }

        val setter = EditorSetter(editorState, context)
        editorHost.contextSetter = setter

        val ff = onEditorOpen
        val gg = onEditorClose
        val dd = observer
        // The observer instance registered here is the same one handed to ListenerDisposable,
        // together with the observer it was registered on.
        val hh = LifecycleStopObserver2(editorHost, editorState, dd, ff, gg)
        dd.register(hh)

        return ListenerDisposable(dd, hh, editorState, editorHost)
    }
}
