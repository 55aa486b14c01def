/*
 * Starts and stops a coroutine that collects the input session on the node's scope, and forwards
 * editing state, cursor rectangle and layout data to the current ImeSession. startCollecting and
 * startInput launch the same collector and differ only in whether a SessionInitializer carrying
 * the state, config and handlers is passed. stopCollecting cancels that job and resets the event
 * channel. Every callback returns at once while session is null, and onStateChanged clears the
 * layout buffer that onUpdateState fills, both under the buffer's lock.
 */
package unnamed

import android.graphics.Rect
import android.view.inputmethod.ExtractedText
import java.lang.ref.WeakReference

/**
 * Connects the text input node to the platform input method: it launches the session
 * collection on the node's scope and pushes state, selection and layout changes to the
 * open [ImeSession].
 */
class InputConnectionBridge : TextInputAdapter() {

    /**
     * Holds the launched job, or null when the node was not attached at launch time;
     * stopCollecting cancels and clears it.
     */
    @JvmField
    var collectJob: ParentJob? = null

    @JvmField
    var session: ImeSession? = null

    @JvmField
    var events: ValueChannel<Unit>? = null

    /**
     * Returns the existing channel if there is one. Otherwise it creates one with DROP_LATEST
     * overflow, but only on API 34 and above, so on older versions onRequestSync and
     * stopCollecting have no channel to use.
     */
    fun getEvents(): Channel2<Unit>? {
        events?.let { return it }
        if (!SdkVersionFlags.isAtLeastApi34) return null
        return ChannelFactory.create(0, 2, BufferOverflow.DROP_LATEST).also { events = it }
    }

    override fun startCollecting() {
        val target = node ?: return
        // Passing a null initializer is what separates this from startInput.
        val collector = SessionCollector(null, this, target, null)
        collectJob = if (target.isAttached) {
            CoroutineBuilders.launch(
                target.coroutineScope(),
                null,
                StartMode.UNDISPATCHED,
                NodeLaunchBlock(target, collector, null),
                1
            )
        } else null
    }

    /**
     * Rounds the float bounds into an integer Rect and stores it on the session. When no
     * connection is open, it also asks the view to bring that rectangle on screen, passing a copy
     * so the stored rect is not the object handed over.
     */
    override fun onCursorRectChanged(bounds: FloatRect) {
        val capturedSession = session ?: return
        capturedSession.focusedRect = Rect(
            Rounding.round(bounds.left),
            Rounding.round(bounds.top),
            Rounding.round(bounds.right),
            Rounding.round(bounds.bottom)
        )
        if (capturedSession.connections.isEmpty()) { // no open connection
            capturedSession.focusedRect?.let { r: Rect -> capturedSession.view.requestRectangleOnScreen(Rect(r)) }
        }
    }

    override fun startInput(
        state: EditingState,
        config: ImeConfig,
        onEditCommand: EditCommandHandler,
        onImeAction: ImeActionHandler
    ) {
        // The initializer is built before the node check but is used only when a node exists and
        // is attached.
        val initializer = SessionInitializer(state, this, config, onEditCommand, onImeAction)
        val target = node ?: return
        val collector = SessionCollector(initializer, this, target, null)
        collectJob = if (target.isAttached) {
            CoroutineBuilders.launch(
                target.coroutineScope(),
                null,
                StartMode.UNDISPATCHED,
                NodeLaunchBlock(target, collector, null),
                1
            )
        } else null
    }

    override fun stopCollecting() {
        // Cancels the collector job, clears the field, then resets the event channel; on API 34
        // and above, getEvents creates that channel first if it does not exist yet.
        collectJob?.cancel(null)
        collectJob = null
        (getEvents() as ValueChannel<Unit>?)?.reset()
    }

