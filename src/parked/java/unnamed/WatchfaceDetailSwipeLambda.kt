/*
 * Watches list scroll positions and infers a favorite toggle from the direction of movement,
 * writing it into isFavoriteState. Each emission stores the new position and time in the
 * SwipeConfig, so the next emission is compared against them.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.WatchfaceDetailSwipeLambda(
  state: ListState,
  velocityTracker: SwipeConfig,
  isFavoriteState: MutableState<Boolean>,
) {
  val positionFlow = ComponentFactory4.observe(ScrollPositionReader(state, 2))

  positionFlow.collect {
    val new = it as ScrollPosition
    val currentTimeMillis = System.currentTimeMillis()

    val prev = velocityTracker.transitionSpec
    val prevTime = velocityTracker.startTime
    velocityTracker.transitionSpec = new
    velocityTracker.startTime = currentTimeMillis

    // No result until a previous position has been recorded
    val isFavorite = if (prev == null || prevTime == 0L) {
      null
    } else {
      when {
        // A change of item index decides directly: moving to a lower index yields true.
        new.index != prev.index -> new.index < prev.index
        else -> {
          val delta = (new.offset - prev.offset).toInt()
          if (Math.abs(delta) <= velocityTracker.friction) {
            null
          } else {
            val timeInMS = currentTimeMillis - prevTime
            // Speed is in pixels per second, with elapsed time floored at 1 ms; for example, 200
            // px over 100 ms gives 2000.
            val speed = delta / ((if (timeInMS < 1) 1L else timeInMS) / 1000f)
            when {
              speed > velocityTracker.swipeThreshold -> false
              speed < -velocityTracker.swipeThreshold -> true
              else -> null
            }
          }
        }
      }
    }

    // A null result leaves the current state unchanged.
    isFavorite?.let { isFavoriteState.value = it }
  }
}
