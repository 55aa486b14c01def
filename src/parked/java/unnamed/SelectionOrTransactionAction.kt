/*
 * A single lambda class whose selectionIndex picks one of two actions. Index 0 handles a dictation
 * press: it stops recording, or starts it and reports a failed start. Any other index runs three
 * SQL statements that record one user following another. The captured fields are untyped and cast
 * on use, so each index expects different types in receiver, capturedMenu and capturedExpanded.
 */
package unnamed

class SelectionOrTransactionAction(
    val receiver: Any?,
    val capturedMenu: Any?,
    val capturedExpanded: Any?,
    val selectionIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (this.selectionIndex) {
            // While recording, a Stop is sent only if the model has a promptId; otherwise the
            // press does nothing.
            0 -> {
                val selection = p1 as DictationSelection
                val state = (this.capturedExpanded as ObservableValue).value as EditorSnapshot
                val screenModel = this.receiver as DictationViewModel
                val session = screenModel.commands
                if (state.isRecording()) {
                    val startedSessionId = screenModel.promptId
                    if (startedSessionId != null) {
                        session.send(startedSessionId, DictationCommands.Action.Stop)
                    }
                } else {
                    val sessionId = screenModel.promptId
                    // A start is attempted only with a session id, authorization and no lastText.
                    // On Failure, the session's current snapshot is copied with the error message
                    // and pushed to the model state.
                    if (sessionId != null && screenModel.isAuthorized && screenModel.lastText == null) {
                        val result = session.send(sessionId, DictationCommands.Action.Start(selection))
                        if (result is Outcome.Failure) {
                            val flow = (screenModel.observe.forSession(sessionId) as ReadOnlyStateFlow).state
                            val current = flow.value as EditorSnapshot
                            screenModel.state.updateState(null, current.copy(errorMessage = result.error.message))
                        }
                    }
                    // The listener is unchecked on every press made while not recording, even when
                    // the start was skipped or failed.
                    val activity = this.capturedMenu as SelectionListener
                    activity.setChecked(false)
                }
                return Unit
            }
            else -> {
                // In this branch, capturedMenu is the id whose following count rises and
                // capturedExpanded is the id whose follower count rises. The insert then links the
                // two. Each execute call passes its parameter count: 1, 1, then 2.
                val interaction = this.receiver as Database2
                val driver = interaction.driver
                val followUid = this.capturedMenu as String
                val sql = "UPDATE User\n    SET following_count = following_count + 1\n    WHERE id = ?"
                val amount = -1884497724
                val bindState = ValueBinder(followUid, 2)
                driver.execute(amount, sql, 1, bindState)
                val uid = this.capturedExpanded as String
                driver.execute(-1884497723, "UPDATE User\n    SET follower_count = follower_count + 1\n    WHERE id = ?", 1, KeyBinder(uid, 0))
                driver.execute(-1884497722, "INSERT INTO UserFollowing(user_id, following_user_id)\n    VALUES (?, ?)", 2, PairBinder(9, followUid, uid))
                return Unit
            }
        }
    }
}
