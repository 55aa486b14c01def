/*
 * Feeds each scroll event to the swipe detector and writes any non-null result to the visibility
 * flag; null leaves it unchanged.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class WatchfaceStateCollector(
	private val swipe: SwipeDetector,
	private val visible: MutableState<Boolean>
) : FlowCollector<SwipeEvent>
{
	override suspend fun emit(value: SwipeEvent)
	{
		val result = swipe.detectDirection( value )
		if (result != null) visible.value = result
	}
}
