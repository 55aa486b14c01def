/*
 * Keeps a text field's editing state, its value and buffer, layout snapshot, handle mode,
 * selection and offset ranges, mostly as observable states, with callback objects that take this
 * instance.
 */
package unnamed

/** Editing state of a text field: its value, layout, handles, callbacks and highlight ranges. */
class ViewModelState(
    var dataSource: TextLayoutDelegate,
    val eventSink: RecomposeHandle,
    val connectionMonitor: KeyboardController?
) {
    var inputSession: InputSession? = null

    var activeSession: LayoutSnapshot? = null

    var displayText: StyledText? = null

    /**
     * Both the value and the buffer start with empty text and the same empty selection, so they
     * begin in step.
     */
    val stateHolder: EditSession = EditSession().also { holder ->
        val initial = FieldValue(StyledTexts.EMPTY, SelectionRange.EMPTY, null)
        holder.value = initial
        holder.buffer = TextBuffer(StyledTexts.EMPTY, initial.selection)
    }
    val isLoadingState = States.create(false)
    val progressState = States.create(SizeValue(0))
    val selectionState = States.create<Coordinates?>(null)
    val statusState = States.create(HandleMode.None)

    val isRefreshing = States.create(false)
    val isSyncing = States.create(false)
    val isConnected = States.create(false)
    val isSaving = States.create(false)
    /**
     * isInitialized is a plain var, so changing it notifies no observer.
     */
    var isInitialized = true
    val isVisible = States.create(true)
    val machine = ActionRunner(connectionMonitor)
    val errorState = States.create(false)
    val modeState = States.create(false)

    var onEvent: (FieldValue) -> Unit = DefaultCallbacks(8)

    val retryOp = StateCallbacks(this, 3)

    val failedOp = ImeCallbacks(this, 5)

    val processor = LayoutCallbacks(this, 3)
    val scope: PaintHandle = PaintFactory.create()
    var lastUpdate: Long = ColorValues.UNSPECIFIED
    val xOffsetState = States.create(SelectionRange(SelectionRange.EMPTY))
    val yOffsetState = States.create(SelectionRange(SelectionRange.EMPTY))

    val status: HandleMode
        get() = statusState.value

    val isLoading: Boolean
        get() = isLoadingState.value

    /** The layout snapshot, or null when there is none or it is no longer valid. */
    val currentSession: LayoutSnapshot?
        get() = activeSession?.takeIf { it.isValid() }

    fun getSelection(): Coordinates? = selectionState.value

    /**
     * Each setter wraps the Long in a new SelectionRange and replaces the state's value, which its
     * observers see.
     */
    fun setYOffset(yOffset: Long) {
        this.yOffsetState.value = SelectionRange(yOffset)
    }
    fun setXOffset(xOffset: Long) {
        this.xOffsetState.value = SelectionRange(xOffset)
    }
}
