/*
 * Suspends while hiding the captured modal sheet state when invoked.
 */
package unnamed

internal class LooksWhatsNewBottomSheetCoroutine(
    val `$sheetState`: ModalSheetState
) {
    /**
     * Main coroutine
     */
    suspend operator fun invoke() {
        `$sheetState`.hide()
    }
}
