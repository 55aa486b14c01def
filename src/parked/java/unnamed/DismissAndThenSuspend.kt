/*
 * Suspending wrapper whose run only calls bottomSheetState.d().
 */
package unnamed

class DismissAndThenSuspend(
    val bottomSheetState: nI2,
) {
    suspend fun run() {
        bottomSheetState.d()
    }
}