    /**
     * Order matters here. selectionChanged is computed against the session's previous state before
     * that state is overwritten. Every live connection then gets the new state, and the layout
     * buffer is cleared so layout data from the previous state is dropped. After that, exactly one
     * of three cases runs.
     */
    override fun onStateChanged(
        oldState: EditingState?,
        newState: EditingState
    ) {
        val current = session ?: return
        val selectionSame = SelectionRange.same(current.state.selection, newState.selection)
        // True unless both the selection and the composition match the session's previous state;
        // for example, the same selection with a composition going from null to a range gives
        // true.
        val selectionChanged = !(selectionSame && current.state.composition == newState.composition)
        current.state = newState
        for (index in 0 until current.connections.size) {
            // Connections are held through weak references, and any cleared reference is skipped.
            val connection = (current.connections[index] as WeakReference<*>).get() as ImeConnection?
            if (connection != null) {
                connection.state = newState
            }
        }
        val buffer = current.layoutBuffer
        synchronized(buffer.lock) {
            buffer.state = null
            buffer.densityScale = null
            buffer.layoutResult = null
            buffer.innerBounds = null
            buffer.outerBounds = null
        }
        // When the state is unchanged, the IME is told only about a selection or composition
        // change, with -1 for both composition ends when there is no composition.
        if (oldState == newState) {
            if (selectionChanged) {
                val imeManager = current.imeManager
                val composition = current.state.composition
                imeManager.updateSelection(
                    SelectionRange.start(newState.selection),
                    SelectionRange.end(newState.selection),
                    if (composition != null) SelectionRange.start(composition.packed) else -1,
                    if (composition != null) SelectionRange.end(composition.packed) else -1
                )
            }
        } else if (oldState != null &&
            (oldState.content.text != newState.content.text ||
                SelectionRange.same(oldState.selection, newState.selection) &&
                oldState.composition != newState.composition)
        ) {
            // text or composition changed outside the IME: the input has to be restarted
            val imeManager = current.imeManager
            // Reached when the text differs, or when the selection is unchanged but the
            // composition differs; restartInput on the view starts the input session over.
            imeManager.inputMethodManager().restartInput(imeManager.view)
        } else {
            // Otherwise, for example a new selection with the same text, each active live
            // connection gets the new state, the extracted text if it monitors it, and the new
            // selection and composition.
            for (index in 0 until current.connections.size) {
                val connection = (current.connections[index] as WeakReference<*>).get() as ImeConnection?
                if (connection != null) {
                    val state = current.state
                    val imeManager = current.imeManager
                    if (connection.active) {
                        connection.state = state
                        if (connection.monitorExtractedText) {
                            val token = connection.extractedTextToken
                            val text: ExtractedText = ExtractedTextMapper.toExtractedText(state)
                            imeManager.inputMethodManager().updateExtractedText(imeManager.view, token, text)
                        }
                        val composition = state.composition
                        val compositionStart = if (composition != null) SelectionRange.start(composition.packed) else -1
                        val compositionEnd = if (composition != null) SelectionRange.end(composition.packed) else -1
                        val selection = state.selection
                        imeManager.updateSelection(
                            SelectionRange.start(selection),
                            SelectionRange.end(selection),
                            compositionStart,
                            compositionEnd
                        )
                    }
                }
            }
        }
    }

    /**
     * Offers a sync signal; below API 34 there is no channel, so nothing happens.
     */
    override fun onRequestSync() {
        (getEvents() as ValueChannel<Unit>?)?.offer(Unit)
    }

    override fun onUpdateState(
        state: EditingState,
        densityScale: DensityScale,
        layoutResult: LayoutResult,
        transform: ConditionalFloatsSink,
        innerBounds: FloatRect,
        outerBounds: FloatRect
    ) {
        // Stores the latest layout data in the session's buffer under the same lock that
        // onStateChanged clears it under. It dispatches at once only when immediateUpdate or
        // monitorEnabled is set.
        val current = session ?: return
        val handwritingBuffer = current.layoutBuffer
        synchronized(handwritingBuffer.lock) {
            handwritingBuffer.state = state
            handwritingBuffer.densityScale = densityScale
            handwritingBuffer.layoutResult = layoutResult
            handwritingBuffer.innerBounds = innerBounds
            handwritingBuffer.outerBounds = outerBounds
            if (handwritingBuffer.immediateUpdate || handwritingBuffer.monitorEnabled) {
                handwritingBuffer.dispatchUpdate()
            }
        }
    }
}
