/*
 * Calls onConfirm before hiding the sheet, from a suspending context.
 */
package unnamed

private suspend fun WatchConnectionCoroutine(onConfirm: () -> Unit, sheetState: ModalSheetState) {
    onConfirm()
    sheetState.hide()
}
