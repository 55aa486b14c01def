/*
 * Runs the action first, then hides the modal sheet.
 */
package unnamed

class WatchConnectionDismissCoroutine(
    private val onAction: () -> Unit,
    private val sheetState: ModalSheetState
) {

    suspend fun run() {
        onAction()
        sheetState.hide()
    }
}
