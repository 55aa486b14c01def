/*
 * A composable lambda object whose repository value picks what it renders: 0 shows
 * WatchfaceDetail, and any other value shows TabRetryButton. nextMap and trackName are cast to the
 * arguments that branch needs.
 */
package unnamed

import androidx.compose.runtime.Composer
import com.ralvevan.facerrel.ui.fragments.BaseWatchboxFragment

class ComposableLambdaWrapper(
    val repository: Int,
    val nextMap: Any,
    val trackName: Any
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, n: Int) {
        when (repository) {

            0 -> {
                // The group is skipped only when the low two bits of n equal 2 and the composer
                // reports it may skip; otherwise it is drawn.
                if ((n and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    WatchfaceDetail(nextMap as WatchfaceDetailActions, trackName as BaseWatchboxFragment, composer, 0)
                }
            }

            else -> {
                if ((n and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TabRetryButton(nextMap as TabRetryState, trackName as () -> Unit, null, composer, 0)
                }
            }


        }
    }

}
