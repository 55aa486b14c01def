/*
 * Turns the pager hint on after 160 ms, only for square pages with two or more pages while it is
 * off.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun showPagerHint(
    pageShape: PageShape,
    pagerCount: Int,
    showPagerHint: MutableState<Boolean>,
) {
    if (pageShape == PageShape.Square && pagerCount > 1 && !showPagerHint.value) {
        delay(160)
        showPagerHint.value = true
    }
}
