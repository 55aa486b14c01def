package unnamed

import android.view.ActionMode

internal class ActionModeStarter(
    private val owner: ActionModeHost,
    private val actionCallback: ActionModeCallback,
    private val session: ActionModeHost.ActionModeSignal,
) : Runnable {
    override fun run() {
        // Wraps the callback for a floating action mode; startActionMode returns null when the
        // system starts none.
        val mode = owner.view.startActionMode(FloatingActionModeCallback(actionCallback), ActionMode.TYPE_FLOATING)
        // Close the session when no action mode could be started
        if (mode == null) {
            session.close()
        }
    }
}
