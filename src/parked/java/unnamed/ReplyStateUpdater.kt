/*
 * Callback that either clears both reply-target states on the holder or sets them to the given
 * comment and its objectId, so both states are written together.
 */
package unnamed

class ReplyStateUpdater(private val clear: Boolean, private val holder: ScreenState,
    private val replyTarget: Comment) : () -> Unit {
    override fun invoke() {
        val replyIdState = holder.replyTargetIdState
        val replyState = holder.replyTargetState
        if (clear) {
            replyState.value = null
            replyIdState.value = null
        } else {
            replyState.value = replyTarget
            replyIdState.value = replyTarget.objectId
        }
    }
}
