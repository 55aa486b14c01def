/*
 * A delegated FocusNode reports focus changes to onFocusStateChange. Gaining focus pins the
 * PinnableHost found by PinnableHostReader. Losing focus releases the handle.
 * onObservedReadsChanged looks up the host again and, while focused, moves the pin to it.
 * focusRequester holds the single live handle that these paths share.
 */
package unnamed

// Keeps the surrounding pinnable host pinned while the node is focused.
class FocusTrackingNode : BaseViewModel(), ReadsObserverNode, Stateful {
    var focusRequester: PinnableHost.Handle? = null
    val focusModifier: FocusNode

    init {
        val node = FocusNode(onFocusChange = ::onFocusStateChange)
        delegate(node)
        focusModifier = node
    }

    private fun onFocusStateChange(previousState: FocusStatus, focusState: FocusStatus) {
        // Changes on a detached node are ignored, so no pin is taken or released then.
        if (isAttached) {
            val focus = focusState.isFocused
            // Callbacks that keep the same focused value do nothing, which avoids pinning twice.
            if (focus != previousState.isFocused) {
                if (focus) {
                    val holder = ValueRef<Any?>()
                    // The reader leaves the current host in holder.element, or null when there is
                    // none.
                    ObserverNodes.observeReads(this, PinnableHostReader(holder, this))
                    val rawType = holder.element as PinnableHost?
                    focusRequester = if (rawType != null) rawType.pin() else null
                } else {
                    focusRequester?.release()
                    focusRequester = null
                }
            }
        }
    }

    override fun onObservedReadsChanged() {
        val holder = ValueRef<Any?>()
        ObserverNodes.observeReads(this, PinnableHostReader(holder, this))
        val focusTarget = holder.element as PinnableHost?
        if (focusModifier.currentFocusState().isFocused) {
            // The old pin is released before the new one is taken, so at most one handle stays
            // held; a null host leaves none.
            focusRequester?.release()
            focusRequester = if (focusTarget != null) focusTarget.pin() else null
        }
        return
    }
}
