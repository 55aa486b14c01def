package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

/**
 * Links scroll position to the panel's visibility through the swipe detector.
 */
class WatchfaceStateEffect(
	private val scrollState: ScrollState,
	private val swipe: SwipeDetector,
	private val visible: MutableState<Boolean>
)
{
	// Feeds scroll changes to the detector until the effect is cancelled
	suspend fun run()
	{
		// Emits when the scroll value changes and skips any value equal to the previous one.
		val flow = snapshotFlow { SwipeEvent(scrollState.value) }
		flow
			.collect(WatchfaceStateCollector(swipe, visible))
	}
}
