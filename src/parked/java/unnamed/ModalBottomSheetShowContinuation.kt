/*
 * Suspending action that ignores its scope and calls sheetState.c().
 */
package unnamed

class ModalBottomSheetShowContinuation(val sheetState: hb3) : suspend (P60) -> Unit {

    override suspend fun invoke(scope: P60) {
        sheetState.c()
    }
}
