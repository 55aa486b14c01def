/*
 * While refreshing, clears the host flag, hides onHidden if present, waits 200 ms and then shows
 * the modal sheet; otherwise it does nothing.
 */
package unnamed

import kotlinx.coroutines.delay

public class LooksFeedDelayedHideCoroutine(
    public val viewModel: LooksFeedRootFragment,
    public val host: BooleanFlagsHolder,
    public val onHidden: Displayable?,
    public val navigator: ModalSheetState
) {
    public suspend operator fun invoke(): Unit {
        if (viewModel.refreshing.value) {
            host.setFlag(false)
            onHidden?.hide()
            delay(200L)
            navigator.show()
        }
    }
}
