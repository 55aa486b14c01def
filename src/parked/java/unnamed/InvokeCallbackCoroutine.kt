/*
 * Runs the click callback first, then hides the modal sheet.
 */
package unnamed

suspend fun invokeCallbackCoroutine(onClick: () -> Unit, sheetState: ModalSheetState) {
    onClick()
    sheetState.hide()
}
