package unnamed

/**
 * Hides the header and overlay, then shows the header and, after a further delay, the overlay.
 */
class WatchfaceDetailAnimation(
    private val headerVisible: XO1<Boolean>,
    private val overlayVisible: XO1<Boolean>,
) {
    suspend fun animate() {
        headerVisible.value = false
        overlayVisible.value = false

        // The values passed are 560 and 260: the nominal 600 and 300, each reduced by 40.
        tj0.b(600L - 40L)
        headerVisible.value = true

        tj0.b(300L - 40L)
        overlayVisible.value = true
    }
}
