/*
 * Executing this effect calls the suspending hide on its sheet state.
 */
package unnamed

class LooksWhatsNewSheetEffect(private val sheetState: ModalSheetState) {
    suspend fun execute() {
        sheetState.hide()
    }
}
